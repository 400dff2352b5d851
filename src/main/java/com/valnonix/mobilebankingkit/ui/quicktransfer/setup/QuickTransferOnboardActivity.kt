/*
 * Shows the quick-transfer introduction screen and starts the setup flow when its single action
 * button is tapped. The tap creates an empty QuickTransfer and passes it to the source-selection
 * screen under the "quickTransfer" extra key. The amount screen later reads a transfer back under
 * that same key.
 */
package com.valnonix.mobilebankingkit.ui.quicktransfer.setup

import android.content.Intent
import android.os.Bundle
import resources.StringResources
import app.ui.binding.ActionButtonBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.quicktransfer.setup.source.QuickTransferSourceActivity

class QuickTransferOnboardActivity : BaseActivity() {
    private lateinit var viewBinding: ActionButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.viewBinding = ActionButtonBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The padding goes on the root, so the whole layout, including the action button, stays
        // clear of the system navigation bar.
        ViewInsets.setBottomSystemBarPadding(viewBinding.root)

        viewBinding.actionButton.setOnClickListener {
            val intent = Intent(
                this@QuickTransferOnboardActivity,
                QuickTransferSourceActivity::class.java
            )
            // Each tap sends a new QuickTransfer, so tapping again after coming back starts the
            // flow over without any earlier choices.
            intent.putExtra("quickTransfer", QuickTransfer())
            startActivity(intent)
        }
    }

    override fun getScreenName() = getString(StringResources.quickTransferOnboardTitle)
}
