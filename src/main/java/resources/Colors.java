package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Colors {

    public static int credit_amount = R.color.credit_amount;
    public static int debit_amount = R.color.debit_amount;
    public static int transaction_background = R.color.transaction_background;
    public static int uncollected_background = R.color.uncollected_background;
}
