/*
 * Holds one optional string, where null means unset, with two comparisons: isSameAs treats an
 * unset argument as a wildcard, while equalsValue requires both values to be equal or both to be
 * unset.
 */
package app.guard;

import java.math.BigInteger;

/**
 * @brief Class StringValue holds an optional string value, such as the decimal form of a big number
 */
public class StringValue {
    
    private String value = null;
    
    public StringValue()
    {
        
    }

    public String getValue() {
        return value;
    }

    public void copyFrom(StringValue bigNumber)
    {
    if (this != bigNumber)
      value = bigNumber.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void clear()
    {
        value = null;
    }

    public boolean isSameAs(StringValue field)
    {
        // An argument with no value matches anything, so this returns true even when this object's
        // own value is set.
        if (field.getValue() == null)
            return true;

        return equalsValue(field);
    }

    public boolean equalsValue(StringValue field)
    {
        if (value == null && field.value == null)
            return true;

        if ((value == null && field.value != null) || (value != null && field.value == null))
            return false;

        if (value.length() != field.value.length())
            return false;

        if (value.compareTo(field.value) == 0)
            return true;

        return false; 
    }

    public StringValue(BigInteger bigInt)
    {
    // Stores the decimal text of the number; for example, BigInteger 255 becomes "255".
    value = bigInt.toString();
    }
}
