package app.calreren

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds

/**
 * The payday countdown introduction: its illustration above [text], which tells the member what
 * the countdown widget shows.
 */
@Composable
fun showCalreRenOnboardingScreen(text: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(DrawableIds.calreRenIllustration), contentDescription = null)
        Text(text = text, modifier = Modifier.padding(top = 20.dp), textAlign = TextAlign.Center)
    }
}
