package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class StringIds {

    public static int chooseTokenTitle = R.string.chooseTokenTitle;
    public static int currentDeletedToken = R.string.currentDeletedToken;
    public static int deleteTokenMessage = R.string.deleteTokenMessage;
    public static int manageTokensTitle = R.string.manageTokensTitle;
    public static int tokenDeleteHelp = R.string.tokenDeleteHelp;
}
