/*
 * Shows one account as a card with its title, its identifier, a main balance and an optional
 * secondary balance line. The icon, colors and background come from the account's type. Data
 * arrives either directly through bindAccount or through setAccount, which fetches it
 * asynchronously, shows a progress bar until the request ends and then calls bindAccount. XML
 * attributes set the icon's top margin once at construction. They also cap the measured size
 * through android:maxWidth and android:maxHeight, which onMeasure reads on every pass.
 */
package com.valnonix.mobilebankingkit.ui.accounts

import io.reactivex.functions.Consumer
import app.account.actions.AccountType
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valnonix.mobilebankingkit.model.account.AccountBasicData
import com.valnonix.mobilebankingkit.service.ServiceLocator
import app.data.FeatureToggles
import app.ui.binding.ProgressItemBinding2
import app.resources.AttrResources
import app.resources.ResourceIds
import app.util.formatAmount
import app.util.TextConcat
import app.util.setVisible

class AccountOverviewView @JvmOverloads constructor(
        context: Context,
        private val attributes: AttributeSet? = null,
        defStyle: Int = 0) : ConstraintLayout(context, attributes, defStyle) {

    private val binding: ProgressItemBinding2
    private var accountData: AccountBasicData? = null

    init {
        // Inflated against this view so the root gets ConstraintLayout parameters, then attached
        // explicitly by the addView call below.
        binding = ProgressItemBinding2.inflate(LayoutInflater.from(context), this, false)
        val array = context.theme.obtainStyledAttributes(attributes, AttrResources.AccountOverview, 0, 0)

        val topMargin = array.getDimension(AttrResources.AccountOverview_icon_top_margin, 0f)
        // Only a positive margin overrides the layout's own value; the default of 0 leaves it
        // untouched.
        if (topMargin > 0) {
            val layoutParams = binding.statusIcon.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = topMargin.toInt()
            binding.statusIcon.layoutParams = layoutParams
        }
        // The styled attribute array must be recycled once the dimension has been read.
        array.recycle()

        addView(binding.root)
    }

    private val maxH: Int
        get() {
            val attributeSet = attributes?.takeIf { it.attributeCount > 0 }
            // Read from the constructor's attribute set on each access. With no set, an empty set
            // or no maxHeight given, the limit is Int.MAX_VALUE, which never clamps.
            return attributeSet?.let { context.obtainStyledAttributes(it, intArrayOf(android.R.attr.maxHeight)) }
                ?.run { getDimensionPixelSize(0, Int.MAX_VALUE).also { recycle() } } ?: Int.MAX_VALUE
        }

    private val maxW: Int
        get() {
            val attributeSet = attributes?.takeIf { it.attributeCount > 0 }
            return attributeSet?.let { context.obtainStyledAttributes(it, intArrayOf(android.R.attr.maxWidth)) }
                ?.run { getDimensionPixelSize(0, Int.MAX_VALUE).also { recycle() } } ?: Int.MAX_VALUE
        }

    private fun setBottomBalance(balance: CharSequence) {
        binding.detailText.text = balance
        binding.detailText.setVisible(true)
    }

    private fun hideBottomBalance() {
        binding.detailText.setVisible(false)
    }

    private fun setAccountIcon(res: Int) {
        binding.statusIcon.setImageResource(res)
    }

    private fun setTopBalance(balance: CharSequence) {
        binding.titleText.text = balance
    }

    private fun setAccountTitle(title: String) {
        binding.valueText.text = title
    }

    private fun setTitleAndDescription(title: String, contentDescription: String) {
        binding.labelText.text = title
        binding.labelText.contentDescription = contentDescription
    }

    /**
     * The balance color goes to the account title and the top balance. The label color goes to the
     * identifier and the bottom balance line.
     */
    private fun setBalanceColors(balanceColor: Int, textColor: Int) {
        val balanceTextColor = ContextCompat.getColor(context, balanceColor)
        val labelTextColor = ContextCompat.getColor(context, textColor)
        binding.valueText.setTextColor(balanceTextColor)
        binding.labelText.setTextColor(labelTextColor)
        binding.titleText.setTextColor(balanceTextColor)
        binding.detailText.setTextColor(labelTextColor)
    }

    fun bindAccount(account: AccountBasicData, configProvider: FeatureToggles) {
        accountData = account

        account.title?.let { setAccountTitle(it) }

        account.accountNumber?.let { accountName ->

                val (title, contentDescription) = if (configProvider.isAccountPrefixEnabled()) {
                    context.getString(ResourceIds.account_name, configProvider.accountPrefix(), accountName) to
                            context.getString(ResourceIds.account_name_cont, configProvider.accountPrefix(), accountName)
                } else {
                    val formattedId = accountName
                    formattedId to context.getString(ResourceIds.account_id, accountName)

                }
                setTitleAndDescription(title, contentDescription)

            }

        // A missing type is treated as Savings, and that type then drives the balance layout,
        // icon, colors and background.
        val accountType = account.accountType?.let { AccountType.fromCode(it.code) } ?: AccountType.Savings

        val money1 = account.availableBalance?.let {
            it.formatAmount() ?: ""
        } ?: ""

        val money2 = account.currentBalance?.let {
            it.formatAmount() ?: ""
        } ?: ""

        // For type codes in idList, the current balance is the main figure and the available
        // balance is labelled below; otherwise it is the reverse. For example, with available 100,
        // current 120 and the code listed, the card shows 120 on top and the labelled 100 beneath,
        // both formatted.
        var (money1Label, money2Label: CharSequence?) = if (configProvider.idList.contains(accountType.code)) {
            money2 to TextConcat.concatText(context.getString(ResourceIds.m_serve_balance), " ", money1)
        } else {
            money1 to TextConcat.concatText(context.getString(ResourceIds.k_current_balance), " ", money2)
        }

        // A code in priorityIds drops the secondary line, leaving only the main balance.
        if (configProvider.priorityIds.contains(accountType.code)) {
            money2Label = null
        }

        setTopBalance(money1Label)
        if (money2Label != null) setBottomBalance(money2Label.toString())
        else hideBottomBalance()

        setAccountIcon(accountType.payIcon)
        setBalanceColors(accountType.iconColor, accountType.textColor)
        binding.contentLayout.setBackgroundResource(accountType.title)
    }

    fun setAccount(mobileBankingId: String?, configProvider: FeatureToggles) {
        binding.progressBar.setVisible(true)
        // The progress bar is hidden in doFinally, so it clears on both success and error. Errors
        // are passed to ThrowableLogger.
        ServiceLocator.createSessionManager().fetchBasicAccount(mobileBankingId).doFinally {
            binding.progressBar.setVisible(false)
        }.subscribe(Consumer {
            bindAccount(it, configProvider)
        }, ThrowableLogger)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the size is lowered to the limit and the mode is kept. For example, AT_MOST 1200
        // with a maxWidth of 800 becomes AT_MOST 800, while smaller specs pass through unchanged.
        val finalWidth = if (View.MeasureSpec.getSize(widthMeasureSpec) > maxW) {
            View.MeasureSpec.makeMeasureSpec(maxW, View.MeasureSpec.getMode(widthMeasureSpec))
        } else {
            widthMeasureSpec
        }
        val finalHeight = if (View.MeasureSpec.getSize(heightMeasureSpec) > maxH) {
            View.MeasureSpec.makeMeasureSpec(maxH, View.MeasureSpec.getMode(heightMeasureSpec))
        } else {
            heightMeasureSpec
        }
        super.onMeasure(finalWidth, finalHeight)
    }

    fun setBalancesVisibility(visible: Boolean) {
        binding.titleText.setVisible(visible)
        binding.detailText.setVisible(visible)
    }
}

private object ThrowableLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
