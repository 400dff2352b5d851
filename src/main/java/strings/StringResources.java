package strings;

import com.valnonix.mobilebankingkit.R;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class StringResources {

    public static int accountNumberLabel = R.string.accountNumberLabel;
    public static int addLabel = R.string.addLabel;
    public static int bankNameLabel = R.string.bankNameLabel;
    public static int bsbLabel = R.string.bsbLabel;
    public static int cancelLabel = R.string.cancelLabel;
    public static int confirmMessage = R.string.confirmMessage;
    public static int deleteLabel = R.string.deleteLabel;
    public static int editLabel = R.string.editLabel;
    public static int emailLabel = R.string.emailLabel;
    public static int emptyMessage = R.string.emptyMessage;
    public static int errorMessage = R.string.errorMessage;
    public static int helpText = R.string.helpText;
    public static int nameLabel = R.string.nameLabel;
    public static int okLabel = R.string.okLabel;
    public static int payeeLabel = R.string.payeeLabel;
    public static int referenceLabel = R.string.referenceLabel;
    public static int removeLabel = R.string.removeLabel;
    public static int saveLabel = R.string.saveLabel;
    public static int searchHint = R.string.searchHint;
}
