package layout;

import json.JsonObject;
import json.JsonReader;
import json.JsonValue;

import units.Dp;

public final class WrappingValue implements Wrapping.SpreadWrapping, Wrapping {
    private final ValueSlot baseValue;
    private final ValueSlot minValue;
    private final ValueSlot maxValue;

    /**
     * Only the base slot gets values; min and max start empty.
     */
    private WrappingValue(Dp dp, String str) {
        this.baseValue = new ValueSlot(dp, str, "base", null);
        this.minValue = new ValueSlot(null, null, "min", null);
        this.maxValue = new ValueSlot(null, null, "max", null);
    }

    public final JsonValue toElement() {
        // With both bounds set, the result is the bare base element rather than an object with a
        // "value" key.
        if (minValue.isSet() && maxValue.isSet()) {
            return baseValue.toElement();
        }
        JsonObject jsonObject = new JsonReader(new char[0]);
        if (!minValue.isSet()) {
            jsonObject.put("min", minValue.toElement());
        }
        if (!maxValue.isSet()) {
            jsonObject.put("max", maxValue.toElement());
        }
        jsonObject.put("value", baseValue.toElement());
        return jsonObject;
    }

    /**
     * Leaves the Dp empty, so only the string names the base value.
     */
    public WrappingValue(String str) {
        this(null, str);
    }
}
