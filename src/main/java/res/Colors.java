package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Colors {

    public static int divider = R.color.divider;
    public static int info_card_background = R.color.info_card_background;
    public static int label_text = R.color.label_text;
    public static int screen_background = R.color.screen_background;
    public static int text_disabled = R.color.text_disabled;
    public static int text_enabled = R.color.text_enabled;
    public static int value_text_active = R.color.value_text_active;
    public static int value_text_inactive = R.color.value_text_inactive;
}
