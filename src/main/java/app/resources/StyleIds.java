package app.resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class StyleIds {

    public static int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static int boldTextAppearance = R.style.boldTextAppearance;
    public static int date_picker_dialog_theme = R.style.date_picker_dialog_theme;
    public static int dialogTheme = R.style.dialogTheme;
}
