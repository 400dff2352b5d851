/*
 * Shows a PayID dispute screen for the creation details passed in the intent extra
 * "payidcreationdetails". It hands those details to a PayIdCreationPresenter and exposes them back
 * through getCreationDetails. The submit button defers to presenter.disputePayId. The view methods
 * let the presenter set the alias text and open the explanation screen, which receives the same
 * details under the same extra key.
 */
package com.valnonix.mobilebankingkit.ui.payid.dispute

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.dispute.explanation.DisputeExplanationActivity
import app.ui.binding.ProgressButtonBinding
import app.payid.PayIdCreationPresenter
import payiddispute.PayIdCreationView
import resources.StringResources
import app.util.ViewInsets

class PayIdDisputeActivity : BaseActivity(), PayIdCreationView {

    private lateinit var binding: ProgressButtonBinding

    private lateinit var presenter: PayIdCreationPresenter

    /**
     * Null when the extra is missing or is not a PayIdCreationDetails.
     */
    private var creationDetails: PayIdCreationDetails? = null

    override fun getScreenName(): String = getString(StringResources.payIdDisputeScreenName)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProgressButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setAutoLogoutAllowed(true)
        setSupportActionBar(binding.keypad.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomInsetPadding(binding.buttonsContainer)

        presenter = PayIdCreationPresenter(this)
        // API 33 and above use the typed lookup; older versions read an untyped Parcelable and
        // safe-cast it, so a wrong type yields null rather than an exception.
        creationDetails = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "payidcreationdetails",
                PayIdCreationDetails::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("payidcreationdetails") as? PayIdCreationDetails
        })
        // With no details, the presenter is never given any, and getCreationDetails returns null.
        creationDetails?.let { presenter.showCreationDetails(it) }

        binding.btnSubmit.setOnClickListener { presenter.disputePayId() }
    }

    override fun showAliasId(aliasId: String) {
        binding.tvLabel.text = getString(StringResources.payIdDisputeAliasText, aliasId)
    }

    override fun getCreationDetails(): PayIdCreationDetails? = creationDetails

    override fun openExplanation(creationDetails: PayIdCreationDetails) {
        val intent = Intent(this@PayIdDisputeActivity, DisputeExplanationActivity::class.java)
        intent.putExtra("payidcreationdetails", creationDetails)
        startActivity(intent)
    }
}
