/*
 * Shows an update prompt whose title and message come from intent extras. StatusPresenter decides
 * what to show and calls showTitle and showSubtitle to fill in and reveal the text views. The
 * action button goes through presenter.reset(). openStore logs a button event for this screen and
 * then opens the store listing.
 */
package com.valnonix.mobilebankingkit.ui.forceupdate

import android.os.Bundle
import android.view.View
import app.annotations.MarkerAnnotation
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity
import app.ui.binding.ScrollContentBinding2
import resources.StringResources
import p7.StatusPresenter
import p7.StatusView
import app.util.playStoreIntent
import app.util.setBottomSystemBarPadding

@MarkerAnnotation
class ForceUpdateActivity : BaseActivity(), StatusView {

    private lateinit var viewBinding: ScrollContentBinding2
    private lateinit var presenter: StatusPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ScrollContentBinding2.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.actionButton.setBottomSystemBarPadding()

        // getStringExtra returns null when an extra is missing, so the presenter may receive a
        // null title or message.
        val title = intent.getStringExtra("forceUpdateTitle")
        val message = intent.getStringExtra("forceUpdateMessage")

        presenter = StatusPresenter(
            view = this,
            deviceService = ServiceLocator.createAuthService()
        )

        presenter.showMessages(title, message)

        viewBinding.actionButton.setOnClickListener {
            presenter.reset()
        }
    }

    override fun getScreenName(): String = getString(StringResources.G6)

    /*
     * Actions
     */

    public override fun showTitle(title: String) {
        viewBinding.titleText.setText(title)
        viewBinding.titleText.setVisibility(View.VISIBLE)
    }

    public override fun showSubtitle(message: String) {
        viewBinding.subtitleText.setText(message)
        viewBinding.subtitleText.setVisibility(View.VISIBLE)
    }

    public override fun openStore() {
        val screenName = getString(StringResources.G6)
        val buttonName = getString(StringResources.w6)
        // The event uses the same screen-name string as getScreenName, which ties it to this
        // screen; the third argument is left null.
        onEvent(screenName, buttonName, null)
        startActivity(playStoreIntent())
    }
}
