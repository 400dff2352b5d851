package app.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valnonix.mobilebankingkit.R
import ui.buttons.keyLineButton
import ui.buttons.solidButton

/**
 * Warns that the device appears to be rooted: the user can read more about the risk
 * ([openAppSettings]) or accept it and go on ([onAcceptClicked]).
 */
@Composable
fun DeviceIntegrityWarningScreen(openAppSettings: () -> Unit, onAcceptClicked: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.device_integrity_warning_title),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Text(text = stringResource(R.string.device_integrity_warning_message))
        keyLineButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.device_integrity_warning_more),
            onClick = openAppSettings
        )
        solidButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.device_integrity_warning_accept),
            onClick = onAcceptClicked
        )
    }
}
