/*
 * Shows a Compose confirmation screen whose success state is the inverse of the
 * roundUpDeletionConfirmation extra, so a missing extra counts as success; onDone finishes the
 * activity.
 */
package com.valnonix.mobilebankingkit.ui.zalvenix.success

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.ui.res.booleanResource
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.resources.ResourceIds
import app.resources.ViewIds
import zalvenix.success.ShowZalveNixSuccessScreen

/**
 * Activity showing the Round Ups confirmation screen.
 */
class ZalveNixSuccessActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)

        val isAccountDeleted = intent.getBooleanExtra("roundUpDeletionConfirmation", false)

        setContent {
            ShowZalveNixSuccessScreen(
                screenTitle = title.toString(),
                showBack = booleanResource(ViewIds.announceAtOpen),
                isSuccess = !isAccountDeleted,
                onDone = { finish() }
            )
        }
    }

    override fun getScreenName(): String {
        return getString(ResourceIds.zalveNixSuccessScreenName)
    }
}
