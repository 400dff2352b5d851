package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ColorIds {

    public static int COLOR_PRIMARY = R.color.COLOR_PRIMARY;
    public static int MT_WHITE = R.color.MT_WHITE;
    public static int account_open_success_text = R.color.account_open_success_text;
    public static int bottomBar = R.color.bottomBar;
    public static int bottomBarBackground = R.color.bottomBarBackground;
    public static int bottomPanelBackground = R.color.bottomPanelBackground;
    public static int bottom_bar_background = R.color.bottom_bar_background;
    public static int detailText = R.color.detailText;
    public static int disabledText = R.color.disabledText;
    public static int divider = R.color.divider;
    public static int dividerLine = R.color.dividerLine;
    public static int feedbackSuccessText = R.color.feedbackSuccessText;
    public static int headerText = R.color.headerText;
    public static int headingText = R.color.headingText;
    public static int indicatorBackdrop = R.color.indicatorBackdrop;
    public static int indicatorBackground = R.color.indicatorBackground;
    public static int indicatorText = R.color.indicatorText;
    public static int labelText = R.color.labelText;
    public static int messageText = R.color.messageText;
    public static int neutral_fff8 = R.color.neutral_fff8;
    public static int primaryText = R.color.primaryText;
    public static int screen_background = R.color.screen_background;
    public static int secondaryText = R.color.secondaryText;
    public static int send_button_background = R.color.send_button_background;
    public static int sheetActionText = R.color.sheetActionText;
    public static int sheetTitleText = R.color.sheetTitleText;
    public static int statusActionRequired = R.color.statusActionRequired;
    public static int statusActive = R.color.statusActive;
    public static int statusInactive = R.color.statusInactive;
    public static int statusPaused = R.color.statusPaused;
    public static int surfaceBackground = R.color.surfaceBackground;
    public static int toolbarBackground = R.color.toolbarBackground;
    public static int warningText = R.color.warningText;
}
