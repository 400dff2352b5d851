package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Ids {

    public static int account_information_sheet = R.id.account_information_sheet;
    public static int accounts_spinner = R.id.accounts_spinner;
    public static int action_clear_search = R.id.action_clear_search;
    public static int action_search = R.id.action_search;
    public static int action_spend_tracker = R.id.action_spend_tracker;
    public static int amount_text = R.id.amount_text;
    public static int availability_date_text = R.id.availability_date_text;
    public static int bpay_button = R.id.bpay_button;
    public static int cleared_indicator = R.id.cleared_indicator;
    public static int close_overlay_button = R.id.close_overlay_button;
    public static int date_text = R.id.date_text;
    public static int description_text = R.id.description_text;
    public static int failed_payments_banner = R.id.failed_payments_banner;
    public static int failed_payments_text = R.id.failed_payments_text;
    public static int international_button = R.id.international_button;
    public static int loading_progress = R.id.loading_progress;
    public static int pay_anyone_button = R.id.pay_anyone_button;
    public static int pay_overlay_container = R.id.pay_overlay_container;
    public static int quick_pay_button = R.id.quick_pay_button;
    public static int root_layout = R.id.root_layout;
    public static int search_status_text = R.id.search_status_text;
    public static int swipe_refresh = R.id.swipe_refresh;
    public static int toolbar = R.id.toolbar;
    public static int transaction_icon = R.id.transaction_icon;
    public static int transaction_list = R.id.transaction_list;
    public static int transfer_button = R.id.transfer_button;
    public static int uncollected_indicator = R.id.uncollected_indicator;
}
