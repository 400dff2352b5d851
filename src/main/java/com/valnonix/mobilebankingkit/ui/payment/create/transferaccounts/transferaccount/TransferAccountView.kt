/*
 * Shows the account chosen for a payment step, serving as the AccountSelectView for an
 * AccountSelectPresenter. At construction one of two layouts is inflated, chosen by the account
 * overview toggle, and only the views of that layout are bound. bindPaymentStep builds the
 * presenter and starts its step action. updateAccount passes new selections to it, and the
 * interface overrides change the message text or the account card. In the overview layout
 * showAccount hands the account to AccountOverviewView; otherwise it fills names, balances, icon
 * and colours itself.
 */
package com.valnonix.mobilebankingkit.ui.payment.create.transferaccounts.transferaccount

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.account.actions.AccountType as AccountTypeAction
import app.data.FeatureToggles
import app.resources.AccountType
import resources.IntegerIds
import resources.StringIds
import app.ui.binding.AccountOverviewBinding
import app.ui.binding.ImageRowBinding3
import app.ui.binding.TextWithIncludeBinding
import app.util.ViewInsets

import com.valnonix.mobilebankingkit.BankingApplication
import com.valnonix.mobilebankingkit.TransactionRepository
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView

import account.AccountUpdateAction
import ui.paymentstep.AccountSelectListener
import ui.paymentstep.AccountSelectPresenter
import ui.paymentstep.AccountSelectView

import kotlin.math.min

class TransferAccountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), AccountSelectView {
    /**
     * The only view assigned in both layouts, so the empty and error messages work whichever
     * layout is active.
     */
    private val messageTextView: TextView
    /**
     * These lateinit views are set only in the non-overview branch; reading them while the
     * overview toggle is on throws UninitializedPropertyAccessException.
     */
    private lateinit var titleTextView: TextView
    private lateinit var accountTextView: TextView
    private lateinit var topLineLabel: TextView
    private lateinit var topBalanceTextView: TextView
    private lateinit var botLineLabel: TextView
    private lateinit var botBalanceTextView: TextView
    private lateinit var bottomView: LinearLayout
    private lateinit var imageView: ImageView
    private lateinit var accountOverview: AccountOverviewView
    /**
     * Assigned only in the overview branch, together with accountOverview.
     */
    private lateinit var transferAccount: CardView
    /**
     * Stays null until bindPaymentStep runs, so updateAccount does nothing before then.
     */
    private var presenter: AccountSelectListener? = null

    private lateinit var accountViewBinding: ImageRowBinding3

    init {
        // The toggle is read here once, and later methods read it again to pick views. They rely
        // on it giving the same answer as it did at construction.
        if (FeatureToggles.getInstance().isAccountOverviewEnabled()) {
            val binding =
                AccountOverviewBinding.inflate(LayoutInflater.from(context), this, false)
            messageTextView = binding.titleText
            transferAccount = binding.summaryCard
            accountOverview = binding.accountOverview
            addView(binding.root)
        } else {
            val binding =
                TextWithIncludeBinding.inflate(LayoutInflater.from(context), this, false)
            accountViewBinding = binding.includedRow
            messageTextView = binding.text
            imageView = accountViewBinding.rightIcon
            titleTextView = accountViewBinding.caption
            accountTextView = accountViewBinding.title
            bottomView = accountViewBinding.row
            topLineLabel = accountViewBinding.status
            topBalanceTextView = accountViewBinding.detail
            botLineLabel = accountViewBinding.value
            botBalanceTextView = accountViewBinding.subtitle
            addView(binding.root)
        }
    }

    // Scales each colour channel by the given factor, capped at 255; alpha is kept.
    private fun darkenColor(color: Int, fraction: Float): Int {
        val alpha = Color.alpha(color)
        // Example: red 200 with fraction 0.8 becomes 160; with fraction 1.5 it would be 300, which
        // the cap lowers to 255.
        val red = Math.round(Color.red(color) * fraction)
        val green = Math.round(Color.green(color) * fraction)
        val blue = Math.round(Color.blue(color) * fraction)
        return Color.argb(alpha, min(red, 255), min(green, 255), min(blue, 255))
    }

    /**
     * Both arguments are colour resource ids. The first colours the title and top balance, and the
     * second colours the account number, bottom balance and both labels.
     */
    private fun applyTextColors(iconColor: Int, textColor: Int) {
        val resolvedIconColor = ContextCompat.getColor(context, iconColor)
        val resolvedTextColor = ContextCompat.getColor(context, textColor)
        titleTextView.setTextColor(resolvedIconColor)
        accountTextView.setTextColor(resolvedTextColor)
        topBalanceTextView.setTextColor(resolvedIconColor)
        botBalanceTextView.setTextColor(resolvedTextColor)
        topLineLabel.setTextColor(resolvedTextColor)
        botLineLabel.setTextColor(resolvedTextColor)
    }

