/*
 * A bottom sheet that hosts the payment editing subviews (account list, amount, description,
 * end-to-end id) from one inflated binding. It implements the TransferPaymentView callbacks by
 * showing or hiding those subviews or by changing the title text. startEditing must run first: it
 * builds the presenter that the listeners wired in init forward all subview input to, and it
 * records the step that onStart later reads. onStart hides the sheet and onStop expands it.
 */
package com.valnonix.mobilebankingkit.ui.payment.review.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.coordinatorlayout.widget.CoordinatorLayout

import app.payment.PaymentFormListener
import app.payment.PaymentPresenter
import app.payment.TransferPaymentView
import app.resources.ResourceIds
import app.ui.binding.PaymentCreateBinding
import app.util.ViewInsets

import analytics.EventSink

import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.ui.customview.LockedBottomSheetBehavior
import com.valnonix.mobilebankingkit.ui.payment.create.account.PaymentAccountListView
import com.valnonix.mobilebankingkit.ui.payment.create.amount.PaymentAmountView
import com.valnonix.mobilebankingkit.ui.payment.create.description.PaymentDescriptionView
import ui.payment.endtoend.PaymentEndToEndIdView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlin.coroutines.CoroutineContext

import account.AccountType
import account.AccountUpdateAction

class PaymentEditBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), TransferPaymentView {

    private var bottomSheetBehavior: LockedBottomSheetBehavior<View>
    /**
     * Inflated without attaching to this layout; init adds the root itself with addView.
     */
    private val binding = PaymentCreateBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * Set only by startEditing; every listener lambda from init dereferences it, so triggering one
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: PaymentFormListener
    /**
     * Null until startEditing runs, in which case onStart hides no subview and only hides the
     * sheet.
     */
    private var paymentStep: AccountUpdateAction? = null
    private var updatePaymentListener: ((Payment) -> Unit)? = null
    private var updateAmountListenerForFraudAndScamWarning: ((Payment) -> Unit)? = null

    /**
     * Both listeners are reached through the interface getters and stay null until their setters
     * are called.
     */
    override fun getUpdatePaymentListener() = updatePaymentListener

    fun setUpdatePaymentListener(listener: ((Payment) -> Unit)?) {
        updatePaymentListener = listener
    }

    override fun getUpdateAmountListenerForFraudAndScamWarning() = updateAmountListenerForFraudAndScamWarning

    fun setUpdateAmountListenerForFraudAndScamWarning(listener: ((Payment) -> Unit)?) {
        updateAmountListenerForFraudAndScamWarning = listener
    }

    override fun showEditor() {
        binding.title.text = context.getText(ResourceIds.showEditorTitle)
    }

    override fun hideEditor() {
        binding.title.text = context.getText(ResourceIds.hideEditorTitle)
    }

    override fun startTransfer(
        coroutineContext: CoroutineContext,
        analyticsController: EventSink,
        payment: Payment,
        accountType: AccountType
    ) {
        // Hands the payment and account type to the account list before it is made visible.
        binding.accountList.initPresenter(
            coroutineContext,
            true,
            analyticsController, payment, accountType
        )
        binding.accountList.visibility = View.VISIBLE
    }

    override fun clearForm() {
        binding.title.text = context.getText(ResourceIds.clearFormTitle)
    }

    override fun confirmPayment(analyticsController: EventSink, payment: Payment) {
        binding.amountView.bindPayment(analyticsController, payment, true)
        binding.amountView.visibility = View.VISIBLE
    }

    override fun showSummary() {
        binding.accountList.visibility = View.GONE
    }

    override fun updatePayment(analyticsController: EventSink, payment: Payment) {
        binding.descriptionView.bindPayment(payment)
        binding.descriptionView.visibility = View.VISIBLE
    }

    override fun showValidationError() {
        binding.title.text = context.getText(ResourceIds.validationErrorTitle)
    }

