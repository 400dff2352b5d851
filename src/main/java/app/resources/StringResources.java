/*
 * Gathers resource ids as mutable public static ints: nine literal values, then fields copied from
 * R.string and R.style when the class is initialized. Other code reads them directly, so
 * reassigning one changes it for every later reader in the process.
 */
package app.resources;

public final class StringResources {

    /**
     * The nine literals are fixed numbers rather than R references, so they do not follow the
     * generated R class when its values change between builds.
     */
    public static int stringResId1 = 2132017464;

    public static int stringResId2 = 2132017465;

    public static int stringResId3 = 2132017467;

    public static int stringResId4 = 2132017468;

    public static int stringResId5 = 2132017469;

    public static int stringResId6 = 2132017514;

    public static int stringResId7 = 2132018329;

    public static int stringResId8 = 2132018395;

    public static int stringResId9 = 2132018433;

    /**
     * Fields from here down keep the same name as their source entry, except selectedTab.
     */
    public static int accountDescriptionFormat = R.string.accountDescriptionFormat;
    public static int composeCancel = R.string.composeCancel;
    public static int composeDiscard = R.string.composeDiscard;
    public static int composeSaveAsDraft = R.string.composeSaveAsDraft;
    public static int details = R.string.details;
    /**
     * dialogTheme and formDialogStyleBinding hold R.style ids, not strings, so they go where a
     * theme or style id is expected, such as a Dialog constructor's theme argument, and not to
     * getString.
     */
    public static int dialogTheme = R.style.dialogTheme;
    public static int formDialogStyleBinding = R.style.formDialogStyleBinding;
    public static int infoSupportScreenName = R.string.infoSupportScreenName;
    public static int intro_cards_screen_name = R.string.intro_cards_screen_name;
    public static int licensing_screen_name = R.string.licensing_screen_name;
    public static int licensing_url = R.string.licensing_url;
    public static int memberOnboardingScreenName = R.string.memberOnboardingScreenName;
    public static int memberOnboardingTertiaryText = R.string.memberOnboardingTertiaryText;
    public static int otp_phone_number_message = R.string.otp_phone_number_message;
    public static int searchFilterFrom = R.string.searchFilterFrom;
    public static int searchFilterMax = R.string.searchFilterMax;
    public static int searchFilterMin = R.string.searchFilterMin;
    public static int searchFilterTo = R.string.searchFilterTo;
    /**
     * selectedTab holds the id of R.string.transaction_history_end, so reading it yields that
     * string's id, whatever the field name suggests.
     */
    public static int selectedTab = R.string.transaction_history_end;
    public static int shareManagementOnboardScreenName = R.string.shareManagementOnboardScreenName;
    public static int support_success_screen_name = R.string.support_success_screen_name;
    public static int tfn_dialog_title = R.string.tfn_dialog_title;
    public static int tfn_entry_dialog_message = R.string.tfn_entry_dialog_message;
    public static int tfn_entry_error = R.string.tfn_entry_error;
    public static int tfn_entry_screen_name = R.string.tfn_entry_screen_name;
    public static int tfn_ineligibility_button_format = R.string.tfn_ineligibility_button_format;
    public static int tfn_ineligibility_link_label = R.string.tfn_ineligibility_link_label;
    public static int tfn_ineligibility_screen_name = R.string.tfn_ineligibility_screen_name;
    public static int tfn_ineligibility_url = R.string.tfn_ineligibility_url;
    public static int tfn_onboarding_dialog_message = R.string.tfn_onboarding_dialog_message;
    public static int tfn_onboarding_screen_name = R.string.tfn_onboarding_screen_name;
    public static int travel_screen_name = R.string.travel_screen_name;
}
