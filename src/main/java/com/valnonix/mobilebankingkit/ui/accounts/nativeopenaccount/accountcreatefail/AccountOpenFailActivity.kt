/*
 * Screen shown when opening an account fails. The activity is both the view and the navigator
 * handed to ResourcePresenter. It provides the labels, message text and two navigation actions:
 * opening the help URL with ACTION_VIEW, and resolving a secure-messaging deep link. After the
 * layout is set, presenter.showData fills the screen through showContent and setButtonText. The
 * action button hands each tap to presenter.checkMatch.
 */
package com.valnonix.mobilebankingkit.ui.accounts.nativeopenaccount.accountcreatefail

import app.presenter2.AccountOpenFailNavigator
import app.presenter2.AccountOpenFailView
import app.presenter2.ResourcePresenter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.binding.MainBinding
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.deeplink.DeepLinkParser
import resources.StringResources
import app.util.intentForDeepLink
import app.util.setHtmlText
import app.util.setTopBottomInsetPadding

class AccountOpenFailActivity : BaseActivity(),
    AccountOpenFailView,
    AccountOpenFailNavigator
{

    private lateinit var viewBinding: MainBinding
    private lateinit var presenter: ResourcePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = MainBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        viewBinding.root.setTopBottomInsetPadding()

        // The same activity goes in twice, as view and as navigator; showData must follow
        // setContentView because its callbacks write to viewBinding.
        presenter = ResourcePresenter(this, this)
        presenter.showData()

        viewBinding.actionButton.setOnClickListener{
            presenter.checkMatch()
        }
    }

    // The failure screen's own name is inserted into a shared format string.
    override fun getScreenName() = getString(StringResources.screenNameFormat, getString(StringResources.accountOpenFailScreenName))

    override fun openHelpUrl() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(StringResources.accountOpenFailHelpUrl))))
    }

    override fun showContent(message: String) {
        viewBinding.title.setHtmlText(this, message)
    }

    override fun getPrimaryLabel() = getString(StringResources.accountOpenFailPrimaryLabel)

    override fun getSecondaryLabel() = getString(StringResources.accountOpenFailSecondaryLabel)

    // The primary label is formatted into the message, so the same wording appears in both.
    override fun getMessageText() = getString(StringResources.accountOpenFailMessage, getString(StringResources.accountOpenFailPrimaryLabel))

    override fun setButtonText(text: String) {
        viewBinding.actionButton.text = text
    }

    override fun openSecureMessaging() {
        val secureMessagingUrl = "mbk://contact/securemessaging"
        val deeplink = DeepLinkParser.resolve(secureMessagingUrl)
        // When DeepLinkParser cannot resolve the URL it returns null, and nothing is started.
        deeplink?.let {
            startActivity(intentForDeepLink(it))
        }
    }

}
