/*
 * Shows the account that funds round-ups, using one of two layouts chosen once in init by the
 * account-overview toggle. The overview layout hands the account to AccountOverviewView. The
 * classic layout fills separate name, number and balance views and tints them from AccountType
 * display data. Only the lateinit fields bound by the chosen layout are initialised, so
 * showBalances works only in the overview layout, and setBalances and applyTextColors only in the
 * classic one. setAccount rereads the same toggle, which must not change between construction and
 * that call.
 */
package com.valnonix.mobilebankingkit.ui.customview.roundup

import app.account.actions.AccountType
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import app.ui.binding.AccountCardBinding
import app.ui.binding.FrameLayoutBinding
import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount
import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView
import app.data.FeatureToggles
import androidx.core.graphics.ColorUtils
import app.resources.ResourceIds
import app.resources.StyleableAttrs
import app.util.ViewInsets

class RoundUpSourceAccountView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    private lateinit var accountOverview: AccountOverviewView
    private lateinit var accountIconView: ImageView
    private lateinit var balanceGroup: Group
    private lateinit var topBalanceTextView: TextView
    private lateinit var topLineLabelTextView: TextView
    private lateinit var botBalanceTextView: TextView
    private lateinit var botLineLabelTextView: TextView

    private lateinit var topBackgroundView: View
    private lateinit var accountTypeIcon: ImageView
    private lateinit var accountNameLabel: TextView
    private lateinit var accountNumberLabel: TextView
    private lateinit var bottomBackgroundView: View
    private lateinit var placeholderGroup: Group
    private lateinit var subtitleTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var moreIcon: ImageView

    /**
     * Read from the styled attribute, default true; when false, setAccount leaves the round-up
     * icon's visibility as inflated.
     */
    private var showIcon = true

    init {
        // This attribute array is read in both branches, the show-more-icon flag only in the
        // classic one, and is recycled only after both.
        val a = context.theme.obtainStyledAttributes(attrs, StyleableAttrs.CreateZalveNixView, 0, 0)
        showIcon = a.getBoolean(StyleableAttrs.CreateZalveNixView_kmb_round_up_source_account_show_round_up_icon, true)
        if (FeatureToggles.getInstance().isAccountOverviewEnabled()) {
            val binding = AccountCardBinding.inflate(LayoutInflater.from(context), this, false)

            accountOverview = binding.overview
            accountIconView = binding.icon
            placeholderGroup = binding.detailsGroup
            subtitleTextView = binding.balance
            titleTextView = binding.title
            addView(binding.root)
        } else {
            val binding = FrameLayoutBinding.inflate(LayoutInflater.from(context), this, false)

            topBackgroundView = binding.overlayView
            accountTypeIcon = binding.logoImage
            accountNumberLabel = binding.subtitleText
            accountNameLabel = binding.titleText
            moreIcon = binding.arrowImage
            // Defaults to false, so the arrow stays hidden unless the layout attribute asks for
            // it.
            val displayMoreIcon = a.getBoolean(StyleableAttrs.CreateZalveNixView_kmb_round_up_source_account_show_more_icon, false)
            ViewInsets.setVisible(moreIcon, displayMoreIcon)

            bottomBackgroundView = binding.separatorView
            placeholderGroup =binding.footerGroup
            subtitleTextView = binding.footerValue
            titleTextView = binding.footerLabel
            balanceGroup = binding.detailsGroup
            botLineLabelTextView = binding.detailValue
            topLineLabelTextView = binding.captionText
            topBalanceTextView = binding.actionText
            botBalanceTextView = binding.detailLabel
            accountIconView = binding.statusImage
            addView(binding.root)
        }
        a.recycle()
    }

    /**
     * Both arguments are colour resource ids. The first tints the account name and the top
     * balance; the second tints every other label and value.
     */
    private fun applyTextColors(accountDrawableIconColor: Int, accountDrawableTextColor: Int) {
        val primaryColor = ContextCompat.getColor(context, accountDrawableIconColor)
        val secondaryColor = ContextCompat.getColor(context, accountDrawableTextColor)
        accountNameLabel.setTextColor(primaryColor)
        accountNumberLabel.setTextColor(secondaryColor)
        topBalanceTextView.setTextColor(primaryColor)
        botBalanceTextView.setTextColor(secondaryColor)
        titleTextView.setTextColor(secondaryColor)
        subtitleTextView.setTextColor(secondaryColor)
        botLineLabelTextView.setTextColor(secondaryColor)
        topLineLabelTextView.setTextColor(secondaryColor)
    }

    /**
     * Touches accountOverview, which only the overview layout binds.
     */
    fun showBalances() {
        ViewInsets.setVisible(placeholderGroup, false)
        accountOverview.setBalancesVisibility(true)
    }

    /**
     * Labels always follow their values. If idList holds the code, the top line is the current
     * balance and the bottom line the available one. Otherwise the two swap. With current "100"
     * and available "80" and the code not listed, the top reads available 80 and the bottom
     * current 100. A code in priorityIds then blanks the whole bottom line.
     */
    fun setBalances(currentBalance: String, availableBalance: String, configProvider: FeatureToggles, accountTypeCode: Int) {
        ViewInsets.setVisible(placeholderGroup, false)
        ViewInsets.setVisible(balanceGroup, true)

        var topLabel = context.getString(ResourceIds.available_balance_label)
        var botLabel = context.getString(ResourceIds.current_balance_label)

        var topBalance = currentBalance
        var botBalance = availableBalance
        // The swap rule comes from the passed-in provider, while the blanking rule below reads the
        // singleton instead.
        if (configProvider.idList.contains(accountTypeCode)) {
            topLabel = context.getString(ResourceIds.current_balance_label)
            botLabel = context.getString(ResourceIds.available_balance_label)
        } else {
            topBalance = availableBalance
            botBalance = currentBalance
        }

        if (FeatureToggles.getInstance().priorityIds.contains(accountTypeCode)) {
            botBalance = ""
            botLabel = ""
        }

        topLineLabelTextView.text = topLabel
        topBalanceTextView.text = topBalance

        botLineLabelTextView.text = botLabel
        botBalanceTextView.text = botBalance
    }

    fun setAccount(sourceAccount: RoundUpSourceAccount) {
        val configProvider = FeatureToggles.getInstance()
        // True means the overview layout was inflated, so only accountOverview is bound.
        val hideAccountDetails = configProvider.isAccountOverviewEnabled()
        if (hideAccountDetails) {
            accountOverview.setAccount(sourceAccount.number, configProvider)
        } else {
            // The card's colours come from the account type's display data; Savings stands in for an unknown code.
            val displayData = AccountType.fromCode(sourceAccount.type.code) ?: AccountType.Savings
            // The icon comes from the account's own type, while the colours come from the
            // looked-up display data.
            accountTypeIcon.setImageResource(sourceAccount.type.iconResId)
            topBackgroundView.setBackgroundResource(displayData.actionBackgroundColor)
            // The bottom strip uses the same colour as the top with an alpha of dimAlpha scaled to
            // 0–255; for example, a dimAlpha of 0.5 gives an alpha of 127.
            bottomBackgroundView.setBackgroundColor(ColorUtils.setAlphaComponent(
                ContextCompat.getColor(context, displayData.actionBackgroundColor), (configProvider.dimAlpha * 255).toInt()))
            accountNameLabel.text = sourceAccount.name
            // When formatting is on, the configured prefix and the raw number fill the
            // account-number format string.
            if (configProvider.isAccountNumberFormatted) {
                accountNumberLabel.text = context.getString(ResourceIds.account_number_format, configProvider.accountNumberPrefix, sourceAccount.number)
            } else {
                accountNumberLabel.text = sourceAccount.number
            }
            applyTextColors(displayData.iconColor, displayData.textColor)
        }

        // accountIconView is bound in both layouts, so this runs whichever branch was taken.
        if (showIcon) {
            ViewInsets.setVisible(accountIconView, sourceAccount.isRoundUpSource)
        }
    }
}
