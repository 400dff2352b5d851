package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class StringResources {

    public static int button_delete = R.string.button_delete;
    public static int campaignUrlLinkText = R.string.campaignUrlLinkText;
    public static int datePickerTheme = R.style.datePickerTheme;
    public static int title_bpoint_detail = R.string.title_bpoint_detail;
}
