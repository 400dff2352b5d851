/*
 * Builds a proof-of-balance PDF for one account and hands it to a PDF exporter. onCreate records
 * the starting screen density and creates the presenter; the presenter then drives the activity
 * through the view callbacks. showPdfInfo checks the member and account fields, then inflates the
 * PDF layout at a fixed high density and passes its root to presenter.showPdf. The density change
 * persists in the shared resources configuration until an exporter callback calls
 * restoreDensityConfig, so every export path must end there. setDownloadEnabled shows or cancels
 * the progress overlay, and both confirm dialogs retry through presenter.preparePdf.
 */
package com.valnonix.mobilebankingkit.ui.accounts.proofofbalance

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import app.accounts.ViewPdfExporter
import app.pdf.ProofOfBalancePresenter
import app.pdf.ProofOfBalanceView
import app.pdf.TitleProvider
import app.resources.R
import app.ui.binding.ConstraintDetailBinding
import app.ui.binding.ScrollFormBinding
import app.ui.widgets.ConfirmDialog
import app.ui.widgets.ProgressDialog
import app.util.DateTimes
import app.util.ViewInsets
import app.util.formatCurrencySpanned
import app.util.joinNonBlankWith
import com.valnonix.mobilebankingkit.service.ServiceLocator
import com.valnonix.mobilebankingkit.ui.BaseActivity

class AccountProofOfBalanceActivity : BaseActivity(), ProofOfBalanceView, TitleProvider {

    private lateinit var viewBinding: ScrollFormBinding
    /**
     * Captured in onCreate before any density change; restoreDensityConfig depends on it. While it
     * is null, the restore writes 0.
     */
    private var savedDensityDpi: Int? = null
    private var accountNumber: String? = null
    private lateinit var presenter: ProofOfBalancePresenter
    private var pdfInfo = PdfInfoData()
    private lateinit var pdfLoadingOverLay: ProgressDialog

    @Suppress("DEPRECATION")
    private fun restoreDensityConfig() {
        // Writes the captured density back into the resources configuration that showPdfInfo
        // switched to DENSITY_HIGH.
        resources.configuration.apply {
            densityDpi = savedDensityDpi ?: 0
            setTo(this)
            createConfigurationContext(this)
        }
    }

    override fun getPdfFileName(): String {
        // Keeps only the last four characters: "123456789" gives "_6789", and a null account
        // number gives an empty string.
        val displayStringToCompare = accountNumber?.let { "_" + it.takeLast(4) } ?: ""
        return getString(R.string.account_report_tab_end_title,
            displayStringToCompare, "_" + DateTimes.formatCurrentDate(getString(R.string.file_name_date_format)))
    }

    @Suppress("DEPRECATION")
    override fun showPdfPreview(pdfView: View, fileName: String) {
        // Both callbacks restore the density and cancel the overlay, so the activity's later views
        // do not inherit the PDF density. Failure also reopens the retry dialog.
        ViewPdfExporter(
            this,
            onComplete = {
                restoreDensityConfig()
                setDownloadEnabled(false)
            },
            onFailure = {
                restoreDensityConfig()
                setDownloadEnabled(false)
                showLoading()
            }).exportToPdf(pdfView, fileName)
    }

    /**
     * Despite its name, this shows the error dialog; choosing yes asks the presenter to prepare
     * the PDF again.
     */
    override fun showLoading() {
        ConfirmDialog(this,
            title = getString(R.string.proof_of_balance_error_title),
            yesBtnText = getString(R.string.proof_of_balance_error_confirm),
            cancelBtnText = getString(R.string.proof_of_balance_error_cancel),
            onYesClicked = {
                presenter.preparePdf()
            }).show()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ScrollFormBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setAutoLogoutAllowed(true)
        setLogoutMenuEnabled(false)
        ViewInsets.setTopBottomInsetPadding(viewBinding.root)
        // Must run before showPdfInfo changes the density, or the restore would write back the
        // altered value.
        savedDensityDpi = resources.configuration.densityDpi
        val toolbar = viewBinding.appBar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        pdfLoadingOverLay = ProgressDialog(this, getString(R.string.proof_of_balance_loading))
        accountNumber = intent.getStringExtra("accountnumber")
        // The activity is passed as the view, title provider and context, sharing the same pdfInfo
        // instance.
        presenter = ProofOfBalancePresenter(this,
            this,
            coroutineContext,
            this,
            accountNumber, pdfInfo,
            ServiceLocator.getDocumentService(),
            ServiceLocator.createSessionManager()
        )
        viewBinding.submitButton.setOnClickListener {
            presenter.close()
        }
    }