    init {
        addView(binding.root)

        ViewInsets.setTopBottomSystemBarPadding(binding.root)

        // The behavior is looked up on the inflated root, and the keyboard-hiding callback is
        // registered on it here.
        bottomSheetBehavior = LockedBottomSheetBehavior.findBehavior<View>(binding.root).apply {
            addBottomSheetCallback(KeyboardHidingCallback(context))
        }

        // Subview edits go to the presenter: amount to setAmount, the description view to
        // setCurrency, account picks to onAccountSelected and the end-to-end id view to
        // setDescription.
        with(binding) {
            icon.setOnClickListener { presenter.onCancel() }
            amountView.setUpdateAmountListener { presenter.setAmount(it) }
            descriptionView.updateDescriptionListener = { presenter.setCurrency(it) }
            accountList.setUpdateAccountListener { account, paymentStep ->
                presenter.onAccountSelected(account, paymentStep)
            }
            endToEndIdView.setUpdateEndToEndIdListener { presenter.setDescription(it) }
        }
    }

    override fun onStart() {
        // Hide the view of the step that was being edited, then hide the sheet
        when (paymentStep) {
            // hideProgressBar only hides endToEndIdView, so this hides the end-to-end id editor;
            // the DESCRIPTION branch hides descriptionView through onFinish.
            AccountUpdateAction.END_T0_END_ID -> {
                hideProgressBar()
            }
            AccountUpdateAction.DESCRIPTION -> {
                onFinish()
            }
            else -> Unit
        }
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    override fun onStop() {
        // The reverse of onStart: the sheet opens fully, whatever step was recorded.
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun startEditing(
        coroutineContext: CoroutineContext,
        analyticsController: EventSink,
        paymentStep: AccountUpdateAction,
        payment: Payment
    ) {
        // Builds a new presenter on every call, replacing any earlier one; it gets this view, so
        // its callbacks land in the overrides here.
        presenter = PaymentPresenter(
            this,
            coroutineContext,
            analyticsController,
            payment
        )
        // Kept for onStart, which uses it to choose the subview to hide.
        this.paymentStep = paymentStep
        presenter.onPaymentReady(paymentStep, payment)
    }

    override fun onClose() {
        binding.title.text = context.getText(ResourceIds.closeTitle)
    }

    override fun onFinish() {
        binding.descriptionView.visibility = View.GONE
    }

    /**
     * These getters expose the bound subviews directly, so callers can reach them without going
     * through the presenter.
     */
    val editAccountsView: PaymentAccountListView
        get() = binding.accountList

    val editAmountView: PaymentAmountView
        get() = binding.amountView

    override fun onReset() {
        binding.amountView.visibility = View.GONE
    }

    override fun showWarning(analyticsController: EventSink, payment: Payment) {
        binding.endToEndIdView.bindPayment(analyticsController, payment)
        binding.endToEndIdView.visibility = View.VISIBLE
    }

    val editDescriptionView: PaymentDescriptionView
        get() = binding.descriptionView

    val editEndToEndView: PaymentEndToEndIdView
        get() = binding.endToEndIdView

    override fun setDescriptionTitleForTransferFund(amount: String) {
        // The amount string is substituted into the formatted resource, so the title shows the
        // caller's text as given.
        binding.title.text = context.getString(ResourceIds.transferFundDescriptionTitle, amount)
    }

    override fun showProgressBar() {
        binding.title.text = context.getText(ResourceIds.progressTitle)
    }

    /**
     * Hides the end-to-end id view rather than any progress indicator.
     */
    override fun hideProgressBar() {
        binding.endToEndIdView.visibility = View.GONE
    }

    override fun onRefresh() {
        binding.title.text = context.getText(ResourceIds.refreshTitle)
    }

    // Hides the soft keyboard once the sheet's slide offset reaches 0
    private class KeyboardHidingCallback(
        private val context: Context
    ) : BottomSheetBehavior.BottomSheetCallback() {

        /**
         * For BottomSheetBehavior, an offset of 0 is the collapsed height. Because the check is
         * exact float equality, a drag that reports -0.01 and then 0.02 never triggers it.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (slideOffset == 0f) {
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // Flags of 0 request a plain hide, using the sheet's own window token.
                imm.hideSoftInputFromWindow(bottomSheet.windowToken, 0)
            }
        }

        /**
         * State changes are ignored; only the slide offset triggers the keyboard hiding.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) = Unit
    }
}
