package res;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Menus {

    public static int imt_update_bank = R.menu.imt_update_bank;
}
