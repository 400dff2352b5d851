/*
 * Holds integer attribute values and attribute id arrays as public static fields, with no methods,
 * for other code to read directly. The first block is plain int literals, the second is int arrays
 * of literal ids, and the last copies entries from the generated R.styleable class under new
 * names. None of the fields is final, so any class can reassign one and every later reader in the
 * process sees the new value; they are also not compile-time constants, so they cannot serve as
 * switch case labels.
 */
package app.resources;

/**
 * Being final, the class cannot be subclassed, but it keeps the implicit public constructor, so
 * instances can still be created even though they carry no instance state.
 */
public final class AttrResources {

    /**
     * The literal values from here down to attrId119 lie between 0 and 36 and repeat freely;
     * nothing in this class links a given field to a particular array.
     */
    public static int attrId001 = 19;

    public static int attrId002 = 7;

    public static int attrId003 = 8;

    public static int attrId004 = 0;

    public static int attrId005 = 0;

    public static int attrId006 = 1;

    public static int attrId007 = 1;

    public static int attrId008 = 0;

    public static int attrId009 = 2;

    public static int attrId010 = 2;

    public static int attrId011 = 1;

    public static int attrId012 = 3;

    public static int attrId013 = 2;

    public static int attrId014 = 0;

    public static int attrId015 = 4;

    public static int attrId016 = 3;

    public static int attrId017 = 1;

    public static int attrId018 = 5;

    public static int attrId019 = 6;

    public static int attrId020 = 0;

    public static int attrId021 = 0;

    public static int attrId022 = 7;

    public static int attrId023 = 1;

    public static int attrId024 = 8;

    public static int attrId025 = 13;

    public static int attrId026 = 9;

    public static int attrId027 = 0;

    public static int attrId028 = 14;

    public static int attrId029 = 10;

    public static int attrId030 = 11;

    public static int attrId031 = 0;

    public static int attrId032 = 12;

    public static int attrId033 = 1;

    public static int attrId034 = 13;

    public static int attrId035 = 14;

    public static int attrId036 = 0;

    public static int attrId037 = 15;

    public static int attrId038 = 16;

    public static int attrId039 = 0;

    public static int attrId040 = 17;

    public static int attrId041 = 1;

    public static int attrId042 = 18;

    public static int attrId043 = 2;

    public static int attrId044 = 19;

    public static int attrId045 = 20;

    public static int attrId046 = 0;

    public static int attrId047 = 21;

    public static int attrId048 = 1;

    public static int attrId049 = 22;

    public static int attrId050 = 23;

    public static int attrId051 = 0;

    public static int attrId052 = 24;

    public static int attrId053 = 1;

    public static int attrId054 = 0;

    public static int attrId055 = 25;

    public static int attrId056 = 2;

    public static int attrId057 = 26;

    public static int attrId058 = 3;

    public static int attrId059 = 0;

    public static int attrId060 = 27;

    public static int attrId061 = 28;

    public static int attrId062 = 0;

    public static int attrId063 = 0;

    public static int attrId064 = 29;

    public static int attrId065 = 1;

    public static int attrId066 = 1;

    public static int attrId067 = 30;

    public static int attrId068 = 31;

    public static int attrId069 = 0;

    public static int attrId070 = 0;

    public static int attrId071 = 32;

    public static int attrId072 = 1;

    public static int attrId073 = 1;

    public static int attrId074 = 33;

    public static int attrId075 = 2;

    public static int attrId076 = 2;

    public static int attrId077 = 34;

    public static int attrId078 = 4;

    public static int attrId079 = 3;

    public static int attrId080 = 35;

    public static int attrId081 = 5;

    public static int attrId082 = 4;

    public static int attrId083 = 36;

    public static int attrId084 = 6;

    public static int attrId085 = 5;

    public static int attrId086 = 7;

    public static int attrId087 = 6;

    public static int attrId088 = 0;

    public static int attrId089 = 8;

    public static int attrId090 = 7;

    public static int attrId091 = 1;

    public static int attrId092 = 9;

    public static int attrId093 = 8;

    public static int attrId094 = 10;

    public static int attrId095 = 9;

