package ui.locals;

/**
 * Gives access to local values, looked up by key.
 */
public interface LocalReader {

    /**
     * Returns the local value associated with the given key.
     */
    <T> T readLocal(BaseLocalKey<T> key);
}
