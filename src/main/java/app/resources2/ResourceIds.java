/*
 * Exposes two public, non-final static view ids copied from generated R id constants.
 */
package app.resources2;

public final class ResourceIds {
    public static int secondaryLabelId = R.id.material3_timepicker_minute_label;
    public static int primaryLabelId = R.id.mtrl_picker_text_input_date;
}
