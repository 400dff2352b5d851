package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.accountopen.AccountOpenSuccessSingletons
import com.valnonix.mobilebankingkit.R
import ui.buttons.keyLineButton
import ui.buttons.solidButton

/**
 * The new account is open: its success content, then a button to fund it ([onTransferFunds]) and
 * one to leave for the account ([onDone]).
 */
@Composable
fun AccountOpenSuccessScreen(onDone: () -> Unit, onTransferFunds: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().systemBarsPadding()) {
        Box(modifier = Modifier.weight(1f)) {
            AccountOpenSuccessSingletons.content()
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            solidButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.account_open_success_transfer),
                onClick = onTransferFunds
            )
            keyLineButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.account_open_success_done),
                onClick = onDone
            )
        }
    }
}
