/*
 * Shows a screen with a toolbar and one action button that opens a link, read from string
 * resources, in whatever app can view it.
 */
package com.valnonix.mobilebankingkit.ui.payment.newmember

import resources.StringResources
import app.ui.binding.ButtonRowBinding
import app.util.setTopBottomInsetPadding
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.valnonix.mobilebankingkit.ui.BaseActivity

class NewMemberBlockerActivity : BaseActivity() {

    private lateinit var viewBinding: ButtonRowBinding

    override fun getScreenName(): String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ButtonRowBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(true)

        // The toolbar is read from the binding inflated above, so this call must come after the
        // inflation.
        setSupportActionBar(viewBinding.appBar.toolbar)

        // The up arrow works only once the toolbar is installed as the action bar on the line
        // above.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewBinding.container.setTopBottomInsetPadding()

        viewBinding.actionButton.setOnClickListener {
            // If no installed app can view the link, the exception is caught and the tap does
            // nothing.
            try {
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.newMemberUrl)))
                )
            } catch (e: ActivityNotFoundException) {
            }
        }
    }
}