    override fun hideLoading() {
        // Shows a confirm prompt; on yes it logs an analytics event and only then requests the
        // PDF.
        ConfirmDialog(this,
            title = getString(R.string.proof_of_balance_confirm_title),
            body = getString(R.string.proof_of_balance_confirm_message),
            yesBtnText = getString(R.string.proof_of_balance_confirm_yes),
            cancelBtnText = getString(R.string.proof_of_balance_confirm_no), onYesClicked = {
                onEvent(getString(R.string.proof_of_balance_event_category),
                    getString(R.string.proof_of_balance_event_action),
                    getString(R.string.proof_of_balance_event_label))
                presenter.preparePdf()
            }).show()
    }

    override fun getScreenName() = getString(R.string.proof_of_balance_screen_name)

    @Suppress("DEPRECATION")
    override fun showPdfInfo(pdfInfo: PdfInfoData) {
        val memberName = ServiceLocator.createUserService().getFullName()
        val alternateAddress = pdfInfo.memberAddress?.formatAlternateAddress()
        val address = memberName?.joinNonBlankWith(alternateAddress, "\n")
        val memberId = ServiceLocator.createUserService().getCustomerId()
        val ssn = ServiceLocator.createUserService().getDisplayNameOrEmpty()
        val accountTypeValue = pdfInfo.account?.name
        val accountIdentifierValue = pdfInfo.account?.accountNumber
        // Both the type and the identifier are required: "Savings" and "1234" give "Savings -
        // 1234", and either being empty gives "".
        val accountName = if (accountTypeValue.isNullOrEmpty() || accountIdentifierValue.isNullOrEmpty())
            ""
        else "$accountTypeValue - $accountIdentifierValue"
        // A missing account or balance falls back to the literal "$0.00" instead of the currency
        // formatter.
        val principalBalance =  pdfInfo.account?.currentBalance?.formatCurrencySpanned() ?: "$0.00"
        val accruedInterest =  pdfInfo.account?.accruedInterest?.formatCurrencySpanned() ?: "$0.00"

        // Any empty required field stops the build, cancels the overlay and offers a retry; the
        // density stays unchanged on this path.
        if (memberName.isNullOrEmpty() ||
            memberId.isNullOrEmpty() ||
            alternateAddress.isNullOrEmpty() ||
            ssn.isNullOrEmpty() ||
            accountName.isEmpty()
        ) {
            setDownloadEnabled(false)
            showLoading()
            return
        }
        // The PDF layout is inflated at a fixed density
        resources.configuration.apply {
            // Inflating through a configuration context at this density keeps the PDF's measured
            // size independent of the device.
            densityDpi = DisplayMetrics.DENSITY_HIGH
            setTo(this)
            val constraintDetailBinding = ConstraintDetailBinding
                .inflate(LayoutInflater.from(createConfigurationContext(this)))

            constraintDetailBinding.label14.text =
                DateTimes.formatCurrentDate(getString(R.string.proof_of_balance_date_format))

            constraintDetailBinding.label1.text = address

            constraintDetailBinding.label2.text = getString(
                R.string.member_id_label_template, memberId)

            constraintDetailBinding.label3.text = getString(R.string.ssn_label_template, ssn)

            constraintDetailBinding.label5.text = accountName

            constraintDetailBinding.label6.text = principalBalance

            constraintDetailBinding.label7.text = accruedInterest

            constraintDetailBinding.label4.text = getString(
                R.string.account_title_template, getString(R.string.account))

            // The density is not reset here; it is reset in the showPdfPreview callbacks once the
            // export finishes or fails.
            presenter.showPdf(constraintDetailBinding.root)
        }
    }

    override fun setDownloadEnabled(enabled: Boolean) {
        if (enabled) {
            pdfLoadingOverLay.show()
        } else {
            pdfLoadingOverLay.cancel()
        }
    }
}
