package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Strings {

    public static int card_name = R.string.card_name;
    public static int card_number = R.string.card_number;
    public static int copied_to_clipboard = R.string.copied_to_clipboard;
    public static int cvv = R.string.cvv;
    public static int expiry_date = R.string.expiry_date;
    public static int imt_bank_search_account_error = R.string.imt_bank_search_account_error;
    public static int imt_bank_search_bank_error = R.string.imt_bank_search_bank_error;
    public static int imt_bank_search_code_error = R.string.imt_bank_search_code_error;
    public static int imt_bank_search_hint = R.string.imt_bank_search_hint;
    public static int imt_bank_search_name_error = R.string.imt_bank_search_name_error;
    public static int imt_bank_search_results_title = R.string.imt_bank_search_results_title;
    public static int imt_bank_search_screen_name = R.string.imt_bank_search_screen_name;
    public static int imt_bank_search_title = R.string.imt_bank_search_title;
}
