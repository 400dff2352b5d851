/*
 * Shows a Compose success screen with the activity title and a bool resource flag. It finishes
 * with a result code that depends on how the screen is left.
 */
package com.valnonix.mobilebankingkit.ui.tax.tin.success

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.booleanResource
import com.valnonix.mobilebankingkit.ui.BaseActivity
import res.BoolIds
import app.resources.StringIds
import app.ui.tinsuccess.TinSuccessScreen

class TinSuccessActivity : BaseActivity() {
    companion object {}

    override fun getScreenName(): String = getString(StringIds.tinSuccessScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)

        setContent {
            TinSuccessScreen(
                title.toString(),
                booleanResource(BoolIds.tinSuccessFlag)
            ) {
                // Leaving through the screen's callback returns 1665, while closeScreen returns
                // 1656.
                setResult(1665)
                finish()
            }
        }
    }

    override fun closeScreen() {
        setResult(1656)
        finish()
    }
}
