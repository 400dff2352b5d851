package throwable;

public final class ThrowableSuppliers {

    /**
     * invoke accessor to obtain throwable of the exception circumstance.
     * @param supplier accessor to obtain throwable of the exception circumstance.
     * @return throwable of the exception event
     */
    public static Throwable getThrowable(ThrowableSupplier supplier) {
        // Calls the protected accessor from the same package; a null supplier throws
        // NullPointerException.
        return supplier.getThrowable();
    }
}
