package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class StringIds {

    public static int accountNumberDescription = R.string.accountNumberDescription;
    public static int accountNumberWithLabel = R.string.accountNumberWithLabel;
    public static int accountNumberWithLabelDescription = R.string.accountNumberWithLabelDescription;
    public static int availableBalanceLabel = R.string.availableBalanceLabel;
    public static int currentBalanceLabel = R.string.currentBalanceLabel;
    public static int emptyStateMessage = R.string.emptyStateMessage;
    public static int errorStateMessage = R.string.errorStateMessage;
}
