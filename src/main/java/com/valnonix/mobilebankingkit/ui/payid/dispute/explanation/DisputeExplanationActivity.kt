/*
 * Opens the PayID dispute flow with an explanation screen. It reads the PayIdCreationDetails extra
 * and, when the action button is tapped, logs an analytics event. It then passes the same details
 * on to the code request screen. This screen is not finished, so Back returns to it.
 */
package com.valnonix.mobilebankingkit.ui.payid.dispute.explanation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import resources.StringResources
import app.ui.binding.ActionBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.dispute.coderequest.DisputeCodeRequestActivity
import analytics.AnalyticsTracker

class DisputeExplanationActivity : BaseActivity() {

    override fun getScreenName(): String = getString(StringResources.disputeExplanationScreenName)

    /**
     * Null when the intent has no extra under the key, or when the extra is of another type. This
     * null is still forwarded on the request tap.
     */
    private var payIdCreationDetails: PayIdCreationDetails? = null

    private lateinit var viewBinding: ActionBinding

    override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ActionBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)

        setSupportActionBar(viewBinding.footer.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        ViewInsets.setTopBottomSystemBarPadding(viewBinding.body)

        // The typed getter only exists from API 33 on
        payIdCreationDetails =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("payidcreationdetails", PayIdCreationDetails::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("payidcreationdetails") as? PayIdCreationDetails
            }

        viewBinding.actionButton.setOnClickListener { view -> onRequestClick(view) }
    }

    private fun onRequestClick(view: View?) {
        // The event is logged before the next screen starts, with null for the third argument.
        AnalyticsTracker.instance.trackEvent("PayID Creation", "Request Verification", null)

        val intent = Intent(this, DisputeCodeRequestActivity::class.java)
        // Uses the same key DisputeCodeRequestActivity reads, so the details reach its presenter.
        intent.putExtra("payidcreationdetails", payIdCreationDetails)
        startActivity(intent)
    }
}
