package app.core;

public enum Behavior {
    WARNING,
    ERROR,
    HIDDEN;

    private static final oe.a_2 entries = oe.b_2.a(values());
}
