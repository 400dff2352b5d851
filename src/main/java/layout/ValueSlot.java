package layout;

import androidx.compose.ui.unit.Dp;
import androidx.constraintlayout.core.parser.CLElement;
import androidx.constraintlayout.core.parser.CLNumber;
import androidx.constraintlayout.core.parser.CLString;

/**
 * One named value of a {@link WrappingValue}: a size in dp, a symbol such as "spread" or "wrap",
 * or nothing yet.
 */
final class ValueSlot {
    private final Dp value;
    private final String symbol;

    ValueSlot(Dp value, String symbol, String name, Object unused) {
        this.value = value;
        this.symbol = symbol;
    }

    /**
     * Whether the slot holds a size or a symbol.
     */
    boolean isSet() {
        return value != null || symbol != null;
    }

    /**
     * The size as a number, else the symbol; an empty slot reads as "wrap".
     */
    CLElement toElement() {
        if (value != null) {
            return new CLNumber(value.getValue());
        }
        return CLString.from(symbol != null ? symbol : "wrap");
    }
}
