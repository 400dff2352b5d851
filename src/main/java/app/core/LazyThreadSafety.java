package app.core;

public enum LazyThreadSafety {
    SYNCHRONIZED,
    PUBLICATION,
    NONE;

    private static final oe.a_2 entries = oe.b_2.a(values());
}
