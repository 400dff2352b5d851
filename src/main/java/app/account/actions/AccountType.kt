/*
 * Lists the account kinds the app knows, each tying a numeric code to resource ids for its title,
 * colors and icons, a card theme, the actions its card offers and a flags value. Gson reads and
 * writes a constant by its SerializedName string, while fromCode looks one up by the code field;
 * both carry the same number for every constant, so they must change together. fromCode scans all
 * constants and throws IllegalStateException for a code none of them has.
 */
package app.account.actions

import app.resources.DrawableIds
import app.resources.StringIds
import com.google.gson.annotations.SerializedName

/**
 * The first eight parameters are passed by position; flags follows the defaulted style and
 * options, so each constant names it. No constant overrides style or options, so all ten use the
 * LIGHT theme and the PAY, INFO and SHARE options.
 */
enum class AccountType(
    val code: Int,

    val title: Int,

    val actionBackgroundColor: Int,

    val textColor: Int,

    val iconColor: Int,

    val payIcon: Int,

    val gripperIcon: Int,

    val dieCutIcon: Int,

    val style: AccountCardStyle.ThemeStyle = AccountCardStyle.ThemeStyle.LIGHT,

    val options: List<AccountOption> = listOf(
        AccountOption.Preset.PAY.toOption(),
        AccountOption.Preset.INFO.toOption(),
        AccountOption.Preset.SHARE.toOption()
    ),
    val flags: Int
) {

    /**
     * Each constant's arguments run code, title, action background color, text color, icon color,
     * pay icon, gripper icon and die-cut icon; the color entries come from StringIds, the icons
     * and flags from DrawableIds.
     */
    @SerializedName("0")
    Deposit(
        0,
        StringIds.depositTitle,
        StringIds.depositActionBackground,
        StringIds.depositTextColor,
        StringIds.depositIconColor,
        DrawableIds.depositPayIcon,
        DrawableIds.depositGripperIcon,
        DrawableIds.depositDieCutIcon,
        flags = DrawableIds.depositFlags
    ),

    @SerializedName("1")
    Loan(
        1,
        StringIds.loanTitle,
        StringIds.loanActionBackground,
        StringIds.loanTextColor,
        StringIds.loanIconColor,
        DrawableIds.loanPayIcon,
        DrawableIds.loanGripperIcon,
        DrawableIds.loanDieCutIcon,
        flags = DrawableIds.loanFlags,
    ),

    @SerializedName("2")
    Generic(
        2,
        StringIds.genericTitle,
        StringIds.genericActionBackground,
        StringIds.genericTextColor,
        StringIds.genericIconColor,
        DrawableIds.genericPayIcon,
        DrawableIds.genericGripperIcon,
        DrawableIds.genericDieCutIcon,
        flags = DrawableIds.genericFlags
    ),

    @SerializedName("3")
    Investment(
        3,
        StringIds.investmentTitle,
        StringIds.investmentActionBackground,
        StringIds.investmentTextColor,
        StringIds.investmentIconColor,
        DrawableIds.investmentPayIcon,
        DrawableIds.investmentGripperIcon,
        DrawableIds.investmentDieCutIcon,
        flags = DrawableIds.investmentFlags
    ),

    @SerializedName("4")
    Savings(
        4,
        StringIds.savingsTitle,
        StringIds.savingsActionBackground,
        StringIds.savingsTextColor,
        StringIds.savingsIconColor,
        DrawableIds.savingsPayIcon,
        DrawableIds.savingsGripperIcon,
        DrawableIds.savingsDieCutIcon,
        flags = DrawableIds.savingsFlags
    ),

    @SerializedName("5")
    Share(
        5,
        StringIds.shareTitle,
        StringIds.shareActionBackground,
        StringIds.shareTextColor,
        StringIds.shareIconColor,
        DrawableIds.sharePayIcon,
        DrawableIds.shareGripperIcon,
        DrawableIds.shareDieCutIcon,
        flags = DrawableIds.shareFlags
    ),

    @SerializedName("6")
    CommercialLoan(
        6,
        StringIds.commercialLoanTitle,
        StringIds.commercialLoanActionBackground,
        StringIds.commercialLoanTextColor,
        StringIds.commercialLoanIconColor,
        DrawableIds.commercialLoanPayIcon,
        DrawableIds.commercialLoanGripperIcon,
        DrawableIds.commercialLoanDieCutIcon,
        flags = DrawableIds.commercialLoanFlags
    ),

    @SerializedName("7")
    PersonalLoan(
        7,
        StringIds.personalLoanTitle,
        StringIds.personalLoanActionBackground,
        StringIds.personalLoanTextColor,
        StringIds.personalLoanIconColor,
        DrawableIds.personalLoanPayIcon,
        DrawableIds.personalLoanGripperIcon,
        DrawableIds.personalLoanDieCutIcon,
        flags = DrawableIds.personalLoanFlags
    ),

    @SerializedName("8")
    HomeLoan(
        8,
        StringIds.homeLoanTitle,
        StringIds.homeLoanActionBackground,
        StringIds.homeLoanTextColor,
        StringIds.homeLoanIconColor,
        DrawableIds.homeLoanPayIcon,
        DrawableIds.homeLoanGripperIcon,
        DrawableIds.homeLoanDieCutIcon,
        flags = DrawableIds.homeLoanFlags
    ),

    /**
     * Adding a constant needs a new unique code, a matching SerializedName string and the
     * semicolon moved after it.
     */
    @SerializedName("9")
    OverDraft(
        9,
        StringIds.overDraftTitle,
        StringIds.overDraftActionBackground,
        StringIds.overDraftTextColor,
        StringIds.overDraftIconColor,
        DrawableIds.overDraftPayIcon,
        DrawableIds.overDraftGripperIcon,
        DrawableIds.overDraftDieCutIcon,
        flags = DrawableIds.overDraftFlags
    );

    companion object {
        /**
         * Linear search over values(): fromCode(4) returns Savings, while fromCode(10) fails with
         * "Unknown account type: 10".
         */
        fun fromCode(code: Int) = values().find { it.code == code }
            ?: error("Unknown account type: $code")
    }
}
