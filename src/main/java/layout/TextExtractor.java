/*
 * Reads a measurable's parent data and, when it is a TextPair, returns its primary or secondary
 * string; any other parent data, null included, yields null. The two methods differ only in which
 * accessor they call.
 */
package layout;

import androidx.compose.ui.layout.Measurable;

public final class TextExtractor {

    public static final Object primaryText(Measurable valueSource) {
        TextPair textPair;
        Object currentValue = valueSource.getParentData();
        if (currentValue instanceof TextPair) {
            textPair = (TextPair) currentValue;
        } else {
            textPair = null;
        }
        if (textPair != null) {
            return textPair.primary();
        }
        return null;
    }

    public static final Object secondaryText(Measurable valueSource) {
        TextPair textPair;
        Object currentValue = valueSource.getParentData();
        if (currentValue instanceof TextPair) {
            textPair = (TextPair) currentValue;
        } else {
            textPair = null;
        }
        if (textPair != null) {
            return textPair.secondary();
        }
        return null;
    }
}
