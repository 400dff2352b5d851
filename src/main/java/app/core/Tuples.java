/*
 * Static helper that pairs two values, in argument order, into a new kotlin.Pair.
 */
package app.core;

public final class Tuples {
    public static final <A, B> kotlin.Pair<A, B> to(A a, B b) {
        return new kotlin.Pair<>(a, b);
    }
}
