package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ColorIds {

    public static int WhiteColor = R.color.WhiteColor;
    public static int bottomBarBackground = R.color.bottomBarBackground;
    public static int clickableText = R.color.clickableText;
    public static int codeExpiring = R.color.codeExpiring;
    public static int codeValid = R.color.codeValid;
    public static int divider = R.color.divider;
    public static int enquiryItemText = R.color.enquiryItemText;
    public static int error = R.color.error;
    public static int expiryWarning = R.color.expiryWarning;
    public static int headerColor = R.color.headerColor;
    public static int header_text = R.color.header_text;
    public static int screenBackground = R.color.screenBackground;
    public static int screen_background = R.color.screen_background;
    public static int textHint = R.color.textHint;
    public static int textPrimary = R.color.textPrimary;
    public static int titleText = R.color.titleText;
}
