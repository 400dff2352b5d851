/*
 * Custom ConstraintLayout that inflates a keypad layout, wires its amount input and tappable
 * labels, and implements AmountView so a PaymentAmountPresenter can drive labels, schedule rows,
 * account summaries and error states. Typed text passes the input filter, is parsed to a Double
 * and goes to presenter.onAmountChanged, while confirm taps ask the presenter to validate. Payee
 * and schedule taps go to public listeners set by the host instead of the presenter. bindPayment
 * must run first: until then the presenter is null, so amount changes and confirm taps are dropped
 * and the amount getter returns null.
 */
package com.valnonix.mobilebankingkit.ui.payment.create.amount

import analytics.EventSink
import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.model.payment.Payment
import com.valnonix.mobilebankingkit.service.ServiceLocator
import app.data.FeatureToggles
import app.ui.binding.KeypadBinding
import androidx.core.widget.doAfterTextChanged
import app.util.formatCurrencySpanned
import app.util.setVisible
import filters.DecimalDigitsInputFilter
import ui.payment.amount.AmountContract
import ui.payment.amount.AmountView
import ui.payment.amount.PaymentAmountPresenter
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringIds

/**
 * Host view for the **Enter amount** step.
 *
 * Forwards amount input and button taps to [AmountContract] and exposes the
 * setters the presenter uses to update the screen.
 */
class PaymentAmountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle), AmountView {

    /**
     * Null until bindPayment runs; each forwarding call uses a safe call, so input before binding
     * is silently ignored.
     */
    private var presenter: AmountContract? = null
    /**
     * Inflated detached from this view and attached explicitly in init.
     */
    private val binding = KeypadBinding.inflate(LayoutInflater.from(context), this, false)

    /** Invoked when the payee edit control is tapped. */
    var editBpayPayeeListener: (() -> Unit)? = null

    /** Invoked when one of the schedule controls is tapped. */
    var updateScheduleListener: (() -> Unit)? = null

    /**
     * Held only so the presenter can read it back through getUpdateAmountListener; assigned by
     * setUpdateAmountListener.
     */
    private var updateAmountListener: ((Double) -> Unit)? = null
    /**
     * Screen height in dp below which showAccounts switches the amount and label to compact text
     * sizes.
     */
    private val smallScreenThresholdDp = 650f

    init {
        addView(binding.root)
        // Assigning a new array replaces any filters the input already had with this single
        // DecimalDigitsInputFilter.
        val filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(10, 2))
        binding.pinInput.filters = filters

        // Commas are stripped before parsing, and anything still unparsable, including empty text,
        // becomes 0.0; for example "1,250.50" becomes "1250.50" and then 1250.5.
        binding.pinInput.doAfterTextChanged { notifyAmountChanged(it.toString().replace(",", "").toDoubleOrNull() ?: 0.0) }

        binding.hintText.setOnClickListener { onEditBpayPayeeClicked() }
        // Both schedule controls, this one and the label below, call the same
        // updateScheduleListener.
        binding.key1Text.setOnClickListener { onScheduleClicked() }
        binding.key2Text.setOnClickListener { onScheduleLabelClicked() }
        // The keypad has one confirm button, shown for both next and update.
        binding.confirmButton.setOnClickListener { onNextClicked() }

