package errors;

/**
 * A definitions file that cannot be read: bad tag, header, format version, type or payload.
 */
public class DefinitionException extends Exception {
    public DefinitionException(String message) {
        super(message);
    }

    public DefinitionException(String message, Throwable cause) {
        super(message, cause);
    }
}
