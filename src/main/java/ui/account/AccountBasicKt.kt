/*
 * Renders a centered, full-width account summary block with an account-type icon, the account name
 * and two balance lines. AccountBasicView hands the account and two integer lists to
 * AccountBasicInteractor, which calls back with a uiState. Every color, the icon and both balance
 * strings come from that uiState, while the name is read directly from the account itself.
 */
package ui.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.PreviewResources
import app.theme.typography.TextStyles
import com.valnonix.mobilebankingkit.model.account.AccountBasicData

@Composable
fun AccountBasicView(
    account: AccountBasicData,
    business: List<Int> = listOf(integerResource(PreviewResources.businessDefault)),
    personal: List<Int> = listOf(integerResource(PreviewResources.personalDefault)),
) {
    // The business list is passed as codes and the personal list as clearedCodes. When a caller
    // omits them, each defaults to a one-element list holding an integer resource, read through
    // integerResource during composition.
    AccountBasicInteractor(
        account = account,
        codes = business,
        clearedCodes = personal
    ) { uiState ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 147.dp)
                .background(
                    color = colorResource(uiState.accountType.actionBackgroundColor)
                )
                .padding(20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The account name doubles as the icon's content description, so a null name leaves
            // the icon without one.
            Image(
                painter = painterResource(uiState.accountType.payIcon),
                contentDescription = account.name,
                modifier = Modifier
                    .width(32.dp)
                    .height(32.dp),
                contentScale = ContentScale.FillWidth
            )
            // A null name is rendered as an empty string instead of failing, so the balance rows
            // below are still composed.
            Text(
                text = account.name ?: "",
                modifier = Modifier
                    .padding(top = 5.dp),
                color = colorResource(uiState.accountType.textColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.headline4Style
            )
            Text(
                text = uiState.topBalance,
                modifier = Modifier
                    .padding(top = 5.dp),
                color = colorResource(uiState.accountType.textColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.labelStyle
            )
            // The secondary balance uses the account type's icon color rather than its text color,
            // and only 1 dp of top padding, setting it apart from the line above while keeping it
            // close.
            Text(
                text = uiState.bottomBalance,
                modifier = Modifier
                    .padding(top = 1.dp),
                color = colorResource(uiState.accountType.iconColor),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.captionStyle
            )
        }
    }
}
