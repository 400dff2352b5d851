package cancelcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valnonix.mobilebankingkit.R
import com.valnonix.mobilebankingkit.ui.BaseActivity

/**
 * Shown once a card's cancellation has been requested. Done (and the back arrow, where [showBack]
 * is set) closes the screen through the activity's closeScreen.
 */
@Composable
fun CancelCardSuccessScreen(title: String, showBack: Boolean, cardName: String) {
    val activity = LocalContext.current as? BaseActivity
    Column(Modifier.fillMaxSize().padding(24.dp)) {
        if (showBack) {
            TextButton(onClick = { activity?.closeScreen() }) { Text("←") }
        }
        Text(title, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(16.dp))
        Text(stringResource(R.string.cancel_card_success_message, cardName))
        Spacer(Modifier.weight(1f))
        Button(onClick = { activity?.closeScreen() }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.card_success_done))
        }
    }
}
