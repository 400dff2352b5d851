/*
 * Holds fourteen mutable int literals, followed by six fields copied from generated R.array and
 * R.integer entries when the class is initialized.
 */
package app.resources;

public final class LayoutResources {
    public static int layoutRes1 = 2130903042;

    public static int layoutRes2 = 2130903046;

    public static int layoutRes3 = 2130903048;

    public static int layoutRes4 = 2130903049;

    public static int layoutRes5 = 2130903050;

    public static int layoutRes6 = 2130903051;

    public static int layoutRes7 = 2130903054;

    public static int layoutRes8 = 2130903056;

    public static int layoutRes9 = 2130903057;

    public static int layoutRes10 = 2130903058;

    public static int layoutRes11 = 2130903059;

    public static int layoutRes12 = 2130903061;

    public static int layoutRes13 = 2130903062;

    public static int layoutRes14 = 2130903064;

    /**
     * Despite the class name, these six fields are not layout ids: two come from R.array and four
     * from R.integer, so they are read with the Resources methods for arrays or integers, not by
     * inflating.
     */
    public static int accountOpenFeatures = R.array.accountOpenFeatures;
    public static int balanceCode = R.integer.balanceCode;
    public static int defaultClearedCode = R.integer.defaultClearedCode;
    public static int defaultCode = R.integer.defaultCode;
    public static int hiddenCode = R.integer.hiddenCode;
    public static int scheduledBalanceFrequencies = R.array.scheduledBalanceFrequencies;
}
