package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class StyleResources {

    public static int timePickerDialogTheme = R.style.timePickerDialogTheme;
}
