package app.common;

/**
 * Thrown by the security SDK when its configuration can't be had or is refused: an empty partner
 * key, a failed module-configuration query. The error code tells the failures apart (706 for a
 * query that failed more than twice, 707 for an authentication failure).
 */
public class ConfigException extends Exception {
    private final int errorCode;

    public ConfigException(String message) {
        this(message, 0);
    }

    public ConfigException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = 0;
    }

    public ConfigException(Throwable cause) {
        super(cause);
        this.errorCode = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
