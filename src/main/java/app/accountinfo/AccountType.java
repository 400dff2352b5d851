/*
 * Ties each of two account kinds, OVERDRAFT and CREDIT_CARD, to a fixed set of integer resource
 * ids. Thirty-six ids per constant are passed by position to the constructor, kept in final fields
 * and handed back unchanged by plain getters. A second group of methods returns ids from R.string
 * and R.plurals directly. Four of them branch on the constant, choosing the overdraft id only for
 * OVERDRAFT and the credit-card id for anything else. Nothing here resolves, checks or changes an
 * id, so every value is fixed once the enum is initialised.
 */
package app.accountinfo;

import app.resources.R;
import app.resources.ResourceIds;
import app.resources.ResourceIdsTertiary;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountType {
    /**
     * Arguments are positional and all int, so swapping two still compiles and silently changes
     * what a getter returns; they must follow the constructor's parameter list, name first and
     * footer last. Three of the 36 come from ResourceIdsTertiary instead of ResourceIds: the 10th
     * (details icon), the 12th (limit icon) and the 25th (action).
     */
    OVERDRAFT(
            ResourceIds.overdraft_name,
            ResourceIds.overdraft_short_name,
            ResourceIds.overdraft_description,
            ResourceIds.overdraft_icon,
            ResourceIds.overdraft_color,
            ResourceIds.overdraft_background,
            ResourceIds.overdraft_balance_label,
            ResourceIds.overdraft_available_label,
            ResourceIds.overdraft_credit_label,
            ResourceIdsTertiary.overdraft_details_icon,
            ResourceIds.overdraft_limit_label,
            ResourceIdsTertiary.overdraft_limit_icon,
            ResourceIds.overdraft_fee,
            ResourceIds.overdraft_tax,
            ResourceIds.overdraft_rate,
            ResourceIds.overdraft_rate_icon,
            ResourceIds.overdraft_extra,
            ResourceIds.overdraft_extra_icon,
            ResourceIds.overdraft_info,
            ResourceIds.overdraft_info_icon,
            ResourceIds.overdraft_help,
            ResourceIds.overdraft_help_icon,
            ResourceIds.overdraft_menu,
            ResourceIds.overdraft_menu_icon,
            ResourceIdsTertiary.overdraft_action,
            ResourceIds.overdraft_action_icon,
            ResourceIds.overdraft_action_label,
            ResourceIds.overdraft_action_text,
            ResourceIds.overdraft_action_desc,
            ResourceIds.overdraft_hint,
            ResourceIds.overdraft_hint_icon,
            ResourceIds.overdraft_title,
            ResourceIds.overdraft_title_icon,
            ResourceIds.overdraft_subtitle,
            ResourceIds.overdraft_subtitle_icon,
            ResourceIds.overdraft_footer
    ),
    /**
     * Mirrors OVERDRAFT slot for slot with the credit_card ids, including the same three
     * ResourceIdsTertiary slots. A new constant needs all 36 ids in this order, and it would also
     * take the credit-card branch of every method that tests this == OVERDRAFT.
     */
    CREDIT_CARD(
            ResourceIds.credit_card_name,
            ResourceIds.credit_card_short_name,
            ResourceIds.credit_card_description,
            ResourceIds.credit_card_icon,
            ResourceIds.credit_card_color,
            ResourceIds.credit_card_background,
            ResourceIds.credit_card_balance_label,
            ResourceIds.credit_card_available_label,
            ResourceIds.credit_card_credit_label,
            ResourceIdsTertiary.credit_card_details_icon,
            ResourceIds.credit_card_limit_label,
            ResourceIdsTertiary.credit_card_limit_icon,
            ResourceIds.credit_card_fee,
            ResourceIds.credit_card_tax,
            ResourceIds.credit_card_rate,
            ResourceIds.credit_card_rate_icon,
            ResourceIds.credit_card_extra,
            ResourceIds.credit_card_extra_icon,
            ResourceIds.credit_card_info,
            ResourceIds.credit_card_info_icon,
            ResourceIds.credit_card_help,
            ResourceIds.credit_card_help_icon,
            ResourceIds.credit_card_menu,
            ResourceIds.credit_card_menu_icon,
            ResourceIdsTertiary.credit_card_action,
            ResourceIds.credit_card_action_icon,
            ResourceIds.credit_card_action_label,
            ResourceIds.credit_card_action_text,
            ResourceIds.credit_card_action_desc,
            ResourceIds.credit_card_hint,
            ResourceIds.credit_card_hint_icon,
            ResourceIds.credit_card_title,
            ResourceIds.credit_card_title_icon,
            ResourceIds.credit_card_subtitle,
            ResourceIds.credit_card_subtitle_icon,
            ResourceIds.credit_card_footer
    );
    /**
     * Built once during class initialisation, after both constants, because enum constants are
     * created first; values() therefore already holds OVERDRAFT then CREDIT_CARD in declaration
     * order. It is private, so only this enum can read it.
     */
    private static final EnumEntries LOOKUP = EnumEntriesKt.enumEntries(values());
    /**
     * Fields are declared in a different order from the constructor's parameters; that order
     * carries no meaning, and only the constructor's parameter list decides which argument lands
     * in which field.
     */
    private final int actionDescResId;
    private final int actionIconResId;
    private final int actionTextResId;
    private final int actionLabelResId;
    private final int actionResId;
    private final int menuIconResId;
    private final int infoIconResId;
    private final int backgroundResId;
    private final int colorResId;
    private final int iconResId;
    private final int descriptionResId;
    private final int extraIconResId;
    private final int taxResId;
    private final int rateResId;
    private final int rateIconResId;
    private final int extraResId;
    private final int nameResId;
    private final int shortNameResId;
    private final int helpIconResId;
    private final int hintIconResId;
    private final int hintResId;
    private final int subtitleIconResId;
    private final int footerResId;
    private final int infoResId;
    private final int titleIconResId;
    private final int subtitleResId;
    private final int balanceLabelResId;
    private final int titleResId;
    private final int menuResId;
    private final int creditLabelResId;
    private final int feeResId;
    private final int detailsIconResId;
    private final int availableLabelResId;
    private final int limitIconResId;
    private final int limitLabelResId;
    private final int helpResId;
    /**
     * Copies each parameter into the field of the same name and does nothing else. There is no
     * check for zero, duplicates or an id of the wrong resource kind, so whatever is passed is
     * stored as given.
     */
    AccountType(int nameResId, int shortNameResId, int descriptionResId, int iconResId, int colorResId, int backgroundResId, int balanceLabelResId, int availableLabelResId, int creditLabelResId, int detailsIconResId, int limitLabelResId, int limitIconResId, int feeResId, int taxResId, int rateResId, int rateIconResId, int extraResId, int extraIconResId, int infoResId, int infoIconResId, int helpResId, int helpIconResId, int menuResId, int menuIconResId, int actionResId, int actionIconResId, int actionLabelResId, int actionTextResId, int actionDescResId, int hintResId, int hintIconResId, int titleResId, int titleIconResId, int subtitleResId, int subtitleIconResId, int footerResId) {
        this.nameResId = nameResId;
        this.shortNameResId = shortNameResId;
        this.descriptionResId = descriptionResId;
        this.iconResId = iconResId;
        this.colorResId = colorResId;
        this.backgroundResId = backgroundResId;
        this.balanceLabelResId = balanceLabelResId;
        this.availableLabelResId = availableLabelResId;
        this.creditLabelResId = creditLabelResId;
        this.detailsIconResId = detailsIconResId;
        this.limitLabelResId = limitLabelResId;
        this.limitIconResId = limitIconResId;
        this.feeResId = feeResId;
        this.taxResId = taxResId;
        this.rateResId = rateResId;
        this.rateIconResId = rateIconResId;
        this.extraResId = extraResId;
        this.extraIconResId = extraIconResId;
        this.infoResId = infoResId;
        this.infoIconResId = infoIconResId;
        this.helpResId = helpResId;
        this.helpIconResId = helpIconResId;
        this.menuResId = menuResId;
        this.menuIconResId = menuIconResId;
        this.actionResId = actionResId;
        this.actionIconResId = actionIconResId;
        this.actionLabelResId = actionLabelResId;
        this.actionTextResId = actionTextResId;
        this.actionDescResId = actionDescResId;
        this.hintResId = hintResId;
        this.hintIconResId = hintIconResId;
        this.titleResId = titleResId;
        this.titleIconResId = titleIconResId;
        this.subtitleResId = subtitleResId;
        this.subtitleIconResId = subtitleIconResId;
        this.footerResId = footerResId;
    }
    /**
     * Each getter from here to getLimitLabelResId returns the stored int untouched; turning it
     * into a string, colour or drawable is left to the caller.
     */
    public final int getActionDescResId() {
        return this.actionDescResId;
    }
    public final int getActionIconResId() {
        return this.actionIconResId;
    }
    public final int getActionTextResId() {
        return this.actionTextResId;
    }
    public final int getActionLabelResId() {
        return this.actionLabelResId;
    }
    /**
     * Returns the 25th argument, which is taken from ResourceIdsTertiary, while the action ids
     * beside it (icon, label, text, description) come from ResourceIds.
     */
    public final int getActionResId() {
        return this.actionResId;
    }
    public final int getMenuIconResId() {
        return this.menuIconResId;
    }
    public final int getInfoIconResId() {
        return this.infoIconResId;
    }
    public final int getBackgroundResId() {
        return this.backgroundResId;
    }
    public final int getColorResId() {
        return this.colorResId;
    }
    public final int getIconResId() {
        return this.iconResId;
    }
    public final int getDescriptionResId() {
        return this.descriptionResId;
    }
    public final int getExtraIconResId() {
        return this.extraIconResId;
    }
    public final int getTaxResId() {
        return this.taxResId;
    }
    public final int getRateResId() {
        return this.rateResId;
    }
    public final int getRateIconResId() {
        return this.rateIconResId;
    }
    public final int getExtraResId() {
        return this.extraResId;
    }
    /**
     * Returns the first constructor argument, for example ResourceIds.overdraft_name for OVERDRAFT
     * and ResourceIds.credit_card_name for CREDIT_CARD.
     */
    public final int getNameResId() {
        return this.nameResId;
    }
    public final int getShortNameResId() {
        return this.shortNameResId;
    }
    public final int getHelpIconResId() {
        return this.helpIconResId;
    }
    public final int getHintIconResId() {
        return this.hintIconResId;
    }
    public final int getHintResId() {
        return this.hintResId;
    }
    public final int getSubtitleIconResId() {
        return this.subtitleIconResId;
    }
    /**
     * Returns the 36th and last argument, such as ResourceIds.credit_card_footer for CREDIT_CARD.
     */
    public final int getFooterResId() {
        return this.footerResId;
    }
    public final int getInfoResId() {
        return this.infoResId;
    }
    public final int getTitleIconResId() {
        return this.titleIconResId;
    }
    public final int getSubtitleResId() {
        return this.subtitleResId;
    }
    public final int getBalanceLabelResId() {
        return this.balanceLabelResId;
    }
    public final int getTitleResId() {
        return this.titleResId;
    }
    public final int getMenuResId() {
        return this.menuResId;
    }
    public final int getCreditLabelResId() {
        return this.creditLabelResId;
    }
    public final int getFeeResId() {
        return this.feeResId;
    }
    /**
     * Backed by the 10th argument, one of the three ResourceIdsTertiary ids; getLimitIconResId
     * below returns another, the 12th.
     */
    public final int getDetailsIconResId() {
        return this.detailsIconResId;
    }
    public final int getAvailableLabelResId() {
        return this.availableLabelResId;
    }
    public final int getLimitIconResId() {
        return this.limitIconResId;
    }
    public final int getLimitLabelResId() {
        return this.limitLabelResId;
    }
    /**
     * The labels AccountInformationActivity.ResourceProvider reads beyond the 36 ids above. Most are
     * the same for both types; the others differ between OVERDRAFT and CREDIT_CARD.
     */
    public final int dueDateFormatRes() {
        return R.string.account_info_due_date_format;
    }
    public final int daysPluralRes() {
        // daysPluralRes, remainingDaysPluralRes and monthsPluralRes are the only methods here that
        // return an R.plurals id rather than an R.string id.
        return R.plurals.account_info_days;
    }
    public final int remainingDaysPluralRes() {
        return R.plurals.account_info_days_remaining;
    }
    public final int usedLimitLabelRes() {
        // Worked case: OVERDRAFT.usedLimitLabelRes() returns account_info_used_limit_overdraft.
        // CREDIT_CARD, and any constant added later, returns account_info_used_limit_credit_card,
        // because the only test is identity with OVERDRAFT.
        return this == OVERDRAFT ? R.string.account_info_used_limit_overdraft : R.string.account_info_used_limit_credit_card;
    }
    public final int activeStatusRes() {
        return R.string.account_info_status_active;
    }
    public final int inactiveStatusRes() {
        return R.string.account_info_status_inactive;
    }
    public final int interestRateLabelRes() {
        // Same two-way choice as usedLimitLabelRes: the overdraft id for OVERDRAFT, the
        // credit-card id otherwise.
        return this == OVERDRAFT ? R.string.account_info_interest_rate_overdraft : R.string.account_info_interest_rate_credit_card;
    }
    public final int minimumPaymentLabelRes() {
        return R.string.account_info_minimum_payment;
    }
    public final int totalDebtLabelRes() {
        return R.string.account_info_total_debt;
    }
    public final int statementDateLabelRes() {
        return R.string.account_info_statement_date;
    }
    public final int monthsPluralRes() {
        return R.plurals.account_info_months;
    }
    public final int paymentDueDateLabelRes() {
        return R.string.account_info_payment_due_date;
    }
    public final int overdueAmountLabelRes() {
        return R.string.account_info_overdue_amount;
    }
    public final int lastStatementLabelRes() {
        return R.string.account_info_last_statement;
    }
    public final int limitExpiryLabelRes() {
        return R.string.account_info_limit_expiry;
    }
    public final int accruedInterestLabelRes() {
        return R.string.account_info_accrued_interest;
    }
    public final int paymentStatusTextRes() {
        return R.string.account_info_payment_status;
    }
    public final int repaymentLabelRes() {
        return R.string.account_info_repayment;
    }
    public final int cashAdvanceLabelRes() {
        return R.string.account_info_cash_advance;
    }
    public final int billingCycleLabelRes() {
        return R.string.account_info_billing_cycle;
    }
    public final int statementForMonthRes() {
        return R.string.account_info_statement_for_month;
    }
    public final int installmentsLabelRes() {
        return R.string.account_info_installments;
    }
    public final int limitDetailsHeaderRes() {
        // Third of the four branching methods, with the same OVERDRAFT-or-else rule.
        return this == OVERDRAFT ? R.string.account_info_limit_details_overdraft : R.string.account_info_limit_details_credit_card;
    }
    public final int paymentDetailsHeaderRes() {
        return R.string.account_info_payment_details;
    }
    public final int validUntilRes() {
        return R.string.account_info_valid_until;
    }
    public final int paymentsHeaderRes() {
        return R.string.account_info_payments;
    }
    public final int negativeLabelRes() {
        // negativeLabelRes and positiveLabelRes return two different fixed ids and take no amount,
        // so the caller decides which one fits a given value.
        return R.string.account_info_amount_owing;
    }
    public final int positiveLabelRes() {
        return R.string.account_info_amount_in_credit;
    }
    public final int secondaryLabelRes() {
        return R.string.account_info_minimum_due;
    }
    public final int payButtonTextRes() {
        // Last of the four branching methods; like the others, it gives the credit-card id to
        // every constant except OVERDRAFT.
        return this == OVERDRAFT ? R.string.account_info_pay_overdraft : R.string.account_info_pay_credit_card;
    }
}
