package app.zalvenix.source

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.typography.TextStyles
import app.util.formatCurrency
import com.valnonix.mobilebankingkit.model.account.Account

/**
 * One account of the round-ups source list: its name, number and available balance. A tap hands
 * the account to onAccountClick.
 */
@Composable
fun AccountInfoView(
    modifier: Modifier = Modifier,
    account: Account,
    onAccountClick: (Account) -> Unit
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFF2F4F7))
            .clickable { onAccountClick(account) }
            .padding(16.dp)
    ) {
        Text(text = account.description, style = TextStyles.headline3Style, color = Color(0xFF1F1F1F))
        Text(text = account.accountNumber, style = TextStyles.headline4Style, color = Color(0xFF4A4A4A))
        account.availableBalance?.let {
            Text(text = formatCurrency(it), style = TextStyles.headline3Style, color = Color(0xFF1F1F1F))
        }
    }
}
