/*
 * Wrapping value made of three ValueSlots: a base taken from a dp or a symbol, and min and max
 * bounds that start unset. toElement turns them into a constraint-layout CLElement. The public
 * constructor leaves the dp null, so the base carries only its symbol.
 */
package layout;

import androidx.compose.ui.unit.Dp;
import androidx.constraintlayout.core.parser.CLContainer;
import androidx.constraintlayout.core.parser.CLElement;
import androidx.constraintlayout.core.parser.CLObject;

public final class WrappingValue implements Wrapping.SpreadWrapping, Wrapping {
    private final ValueSlot baseValue;
    private final ValueSlot minValue;
    private final ValueSlot maxValue;

    private WrappingValue(Dp dp, String symbol) {
        this.baseValue = new ValueSlot(dp, symbol, "base", null);
        this.minValue = new ValueSlot(null, null, "min", null);
        this.maxValue = new ValueSlot(null, null, "max", null);
    }

    public final CLElement toElement() {
        // With neither bound set, the result is the bare base element rather than an object with a
        // "value" key.
        if (!minValue.isSet() && !maxValue.isSet()) {
            return baseValue.toElement();
        }
        CLContainer jsonObject = new CLObject(new char[0]);
        // Keys go in as min, then max, then value; with only max set, the result is an object
        // holding max and value.
        if (minValue.isSet()) {
            jsonObject.put("min", minValue.toElement());
        }
        if (maxValue.isSet()) {
            jsonObject.put("max", maxValue.toElement());
        }
        jsonObject.put("value", baseValue.toElement());
        return jsonObject;
    }

    public WrappingValue(String symbol) {
        this(null, symbol);
    }
}
