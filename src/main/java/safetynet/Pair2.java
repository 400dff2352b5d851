/*
 * Mutable holder of two untyped values exposed as public fields.
 */
package safetynet;

public final class Pair2 {
    public Object first;
    public Object second;

    public Pair2(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }
}
