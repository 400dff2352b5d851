package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class ViewIds {

    public static int credentialRow = R.id.credentialRow;
    public static int idText = R.id.idText;
    public static int menuDelete = R.id.menuDelete;
    public static int menuDone = R.id.menuDone;
    public static int nameText = R.id.nameText;
    public static int statusIcon = R.id.statusIcon;
    public static int statusText = R.id.statusText;
}
