/*
 * Shows a screen saying that the payee the user tried to add already exists. Its title, heading,
 * subtitle and button text are chosen by whether the payee is a ManageAccountPayee or a
 * ManagePayidPayee. The activity acts as the PayeeDetailsView for a PayeeDetailsPresenter that is
 * built from the intent's payee. The presenter receives the button click, and the show callbacks
 * fill in the views. Closing finishes the activity with RESULT_OK.
 */
package com.valnonix.mobilebankingkit.ui.payment.managepayee.create.existingpayee

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import api.payees.ManagePayeesAnalytics
import app.resources.ResourceIds
import app.ui.binding.ReceiptItemBinding
import app.util.ViewInsets
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageAccountPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManageGenericPayee
import com.valnonix.mobilebankingkit.api.response.managepayees.ManagePayidPayee
import com.valnonix.mobilebankingkit.ui.BaseActivity
import ui.payee.PayeeDetailsPresenter
import ui.payee.PayeeDetailsView

/**
 * Activity shows that the payee already exists in list of payees
 */
class ManagePayeeExistingPayeeActivity : BaseActivity(), PayeeDetailsView {

    /**
     * Assigned in onCreate before the presenter exists, because the show callbacks write into its
     * views.
     */
    lateinit var viewBinding: ReceiptItemBinding
    /**
     * Created in onCreate only after a payee has been read. It holds this view and the payee.
     */
    lateinit var presenter: PayeeDetailsPresenter

    override fun getScreenName(): String {
        return ManagePayeesAnalytics.getAlreadyExistsScreenName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = ReceiptItemBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)

        setSupportActionBar(viewBinding.footer.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ViewInsets.setBottomInsetPadding(viewBinding.contentLayout)

        // API 33 and later use the typed lookup. Older versions use the deprecated call with a
        // safe cast, so an extra of the wrong type becomes null.
        val item: ManageGenericPayee? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("managePayeeItem", ManageGenericPayee::class.java)
        } else {
            @Suppress("DEPRECATION") (intent.getParcelableExtra<Parcelable>("managePayeeItem") as? ManageGenericPayee)
        }

        // Without a payee there is nothing to show, so the activity ends before the presenter is
        // created.
        if (item == null) {
            finish()
            return
        }

        // Only account and PayID payees get a title. Any other payee type keeps the action bar's
        // default title.
        when (item) {
            is ManageAccountPayee -> supportActionBar?.setTitle(ResourceIds.existingAccountPayeeTitle)
            is ManagePayidPayee -> supportActionBar?.setTitle(ResourceIds.existingPayidPayeeTitle)
        }

        // Built after the binding and the title are set up, so any view callbacks it makes find
        // the views ready.
        presenter = PayeeDetailsPresenter(this, item)

        // The amountText view doubles as the action button; its label is set in showPayeeLogo.
        viewBinding.amountText.setOnClickListener { presenter.onClose() }

        // Called last, once the binding, title, presenter and click listener are all in place.
        presenter.onSave()
    }

    /**
     * Finishes directly with RESULT_OK instead of calling the base closeScreen.
     */
    override fun closeScreen() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Each show callback picks a string by payee type. For any other type, the view's existing
     * text is left unchanged.
     */
    override fun showPayeeDetails(payee: ManageGenericPayee) {
        if (payee is ManageAccountPayee) {
            viewBinding.subtitleText.text = resources.getString(ResourceIds.existingAccountPayeeSubtitle)
        } else if (payee is ManagePayidPayee) {
            viewBinding.subtitleText.text = resources.getString(ResourceIds.existingPayidPayeeSubtitle)
        }
    }

    override fun showPayeeLogo(payee: ManageGenericPayee) {
        if (payee is ManageAccountPayee) {
            viewBinding.amountText.text = resources.getString(ResourceIds.existingAccountPayeeButton)
        } else if (payee is ManagePayidPayee) {
            viewBinding.amountText.text = resources.getString(ResourceIds.existingPayidPayeeButton)
        }
    }

    override fun showPayeeName(payee: ManageGenericPayee) {
        if (payee is ManageAccountPayee) {
            viewBinding.titleText.text = resources.getString(ResourceIds.existingAccountPayeeHeading)
        } else if (payee is ManagePayidPayee) {
            viewBinding.titleText.text = resources.getString(ResourceIds.existingPayidPayeeHeading)
        }
    }
}
