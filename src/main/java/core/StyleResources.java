package core;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class StyleResources {

    public static int datePickerDialogTheme = R.style.datePickerDialogTheme;
    public static int timePickerDialogTheme = R.style.timePickerDialogTheme;
}
