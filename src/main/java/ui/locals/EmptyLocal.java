package ui.locals;

/**
 * Denotes a {@link Local} that contains no values at all.
 */
public final class EmptyLocal extends Local {
    public static final EmptyLocal INSTANCE = new EmptyLocal();

    private EmptyLocal() {
        super(null);
    }

    @Override
    public boolean matchesKey(BaseLocalKey<?> key) {
        return false;
    }

    @Override
    public <T> T readValue(BaseLocalKey<T> key) {
        // matchesKey is always false here, so callers that check it first never reach this.
        throw new IllegalStateException("");
    }
}
