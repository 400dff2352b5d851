/*
 * Holds dimension resource identifiers as public static int fields for other code to read. The
 * first block stores literal identifiers, while the second takes its values from R.dimen, except
 * for b and m, which copy fields from the first block. The class has no methods, so all of its
 * state is these fields, shared by every caller and set once when the class initializes.
 */
package app.resources;

/** Resource identifiers. */
public final class DimenIds {

    /**
     * These literal identifiers run in ascending numeric order down to DIMEN_J. Because the fields
     * are not final, they are not compile-time constants. Callers read the current value at run
     * time, and the fields cannot serve as switch case labels.
     */
    public static int DIMEN_LOWER_A = 2131165266;
    public static int DIMEN_LOWER_B = 2131165273;
    public static int DIMEN_LOWER_C = 2131165274;
    public static int DIMEN_LOWER_D = 2131165275;
    public static int DIMEN_LOWER_E = 2131165294;
    public static int DIMEN_LOWER_F = 2131165298;
    public static int DIMEN_LOWER_G = 2131165361;
    public static int DIMEN_LOWER_H = 2131165362;
    public static int DIMEN_LOWER_I = 2131165363;
    public static int DIMEN_LOWER_J = 2131165372;
    public static int DIMEN_LOWER_K = 2131165376;
    public static int DIMEN_LOWER_L = 2131165380;
    public static int DIMEN_LOWER_M = 2131165381;
    public static int DIMEN_LOWER_N = 2131166006;
    public static int DIMEN_LOWER_O = 2131166030;
    public static int DIMEN_LOWER_P = 2131166034;
    public static int DIMEN_LOWER_Q = 2131166035;
    public static int DIMEN_LOWER_R = 2131166036;
    public static int DIMEN_LOWER_S = 2131166037;
    public static int DIMEN_LOWER_T = 2131166038;
    public static int DIMEN_LOWER_U = 2131166039;
    public static int DIMEN_LOWER_V = 2131166040;
    public static int DIMEN_LOWER_W = 2131166041;
    public static int DIMEN_LOWER_X = 2131166042;
    public static int DIMEN_LOWER_Y = 2131166043;
    public static int DIMEN_LOWER_Z = 2131166044;
    public static int DIMEN_A = 2131166045;
    public static int DIMEN_B = 2131166053;
    public static int DIMEN_C = 2131166056;
    public static int DIMEN_D = 2131166069;
    public static int DIMEN_E = 2131166071;
    public static int DIMEN_F = 2131166072;
    public static int DIMEN_G = 2131166073;
    public static int DIMEN_H = 2131166074;
    public static int DIMEN_I = 2131166075;
    public static int DIMEN_J = 2131166076;

    /**
     * Each field from here on is assigned once, during class initialization. A field copied from
     * R.dimen holds the value that R.dimen had at that moment, and it keeps that value unless code
     * here reassigns it.
     */
    public static int amount_input_text_size_compact = R.dimen.amount_input_text_size_compact;
    public static int amount_label_text_size_compact = R.dimen.amount_label_text_size_compact;
    /**
     * This copies DIMEN_LOWER_B's value during class initialization, which runs static
     * initializers in textual order. It must stay below DIMEN_LOWER_B, because moving it above
     * would be an illegal forward reference. Reassigning DIMEN_LOWER_B afterwards leaves this
     * field unchanged.
     */
    public static int b = DIMEN_LOWER_B;
    public static int bodyTextSize = R.dimen.bodyTextSize;
    public static int cardCornerRadius = R.dimen.cardCornerRadius;
    public static int chartAxisTop = R.dimen.chartAxisTop;
    public static int chartInnerRadius = R.dimen.chartInnerRadius;
    public static int chartLabelTextSize = R.dimen.chartLabelTextSize;
    public static int chartOuterRadius = R.dimen.chartOuterRadius;
    public static int chartStrokeWidth = R.dimen.chartStrokeWidth;
    public static int chartTickPadding = R.dimen.chartTickPadding;
    public static int chartTitleTextSize = R.dimen.chartTitleTextSize;
    public static int dashGap = R.dimen.dashGap;
    public static int dashLength = R.dimen.dashLength;
    public static int dashStrokeWidth = R.dimen.dashStrokeWidth;
    public static int defaultTextSize = R.dimen.defaultTextSize;
    public static int descriptionTextSize = R.dimen.descriptionTextSize;
    public static int disclaimerTextSize = R.dimen.disclaimerTextSize;
    public static int graph_top_padding = R.dimen.graph_top_padding;
    public static int gridMarkerHeight = R.dimen.gridMarkerHeight;
    public static int gridMarkerWidth = R.dimen.gridMarkerWidth;
    public static int gridOutlineWidth = R.dimen.gridOutlineWidth;
    public static int home_account_card_width = R.dimen.home_account_card_width;
    public static int indicatorGapSize = R.dimen.indicatorGapSize;
    public static int indicatorPrimaryStrokeWidth = R.dimen.indicatorPrimaryStrokeWidth;
    public static int indicatorRadius = R.dimen.indicatorRadius;
    public static int indicatorSpacing = R.dimen.indicatorSpacing;
    public static int indicatorStrokeWidth = R.dimen.indicatorStrokeWidth;
    public static int lineSpacing = R.dimen.lineSpacing;
    /**
     * Like b, this copies DIMEN_LOWER_M once and must stay declared after it.
     */
    public static int m = DIMEN_LOWER_M;
    public static int success_text_size = R.dimen.success_text_size;
    public static int threadBodyTextSize = R.dimen.threadBodyTextSize;
    public static int warningMessage = R.dimen.warningMessage;
    public static int warningTitle = R.dimen.warningTitle;
}
