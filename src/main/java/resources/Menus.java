package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Menus {

    public static int menu_accounts = R.menu.menu_accounts;
}
