package apk.info;

/**
 * Thrown when an APK's package information, resources or signatures can't be read; the message
 * says which step failed and the cause, where there is one, is kept.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
