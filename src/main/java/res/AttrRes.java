/*
 * Maps attribute names to int IDs. The values rise in declaration order but with gaps, so they
 * cannot be walked as a contiguous range. Each field is a public static int and not final. It is
 * therefore not a compile-time constant: callers read it at runtime instead of inlining it, and it
 * cannot serve as a switch case label or an annotation value. The same name in another class of
 * this package holds an unrelated value.
 */
package res;

/** Resource ID numbers. */
public final class AttrRes {

	/**
	 * Any code can overwrite these fields, which changes the value every later reader sees.
	 */
	public static int alpha = 2130968581;
	public static int autoCompleteMode = 2130968582;
	public static int buttonAspectMinimum = 2130968584;
	public static int buttonPaddingBottom = 2130968586;
	public static int buttonPaddingLeft = 2130968587;
	public static int buttonPaddingRight = 2130968588;
	public static int buttonPaddingTop = 2130968589;
	public static int color = 2130968591;
	public static int columnCount = 2130968603;
	public static int content = 2130968607;
	public static int counterEnabled = 2130968610;
	public static int counterMaxLength = 2130968611;
	public static int disabledColor = 2130968619;
	public static int disabledColorLight = 2130968620;
	public static int disabledColorDark = 2130968621;
	public static int errorEnabled = 2130968643;
	public static int expanded = 2130968735;
	public static int fontFamily = 2130968770;
	public static int fontProviderAuthority = 2130968781;
	public static int fontProviderCerts = 2130968845;
	public static int fontProviderFetchStrategy = 2130968847;
	public static int fontProviderFetchTimeout = 2130968849;
	public static int fontProviderPackage = 2130968850;
	public static int fontProviderQuery = 2130968851;
	public static int fontStyle = 2130968877;
	public static int fontWeight = 2130968901;
	public static int hintAnimationEnabled = 2130968990;
	public static int hintEnabled = 2130969019;
	public static int imageDisabledOverlayAlpha = 2130969024;
	public static int imageOverlayAlpha = 2130969030;
	public static int itemBackground = 2130969189;
	public static int labelText = 2130969207;
	public static int layout = 2130969377;
	public static int layout_columnSpan = 2130969378;
	public static int layout_gravity = 2130969626;
	public static int liftOnScroll = 2130969673;
	public static int liftOnScrollTargetViewId = 2130969675;
	public static int listDivider = 2130969707;
	public static int listItemLayout = 2130969708;
	public static int listLayout = 2130969709;
	public static int nestedScrollViewStyle = 2130969787;
	public static int order = 2130969840;
	public static int orderInCategory = 2130969923;
	public static int paddingHorizontal = 2130969991;
	public static int paddingVertical = 2130969992;

	/**
	 * Unlike the literals above, this copies R.attr.rippleBackground when AttrRes is initialized.
	 * A later reassignment of that source field is not reflected here.
	 */
	public static int rippleBackground = R.attr.rippleBackground;
	} // class AttrRes
