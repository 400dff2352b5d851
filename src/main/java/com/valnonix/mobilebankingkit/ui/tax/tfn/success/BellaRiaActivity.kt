/*
 * Hosts a Compose success screen, passing it the activity title text and a boolean resource flag,
 * with auto-logout allowed while it is shown.
 */
package com.valnonix.mobilebankingkit.ui.tax.tfn.success

import android.app.Activity
import android.os.Bundle
import androidx.activity.compose.setContent
import com.valnonix.mobilebankingkit.ui.BaseActivity
import resources.R
import bellaria.ui.BellaRiaScreen
import androidx.compose.ui.res.booleanResource

class BellaRiaActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        setContent { BellaRiaScreen(title.toString(), booleanResource(R.bool.tfn_success_flag)) }
    }

    /**
     * Hands RESULT_OK back to the launching screen before finishing.
     */
    override fun closeScreen() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun getScreenName(): String = getString(R.string.screen_title_tfn_success)
}
