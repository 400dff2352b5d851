package com.valnonix.mobilebankingkit.ui.support.success

import android.os.Bundle
import androidx.activity.compose.setContent
import app.annotations.MarkerAnnotation
import app.resources.StringResources
import com.valnonix.mobilebankingkit.ui.BaseActivity
import support.success.compose.SupportSuccessScreen

@MarkerAnnotation
class SupportSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The title reuses this activity's own title rather than a string resource. The
            // screen shows its own success message.
            SupportSuccessScreen(
                title = getTitle().toString(),
                showBackButton = true
            )
        }
    }

    override fun getScreenName(): String {
        return getString(StringResources.support_success_screen_name)
    }
}
