/*
 * Holds six mutable attribute literals, then the CreateZalveNixView styleable array with two of
 * its entries, and one animation id copied from R.
 */
package app.resources;

public final class StyleableAttrs {
    public static int attrRes1 = 2130771997;

    public static int attrRes2 = 2130772000;

    public static int attrRes3 = 2130772001;

    public static int attrRes4 = 2130772019;

    public static int attrRes5 = 2130772020;

    public static int attrRes6 = 2130772022;

    public static int[] CreateZalveNixView = R.styleable.CreateZalveNixView;
    public static int CreateZalveNixView_kmb_round_up_source_account_show_more_icon = R.styleable.CreateZalveNixView_kmb_round_up_source_account_show_more_icon;
    public static int CreateZalveNixView_kmb_round_up_source_account_show_round_up_icon = R.styleable.CreateZalveNixView_kmb_round_up_source_account_show_round_up_icon;
    /**
     * Comes from R.anim, so it is an animation resource id, not a styleable index.
     */
    public static int exitTransition = R.anim.exitTransition;
}