    private fun setAccountBalance(accountBasicData: AccountBasicData) {
        // Both balances are formatted first so the branch below only decides which line shows
        // which.
        val available = TransactionRepository.getInstance().amountFormat.format(accountBasicData.availableBalance)
        val current = TransactionRepository.getInstance().amountFormat.format(accountBasicData.currentBalance)
        val accountType = accountBasicData.accountType
        // An account without a type uses the default type code from the integer resources.
        val accountTypeCode =
            accountType?.code ?: BankingApplication.getIntResource(IntegerIds.defaultAccountType)
        // Membership of the code in idList decides the label and amount order below.
        val featuredIds = FeatureToggles.getInstance().idList.contains(accountTypeCode)

        // For these account types the current balance is shown on the top line.
        if (featuredIds) {
            topLineLabel.text = context.getString(StringIds.currentBalanceLabel)
            botLineLabel.text = context.getString(StringIds.availableBalanceLabel)
            TransactionRepository.getInstance().setAmountText(
                current,
                topBalanceTextView
            )
            TransactionRepository.getInstance().setAmountText(
                available,
                botBalanceTextView
            )
        } else {
            topLineLabel.text = context.getString(StringIds.availableBalanceLabel)
            botLineLabel.text = context.getString(StringIds.currentBalanceLabel)
            TransactionRepository.getInstance().setAmountText(
                available,
                topBalanceTextView
            )
            TransactionRepository.getInstance().setAmountText(
                current,
                botBalanceTextView
            )
        }
        // True means the code is a priority id, so the bottom label and amount are hidden and only
        // the top line stays visible.
        val visibility = FeatureToggles.getInstance().priorityIds.contains(accountTypeCode)
        ViewInsets.setVisible(botLineLabel, !visibility)
        ViewInsets.setVisible(botBalanceTextView, !visibility)
    }

    private fun setBackgroundStyle(account: AccountBasicData) {
        // Same fallback as setAccountBalance: a missing type becomes the default type's code.
        val type = account.accountType
            ?: AccountType.fromCode(BankingApplication.getIntResource(IntegerIds.defaultAccountType))
        // The row colour is the account kind's action background.
        val baseColor = ContextCompat.getColor(context, (AccountTypeAction.fromCode(type.code) ?: AccountTypeAction.Savings).actionBackgroundColor)
        imageView.setImageResource(type.iconResId)
        accountViewBinding.container.setBackgroundColor(baseColor)
        // The bottom row uses the same base colour with each channel scaled by dimAlpha, so a
        // factor below 1 makes it darker than the container.
        bottomView.setBackgroundColor(darkenColor(baseColor, FeatureToggles.getInstance().dimAlpha))
    }

    /**
     * Uses the same toggle as init to pick the card or the container, since only that one was
     * bound.
     */
    private fun setTransferAccountVisibility(visibility: Int) {
        if (FeatureToggles.getInstance().isAccountOverviewEnabled())
            transferAccount.visibility = visibility
        else
            accountViewBinding.container.visibility = visibility
    }

    fun bindPaymentStep(paymentStep: AccountUpdateAction) {
        // onStepAction runs before the field is assigned, so during that call the field still
        // holds the previous presenter, or null on the first bind.
        val accountSelectPresenter = AccountSelectPresenter(this, paymentStep)
        accountSelectPresenter.onStepAction()
        presenter = accountSelectPresenter
    }

    override fun showEmptyState() {
        // Only the message text changes; the account card keeps its current visibility.
        messageTextView.text = context.getString(StringIds.emptyStateMessage)
    }

    fun updateAccount(accountBasicData: AccountBasicData?) {
        // Null selections are passed on unchanged.
        presenter?.onAccountSelected(accountBasicData)
    }

    override fun showErrorState() {
        messageTextView.text = context.getString(StringIds.errorStateMessage)
    }

    override fun showAccount(account: AccountBasicData) {
        // Made visible first, so a card hidden by hideTransferAccount shows again when an account
        // is shown.
        setTransferAccountVisibility(VISIBLE)
        if (FeatureToggles.getInstance().isAccountOverviewEnabled())
            accountOverview.bindAccount(account, FeatureToggles.getInstance())
        else {
            // With the toggle on, the number is shown through a labelled string built from
            // accountLabel(), both as visible text and as content description.
            if (FeatureToggles.getInstance().isAccountNumberShown()) {
                titleTextView.text = account.name
                accountTextView.text =
                    context.getString(StringIds.accountNumberWithLabel, FeatureToggles.getInstance().accountLabel(), account.accountNumber)
                accountTextView.contentDescription =
                    context.getString(StringIds.accountNumberWithLabelDescription, FeatureToggles.getInstance().accountLabel(), account.accountNumber)

            } else {
                titleTextView.text = account.name
                accountTextView.text = account.accountNumber
                accountTextView.contentDescription =
                    context.getString(StringIds.accountNumberDescription, account.accountNumber)
            }
            // Balances and background are set before the text colours, which then override the
            // colours of the views just filled.
            setAccountBalance(account)
            setBackgroundStyle(account)
            // An account with no type, or a code with no matching action kind, falls back to
            // Savings colours, as in setBackgroundStyle.
            val actionsType = account.accountType?.let {
                AccountTypeAction.fromCode(it.code)
            } ?: AccountTypeAction.Savings

            applyTextColors(actionsType.iconColor, actionsType.textColor)
        }
    }

    override fun hideTransferAccount() {
        // GONE also removes the card's space from the layout, not just its drawing.
        setTransferAccountVisibility(GONE)
    }
}
