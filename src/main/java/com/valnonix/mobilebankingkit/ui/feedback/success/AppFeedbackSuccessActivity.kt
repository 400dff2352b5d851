/*
 * Shows a Compose success screen after feedback is sent, with the logout menu turned off.
 */
package com.valnonix.mobilebankingkit.ui.feedback.success

import androidx.compose.ui.res.booleanResource
import android.os.Bundle
import app.annotations.MarkerAnnotation
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.feedback.success.AppFeedbackSuccessScreen
import androidx.activity.compose.setContent
import resources.StringResources
import app.resources.ViewIds

@MarkerAnnotation
class AppFeedbackSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLogoutMenuEnabled(enabled = false)
        setContent {
            // The screen gets the activity's window title flattened from CharSequence to String,
            // plus a flag read from a boolean resource during composition.
            AppFeedbackSuccessScreen(
                title.toString(),
                booleanResource(ViewIds.J2)
            )
        }
    }

    override fun getScreenName(): String = getString(StringResources.h2)
}