    public static int attrId096 = 0;

    public static int attrId097 = 11;

    public static int attrId098 = 10;

    public static int attrId099 = 12;

    public static int attrId100 = 11;

    public static int attrId101 = 0;

    public static int attrId102 = 13;

    public static int attrId103 = 12;

    public static int attrId104 = 1;

    public static int attrId105 = 13;

    public static int attrId106 = 2;

    public static int attrId107 = 0;

    public static int attrId108 = 14;

    public static int attrId109 = 3;

    public static int attrId110 = 1;

    public static int attrId111 = 16;

    public static int attrId112 = 4;

    public static int attrId113 = 2;

    public static int attrId114 = 17;

    public static int attrId115 = 5;

    public static int attrId116 = 3;

    public static int attrId117 = 18;

    public static int attrId118 = 6;

    public static int attrId119 = 4;

    /**
     * Each array below is a separate object created at class initialization, and because the
     * reference is public, any caller can change its elements in place.
     */
    public static int[] attrIds01 = {2130969759};

    public static int[] attrIds02 = {2130969082};

    public static int[] attrIds03 = {2130969726, 2130969727};

    /**
     * Twenty ids kept in ascending order. If an array like this is passed to
     * Context.obtainStyledAttributes, the returned TypedArray is indexed by position in the array,
     * so reordering or inserting an id shifts the position of every later entry.
     */
    public static int[] attrIds04 = {2130969039, 2130969422, 2130969423, 2130969424, 2130969425,
        2130969426, 2130969485, 2130969535, 2130969661, 2130969662, 2130969665, 2130969666, 2130969696,
        2130969697, 2130969698, 2130969946, 2130969947, 2130969954, 2130970010, 2130970017};

    /**
     * Thirty-seven consecutive ids, each one larger than the one before; removing or inserting one
     * changes the length and the position of every id after it.
     */
    public static int[] attrIds05 = {2130969492, 2130969493, 2130969494, 2130969495, 2130969496,
        2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504,
        2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512,
        2130969513, 2130969514, 2130969515, 2130969516, 2130969517, 2130969518, 2130969519, 2130969520,
        2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528};

    /**
     * Two ids, ascending like every other array in this block.
     */
    public static int[] attrIds06 = {2130968976, 2130968983};

    public static int[] attrIds07 = {2130968708};

    /**
     * Nine consecutive ids with no gaps.
     */
    public static int[] attrIds08 = {2130968802, 2130968803, 2130968804, 2130968805, 2130968806,
        2130968807, 2130968808, 2130968809, 2130968810};

    public static int[] attrIds09 = {2130968975, 2130968977, 2130969023, 2130969760};

    public static int[] attrIds10 = {2130969037, 2130969752};

    public static int[] attrIds11 = {2130968974};

    public static int[] attrIds12 = {2130969178, 2130969179};

    public static int[] attrIds13 = {2130968931};

    public static int[] attrIds14 = {2130969220, 2130969221, 2130969222};

    public static int[] attrIds15 = {2130969004, 2130969224};

    public static int[] attrIds16 = {2130969266, 2130969753, 2130969761, 2130970043};

    public static int[] attrIds17 = {2130969269, 2130969270};

    /**
     * Fourteen ids; the two much smaller values come first, so the whole array stays in ascending
     * order.
     */
    public static int[] attrIds18 = {16842901, 16843296, 2130968703, 2130968991, 2130969010,
        2130969031, 2130969060, 2130969116, 2130969184, 2130969186, 2130969271, 2130969480,
        2130969482, 2130970036};

    public static int[] attrIds19 = {2130969263, 2130969483, 2130969601, 2130969602, 2130969921};

    public static int[] attrIds20 = {2130968652, 2130969714, 2130969765};

    public static int[] attrIds21 = {2130969543, 2130969783};

    public static int[] attrIds22 = {2130969819};

    /**
     * Twenty-nine ids: a consecutive run of twenty-four, then five more that skip two values
     * between them, still ascending.
     */
    public static int[] attrIds23 = {2130969842, 2130969843, 2130969844, 2130969845, 2130969846,
        2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969853, 2130969854,
        2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862,
        2130969863, 2130969864, 2130969865, 2130969867, 2130969868, 2130969870, 2130969871, 2130969872};

