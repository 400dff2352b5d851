package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class LayoutIds {

    public static int details = R.layout.details;
    public static int icon_text_item = R.layout.icon_text_item;
    public static int loading_list = R.layout.loading_list;
    public static int loading_recycler = R.layout.loading_recycler;
    public static int payment_account_list = R.layout.payment_account_list;
    public static int progress_item = R.layout.progress_item;
    public static int quick_transfer_screen = R.layout.quick_transfer_screen;
    public static int recycler = R.layout.recycler;
}
