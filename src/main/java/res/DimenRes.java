/*
 * Maps dimension names to int IDs as public static fields that are not final. Values rise in
 * declaration order with gaps, e.g. between formSpacing and tabLayoutDefaultHeight.
 */
package res;

/** Resource ID numbers. */
public final class DimenRes {

	public static int buttonPadding = 2131165193;
	public static int buttonPaddingDefaultBottom = 2131165194;
	public static int cardPadding = 2131165206;
	public static int cardPaddingBottom = 2131165207;
	public static int dialogPadding = 2131165225;
	public static int dialogPaddingBottom = 2131165226;
	public static int drawerArrowSize = 2131165238;
	public static int floatingButtonMargin = 2131165239;
	public static int formLineWidth = 2131165243;
	public static int formPadding = 2131165244;
	public static int formSpacing = 2131165245;
	public static int tabLayoutDefaultHeight = 2131166063;
	public static int tabLayoutScrollableHeight = 2131166064;
	public static int tabLayoutTextSize = 2131166066;
	public static int mPinMargin = 2131166067;

	} // class DimenRes
