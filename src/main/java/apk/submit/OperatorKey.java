/*
 * Value key pairing a PropertyOperator with an int. equals and hashCode are both defined on the
 * two fields, so keys built from equal parts match in hash-based collections.
 */
package apk.submit;

import app.definitions.PropertyOperator;

/**
 * A key made of an operator and an int value.
 */
public final class OperatorKey {
    /**
     * The operator to use
     */
    PropertyOperator operator;
    int value;

    public OperatorKey(PropertyOperator operator, int value) {
        this.operator = operator;
        this.value = value;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (OperatorKey.class != obj.getClass())
            return false;
        OperatorKey other = (OperatorKey) obj;
        if (operator != other.operator)
            return false;
        if (value != other.value)
            return false;
        return true;
    }


    @Override
    public int hashCode() {
        // With a null operator and value 5 the hash is (0 + 31) * 31 + 5 = 966.
        int hash = 0;
        hash += 31 + (operator == null ? 0 : operator.hashCode());
        hash = hash * 31 + value;
        return hash;
    }
}
