package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class MenuResources {

    public static int menu_manage_payees = R.menu.menu_manage_payees;
}
