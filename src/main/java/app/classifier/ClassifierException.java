/*
 * Checked exception that carries an integer error code next to the usual message and cause.
 * Constructors that take no code store 2; the others store whatever code the caller passes.
 */
package app.classifier;

/**
 * Yields framework-local and external failures.
 */
public class ClassifierException extends Exception {

    /**
     * Fixed when the exception is built and read back through getErrorCode; for example,
     * ClassifierRegistry uses 4 for a bad directory and 1 for enable or disable conflicts.
     */
    private final int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public ClassifierException(String message) {
        super(message);
        this.errorCode = 2;
    }

    public ClassifierException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public ClassifierException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = 2;
    }

    public ClassifierException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public ClassifierException(Throwable cause) {
        super(cause);
        this.errorCode = 2;
    }

    public ClassifierException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }

}
