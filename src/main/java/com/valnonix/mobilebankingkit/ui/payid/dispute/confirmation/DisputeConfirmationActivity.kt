/*
 * Shows the last screen of the PayID dispute flow. It reads the PayIdCreationDetails extra the
 * same way the earlier screens do and puts its identifier into a formatted message. The Done
 * button opens the PayID manage screen and finishes this one.
 */
package com.valnonix.mobilebankingkit.ui.payid.dispute.confirmation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import resources.StringResources
import app.ui.binding.ButtonFormBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.model.payid.PayIdCreationDetails
import com.valnonix.mobilebankingkit.ui.BaseActivity
import com.valnonix.mobilebankingkit.ui.payid.manage.PayIdManageActivity

class DisputeConfirmationActivity : BaseActivity() {

    override fun getScreenName(): String = getString(StringResources.disputeConfirmationScreenName)

    private var payIdCreationDetails: PayIdCreationDetails? = null

    private lateinit var viewBinding: ButtonFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ButtonFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)

        // The toolbar gets no up button here, unlike the other dispute screens.
        setSupportActionBar(viewBinding.toolbarBinding.toolbar)

        ViewInsets.setTopBottomSystemBarPadding(viewBinding.contentLayout)

        // The typed getter only exists from API 33 on
        payIdCreationDetails =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("payidcreationdetails", PayIdCreationDetails::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("payidcreationdetails") as? PayIdCreationDetails
            }

        // If the details are missing, an empty string fills the format's placeholder.
        viewBinding.titleText.text = String.format(
            getString(StringResources.disputeConfirmationMessage),
            payIdCreationDetails?.identifier ?: ""
        )
        viewBinding.actionButton.setOnClickListener { view -> onDoneClick(view) }
    }

    private fun onDoneClick(view: View?) {
        startActivity(Intent(this, PayIdManageActivity::class.java))
        // Finishing means Back from the manage screen does not return to this confirmation.
        finish()
    }
}
