package resources;

/** Resource identifiers, each equal to the R field of the resource that it names. */
public final class Drawables {

    public static int ic_atm = R.drawable.ic_atm;
    public static int ic_bank = R.drawable.ic_bank;
    public static int ic_bpay = R.drawable.ic_bpay;
    public static int ic_cheque = R.drawable.ic_cheque;
    public static int ic_direct_debit = R.drawable.ic_direct_debit;
    public static int ic_eftpos = R.drawable.ic_eftpos;
    public static int ic_fee = R.drawable.ic_fee;
    public static int ic_giro = R.drawable.ic_giro;
    public static int ic_interest = R.drawable.ic_interest;
    public static int ic_npp = R.drawable.ic_npp;
    public static int ic_paywave = R.drawable.ic_paywave;
    public static int ic_split = R.drawable.ic_split;
    public static int ic_transfer = R.drawable.ic_transfer;
    public static int ic_uncollected = R.drawable.ic_uncollected;
    public static int ic_visa = R.drawable.ic_visa;
}
