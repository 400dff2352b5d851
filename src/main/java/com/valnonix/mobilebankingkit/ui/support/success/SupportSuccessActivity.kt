package com.valnonix.mobilebankingkit.ui.support.success

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.stringResource
import app.annotations.MarkerAnnotation
import app.resources.StringResources
import app.resources.ViewIds
import com.valnonix.mobilebankingkit.ui.BaseActivity
import support.success.compose.SupportSuccessScreen

@MarkerAnnotation
class SupportSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The title reuses this activity's own title rather than a string resource. The
            // message is resolved inside composition through stringResource.
            SupportSuccessScreen(
                title = getTitle().toString(),
                message = stringResource(id = ViewIds.support_success_content)
            )
        }
    }

    override fun getScreenName(): String {
        return getString(StringResources.support_success_screen_name)
    }
}
