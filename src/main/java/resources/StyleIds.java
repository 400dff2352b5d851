package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class StyleIds {

    public static int datePickerDialogTheme = R.style.datePickerDialogTheme;
}