        // Bind keypad to our EditText
        binding.keyboard.setEditText(binding.pinInput)
    }

    private fun notifyAmountChanged(amount: Double) {
        presenter?.onAmountChanged(amount)
    }

    private fun onEditBpayPayeeClicked() {
        editBpayPayeeListener?.invoke()
    }

    private fun onScheduleClicked() {
        updateScheduleListener?.invoke()
    }

    private fun onScheduleLabelClicked() {
        updateScheduleListener?.invoke()
    }

    /**
     * Validation is delegated entirely to the presenter; before bindPayment the tap does nothing.
     */
    private fun onNextClicked() {
        presenter?.validateAmount()
    }

    private fun onUpdateClicked() {
        presenter?.validateAmount()
    }

    override fun setAmountErrorColor() {
        binding.firstText.setTextColor(ContextCompat.getColor(context, StringIds.amount_label_alert))
    }

    override fun showSchedulePayment() {
        binding.row2.setVisible(true)
        // Reveals the schedule row with the default summary and action texts; showScheduleDetails
        // fills the same row with a concrete schedule.
        binding.key3Text.text = context.getString(ResourceIds.schedule_summary_default)
        binding.key2Text.text = context.getString(ResourceIds.schedule_summary_action)
    }

    override fun setScheduleText(scheduled: String) {
        binding.key1Text.text = scheduled
        // A zero in a slot means no drawable, so only the end icon is shown and any start icon set
        // by setCreateScheduleVisible is removed.
        binding.key1Text.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.schedule_end_icon, 0)
        binding.key1Text.setVisibility(View.VISIBLE)
    }

    override fun clearAmount() {
        binding.secondText.text = null
    }

    /**
     * Read from the presenter, so it is null before bindPayment.
     */
    val amount: Double?
        get() = presenter?.getAmount()

    override fun getBpayAmountLabel(): String = context.getString(ResourceIds.amount_label_bpay)
    override fun getPayAccountAmountLabel(): String = context.getString(ResourceIds.amount_label_pay_account)
    fun getPayAliasAmountLabel(): String = context.getString(ResourceIds.amount_label_pay_alias)
    override fun getPayMemberAmountLabel(): String = context.getString(ResourceIds.amount_label_pay_member)
    override fun getTransferAmountLabel(): String = context.getString(ResourceIds.amount_label_transfer)

    override fun getUpdateAmountListener(): ((Double) -> Unit)? = updateAmountListener

    override fun showScheduleDetails(scheduled: String) {
        binding.row2.setVisible(true)
        binding.key3Text.text = scheduled
        // Same row as showSchedulePayment, but the summary shows the given schedule and the action
        // text switches to the edit label.
        binding.key2Text.text = context.getString(ResourceIds.schedule_summary_edit_action)
    }

    override fun showAmountError() {
        binding.secondText.text = context.getString(ResourceIds.amount_error_message)
    }

    override fun showAccounts(from: AccountBasicData?, to: AccountBasicData?) {
        // Either account may be null; the safe calls then pass null as the format argument instead
        // of throwing.
        binding.key5Text.text = context.getString(ResourceIds.from_account_name, from?.name)
        binding.key4Text.text = context.getString(
            ResourceIds.from_account_balance,
            from?.availableBalance?.let { formatCurrencySpanned(it.toDouble()) },
        )

        binding.key7Text.text = context.getString(ResourceIds.to_account_name, to?.name)
        binding.key6Text.text = context.getString(
            ResourceIds.to_account_balance,
            to?.currentBalance?.let { formatCurrencySpanned(it.toDouble()) },
        )
        binding.row1.visibility = View.VISIBLE

        val displayMetrics = resources.displayMetrics
        // Height in dp is heightPixels divided by density; for example 1920 px at density 3.0
        // gives 640 dp, which is under 650, so compact sizes apply.
        val dp = displayMetrics.heightPixels / displayMetrics.density
        if (dp < smallScreenThresholdDp) {
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            binding.pinInput.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenIds.amount_input_text_size_compact),
            )
            binding.firstText.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(DimenIds.amount_label_text_size_compact),
            )
        }
    }

    override fun setAmount(amount: String) {
        // setText fires the doAfterTextChanged watcher, so the parsed value is also pushed back to
        // the presenter.
        binding.pinInput.setText(amount)
    }

    override fun setCreateScheduleVisible(visible: Boolean) {
        // Label and start icon are set whatever the flag; only the visibility depends on it.
        binding.key1Text.text = context.getString(ResourceIds.create_schedule_label)
        binding.key1Text.setCompoundDrawablesWithIntrinsicBounds(
            DrawableIds.schedule_start_icon,
            0,
            0,
            0,
        )
        binding.key1Text.setVisible(visible)
    }

    override fun setNextButtonVisible(visible: Boolean) {
        if (visible) binding.confirmButton.setVisible(true)
    }

    fun setUpdateAmountListener(listener: ((Double) -> Unit)?) {
        updateAmountListener = listener
    }

    override fun setUpdateButtonVisible(visible: Boolean) {
        if (visible) binding.confirmButton.setVisible(true)
    }

    /**
     * Creates the presenter for this view and binds it to [payment].
     *
     * @param analyticsController Analytics sink passed to the presenter.
     * @param payment Payment model to collect the amount for.
     * @param isScheduled Flag passed through to the presenter.
     */
    fun bindPayment(analyticsController: EventSink, payment: Payment, isScheduled: Boolean = false) {
        // updateMode receives isScheduled, and the services come from ServiceLocator and the
        // FeatureToggles singleton.
        val presenter = PaymentAmountPresenter(
            view = this,
            configProvider = FeatureToggles.getInstance(),
            analyticsController = analyticsController,
            updateMode = isScheduled,
            accountService = ServiceLocator.createSessionManager(),
            payeeService = ServiceLocator.getCardService(),
        )
        // While this call runs, the field still holds the previous presenter (null on first bind),
        // so text changes caused during binding reach that one rather than the new presenter.
        presenter.bindPayment(payment)
        this.presenter = presenter
    }

    override fun showCharactersRemaining(count: Int) {
        // The count is converted to a string before being used as the format argument.
        binding.secondText.text = context.getString(ResourceIds.amount_count_message, count.toString())
    }

    override fun setAmountNormalColor() {
        binding.firstText.setTextColor(ContextCompat.getColor(context, StringIds.amount_label_default))
    }

    override fun focusAmountInput() {
        binding.pinInput.requestFocus()
    }
}
