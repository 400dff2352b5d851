/*
 * Abstract base whose subclasses supply a Throwable via getThrowable.
 */
package throwable;

public abstract class ThrowableSupplier {

    protected ThrowableSupplier() {
    }

    protected abstract Throwable getThrowable();

}
