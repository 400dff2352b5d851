package math;

/** Convenience math. */
public final class RangeMath {
    // Private

    // Non-negative difference of a and b modulo m.
    private static final int modDifference(int a, int b, int m) {
        // Reducing both operands first keeps the difference inside (-m, m), so it cannot overflow.
        // The outer floorMod then maps it into [0, m).
        return floorMod(floorMod(a, m) - floorMod(b, m), m);
    }

    // Public

    /**
     * Returns the last value reached when stepping from a toward b by
     * step without passing b.
     *
     * <p>Step size zero does not proceed forever, instead throwing
     * an exception.
     *
     * @throws IllegalArgumentException on zero step
     */
    public static final int stepToward(int a, int b, int step) {
        // Example with a=2, b=10, step=3: the steps are 2, 5, 8 and the gap is 2, so the result is
        // 8. When b lies on a step, b itself is returned.
        if (step > 0) {
            if (a < b) {
                return b - modDifference(b, a, step);
            }
        } else if (step < 0) {
            if (a > b) {
                return b + modDifference(a, b, -step);
            }
        } else {
            // Step size zero does not proceed forever, instead throwing
            // an exception.
            throw new IllegalArgumentException("Step is zero.");
        }
        // When a is already at or past b in the step direction, b is returned unchanged.
        return (b);
    }

    /**
     * Returns the remainder of {@code value} divided by {@code modulus},
     * with the result being non-negative.
     */
    private static final int floorMod(int value, int modulus) {
        // Java's % keeps the dividend's sign, so -7 % 3 is -1 and adding 3 gives 2. A positive
        // modulus is assumed.
        int result = value % modulus;
        return (result >= 0)? (result): (result + modulus);
    }
}
