package app.theme.typography;

import app.resources.MiscResourceIds;

import Y0.U_2;

import text.font.C_2;
import text.font.l_2;
import text.font.n_2;
import text.font.r_2;

import j1.j_2;

import k1.y_2;

public final class TextStyles {
    /**
     * Both fonts are created once and shared by every style below.
     */
    private static final l_2 fontRegular = n_2.a(r_2.b(MiscResourceIds.regularFontRes, null, 0, 0, 14, null));
    private static final l_2 fontMedium = n_2.a(r_2.b(MiscResourceIds.mediumFontRes, null, 0, 0, 14, null));
    /**
     * A single letter-spacing value shared by every style in this class.
     */
    private static final long letterSpacing = y_2.d(1.25d);
    /**
     * Apart from the size and font, the styles pass identical arguments; keep the trailing int in
     * step with whichever slots are filled.
     */
    private static final U_2 headline1 = new U_2(0L, y_2.g(40), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 headline2 = new U_2(0L, y_2.g(24), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 headline3 = new U_2(0L, y_2.g(20), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 headline4 = new U_2(0L, y_2.g(16), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 subtitle1 = new U_2(0L, y_2.g(16), C_2.b.d(), null, null, fontMedium, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 subtitle2 = new U_2(0L, y_2.g(14), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 body1 = new U_2(0L, y_2.g(14), C_2.b.d(), null, null, fontMedium, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 body2 = new U_2(0L, y_2.g(13), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 buttonStyle = new U_2(0L, y_2.g(13), C_2.b.d(), null, null, fontMedium, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 captionStyle = new U_2(0L, y_2.g(12), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 overlineStyle = new U_2(0L, y_2.g(12), C_2.b.d(), null, null, fontMedium, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 labelStyle = new U_2(0L, y_2.g(11), C_2.b.d(), null, null, fontMedium, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    /**
     * This style and tinyLabelStyle fill one more slot with j_2.b.d(), and they pass a different
     * trailing int. Change the slot and the int together.
     */
    private static final U_2 smallLabelStyle = new U_2(0L, y_2.g(17), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, j_2.b.d(), 0, letterSpacing, null, null, null, 0, 0, null, 16613337, null);
    private static final U_2 tinyLabelStyle = new U_2(0L, y_2.g(11), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, j_2.b.d(), 0, letterSpacing, null, null, null, 0, 0, null, 16613337, null);
    private static final U_2 emphasisStyle = new U_2(0L, y_2.g(11), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 footnoteStyle = new U_2(0L, y_2.g(28), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 quoteStyle = new U_2(0L, y_2.g(22), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);
    private static final U_2 codeStyle = new U_2(0L, y_2.g(10), C_2.b.d(), null, null, fontRegular, null, 0L, null, null, null, 0L, null, null, null, 0, 0, letterSpacing, null, null, null, 0, 0, null, 16646105, null);

    /**
     * Each getter hands out the same shared instance on every call.
     */
    public static final U_2 getBodyStyle() {
        return headline2;
    }

    public static final U_2 getButtonStyle() {
        return buttonStyle;
    }

    public static final U_2 getLabelStyle() {
        return labelStyle;
    }

    public static final U_2 getHeadline2Style() {
        return headline3;
    }

    public static final U_2 getHeadline3Style() {
        return headline4;
    }

    public static final U_2 getHeadline4Style() {
        return subtitle1;
    }

    public static final U_2 getSubtitleStyle() {
        return subtitle2;
    }

    public static final U_2 getBody1Style() {
        return body1;
    }

    public static final U_2 getBody2Style() {
        return body2;
    }

    public static final U_2 getCaptionStyle() {
        return captionStyle;
    }

    public static final l_2 getRegularFont() {
        return fontRegular;
    }

    public static final l_2 getMediumFont() {
        return fontMedium;
    }

    public static final U_2 getFootnoteStyle() {
        return footnoteStyle;
    }

    public static final U_2 getQuoteStyle() {
        return quoteStyle;
    }

    public static final U_2 getCodeStyle() {
        return codeStyle;
    }

    public static final U_2 getOverlineStyle() {
        return overlineStyle;
    }

    public static final U_2 getEmphasisStyle() {
        return emphasisStyle;
    }
}
