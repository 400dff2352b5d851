package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Layouts {

    public static int activity_accounts = R.layout.activity_accounts;
    public static int code_tabs = R.layout.code_tabs;
    public static int custom_action_card = R.layout.custom_action_card;
    public static int custom_guided_text_view = R.layout.custom_guided_text_view;
    public static int custom_icon_text_2 = R.layout.custom_icon_text_2;
    public static int item_ledger_date_row = R.layout.item_ledger_date_row;
    public static int item_ledger_header = R.layout.item_ledger_header;
    public static int item_ledger_transaction = R.layout.item_ledger_transaction;
    public static int item_loading = R.layout.item_loading;
    public static int item_transaction = R.layout.item_transaction;
    public static int item_transaction_date_row = R.layout.item_transaction_date_row;
    public static int loading_recycler = R.layout.loading_recycler;
    public static int overlay_form = R.layout.overlay_form;
    public static int recycler_with_header = R.layout.recycler_with_header;
    public static int recycler_with_overlay = R.layout.recycler_with_overlay;
}