    /**
     * From here on, each field copies a value from R.styleable when this class is initialized. An
     * int field keeps its own copy, while an array field refers to the same array object as
     * R.styleable, so changing an element through either name changes it for both.
     */
    public static int[] AccountOverview = R.styleable.AccountOverview;
    /**
     * Pairs with the AccountOverview array above it; both names match their R.styleable sources
     * one to one.
     */
    public static int AccountOverview_icon_top_margin = R.styleable.AccountOverview_icon_top_margin;
    /**
     * The field name says AstAccountBottomSheetTextView, but the value comes from the
     * AsterAccountBottomSheetView styleable, the same one as the array two fields below.
     */
    public static int AstAccountBottomSheetTextView_subTitle = R.styleable.AsterAccountBottomSheetView_subTitle;
    /**
     * Also taken from AsterAccountBottomSheetView despite the BottomSheetListElement name, so it
     * pairs with the array on the next line.
     */
    public static int AstBottomSheetListElement_title = R.styleable.AsterAccountBottomSheetView_title;
    public static int[] AsterAccountBottomSheetView = R.styleable.AsterAccountBottomSheetView;
    /**
     * This array and its showIcons and showTitle entries keep the same names as their R.styleable
     * sources.
     */
    public static int[] DashboardShortcutsNavigationView = R.styleable.DashboardShortcutsNavigationView;
    public static int DashboardShortcutsNavigationView_showIcons = R.styleable.DashboardShortcutsNavigationView_showIcons;
    public static int DashboardShortcutsNavigationView_showTitle = R.styleable.DashboardShortcutsNavigationView_showTitle;
    /**
     * StatusSelectorBottomSheetView keeps its source names, including the sbsv_ prefix on the
     * title entry.
     */
    public static int[] StatusSelectorBottomSheetView = R.styleable.StatusSelectorBottomSheetView;
    public static int StatusSelectorBottomSheetView_sbsv_title = R.styleable.StatusSelectorBottomSheetView_sbsv_title;
    /**
     * TabLayout here names the AppTabLayout styleable array, and the two fields after it take
     * their indexes from AppTabLayout as well, so they must be read against this array.
     */
    public static int[] TabLayout = R.styleable.AppTabLayout;
    public static int TabLayout_tabDivider = R.styleable.AppTabLayout_tabDivider;
    public static int TabLayout_tabTextAppearance = R.styleable.AppTabLayout_tabTextAppearance;
    /**
     * The entries from here down use camelCase names that drop the styleable prefix, such as
     * accountCardViewShowBadge for AccountCardView_showBadge.
     */
    public static int[] accountCardViewAttrs = R.styleable.AccountCardView;
    public static int accountCardViewShowBadge = R.styleable.AccountCardView_showBadge;
    public static int[] bannerAdvertView = R.styleable.BannerAdvertView;
    public static int bannerAdvertViewImage = R.styleable.BannerAdvertView_bannerImage;
    public static int bannerAdvertViewText = R.styleable.BannerAdvertView_bannerText;
    public static int[] bottomSheetAttrs = R.styleable.BottomSheetView;
    public static int bottomSheetTitle = R.styleable.BottomSheetView_bottomSheetTitle;
    /**
     * All nine circleIndicator fields read from the CircleIndicator styleable, and each name drops
     * the ci_ prefix of its source.
     */
    public static int[] circleIndicator = R.styleable.CircleIndicator;
    public static int circleIndicatorAnimator = R.styleable.CircleIndicator_ci_animator;
    public static int circleIndicatorAnimatorReverse = R.styleable.CircleIndicator_ci_animator_reverse;
    public static int circleIndicatorDrawable = R.styleable.CircleIndicator_ci_drawable;
    public static int circleIndicatorDrawableUnselected = R.styleable.CircleIndicator_ci_drawable_unselected;
    public static int circleIndicatorGravity = R.styleable.CircleIndicator_ci_gravity;
    public static int circleIndicatorHeight = R.styleable.CircleIndicator_ci_height;
    public static int circleIndicatorMargin = R.styleable.CircleIndicator_ci_margin;
    public static int circleIndicatorOrientation = R.styleable.CircleIndicator_ci_orientation;
    public static int circleIndicatorWidth = R.styleable.CircleIndicator_ci_width;
    /**
     * Only the array name adds an Attrs suffix; the hideLeft and hideRight entries map one to one.
     */
    public static int[] gradientOverlayViewAttrs = R.styleable.GradientOverlayView;
    public static int gradientOverlayViewHideLeft = R.styleable.GradientOverlayView_hideLeft;
    public static int gradientOverlayViewHideRight = R.styleable.GradientOverlayView_hideRight;
    public static int[] labelledSwitchView = R.styleable.LabelledSwitchView;
    public static int labelledSwitchViewLabel = R.styleable.LabelledSwitchView_switchLabel;
    public static int labelledSwitchViewLabelColor = R.styleable.LabelledSwitchView_switchLabelColor;
    /**
     * The materialTextInputLayout fields drop the mtil_ prefix; for instance,
     * materialTextInputLayoutHint holds R.styleable.MaterialTextInputLayout_mtil_hint.
     */
    public static int[] materialTextInputLayout = R.styleable.MaterialTextInputLayout;
    public static int materialTextInputLayoutAlternateBackground = R.styleable.MaterialTextInputLayout_mtil_alternateBackground;
    public static int materialTextInputLayoutDrawableEnd = R.styleable.MaterialTextInputLayout_mtil_drawableEnd;
    public static int materialTextInputLayoutEnabled = R.styleable.MaterialTextInputLayout_mtil_enabled;
    public static int materialTextInputLayoutErrorDrawable = R.styleable.MaterialTextInputLayout_mtil_errorDrawable;
    public static int materialTextInputLayoutHint = R.styleable.MaterialTextInputLayout_mtil_hint;
    public static int materialTextInputLayoutHintEnabled = R.styleable.MaterialTextInputLayout_mtil_hintEnabled;
    public static int materialTextInputLayoutInputType = R.styleable.MaterialTextInputLayout_mtil_inputType;
    public static int materialTextInputLayoutLabel = R.styleable.MaterialTextInputLayout_mtil_label;
    public static int materialTextInputLayoutMaxLength = R.styleable.MaterialTextInputLayout_mtil_maxLength;
    public static int materialTextInputLayoutMaxLines = R.styleable.MaterialTextInputLayout_mtil_maxLines;
    public static int materialTextInputLayoutShowCharactersRemaining = R.styleable.MaterialTextInputLayout_mtil_showCharactersRemaining;
    public static int materialTextInputLayoutTextSize = R.styleable.MaterialTextInputLayout_mtil_textSize;
    public static int materialTextInputLayoutTitleCaseHint = R.styleable.MaterialTextInputLayout_mtil_titleCaseHint;
    /**
     * The notificationBubble fields drop the nb_ prefix of their NotificationBubble source
     * entries.
     */
    public static int[] notificationBubbleAttrs = R.styleable.NotificationBubble;
    public static int notificationBubbleCount = R.styleable.NotificationBubble_nb_count;
    public static int notificationBubbleFillColor = R.styleable.NotificationBubble_nb_fillColor;
    public static int notificationBubbleMaxCount = R.styleable.NotificationBubble_nb_maxCount;
    public static int notificationBubbleStrokeColor = R.styleable.NotificationBubble_nb_strokeColor;
    public static int notificationBubbleTextColor = R.styleable.NotificationBubble_nb_textColor;
    /**
     * The three fields after this array come from QuickTransferBottomSheetView but have short
     * names ending in Attr, without the view prefix.
     */
    public static int[] quickTransferBottomSheetAttrs = R.styleable.QuickTransferBottomSheetView;
    public static int resultMessageAttr = R.styleable.QuickTransferBottomSheetView_resultMessage;
    public static int settingButtonTextAttr = R.styleable.QuickTransferBottomSheetView_settingButtonText;
    public static int showSettingIconAttr = R.styleable.QuickTransferBottomSheetView_showSettingIcon;
}
