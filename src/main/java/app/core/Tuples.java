package app.core;

public final class Tuples {
    public static final <A, B> Pair2<A, B> to(A a, B b) {
        return new Pair2<>(a, b);
    }
}
