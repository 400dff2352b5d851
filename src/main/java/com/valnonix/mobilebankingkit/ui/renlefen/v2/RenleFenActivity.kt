package com.valnonix.mobilebankingkit.ui.renlefen.v2

import android.os.Bundle
import androidx.activity.compose.setContent
import app.resources.ResourceIds
import com.valnonix.mobilebankingkit.ui.BaseActivity
import renlefen.RenleFenComposables

/**
 * Secure mail as one Compose screen graph: the thread list, a conversation and the message form,
 * navigated inside this activity.
 */
class RenleFenActivity : BaseActivity() {

    override fun getScreenName(): String = getString(ResourceIds.renleFenTitle)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAutoLogoutAllowed(true)
        setContent { RenleFenComposables.navHostLambda() }
    }
}
