/*
 * NullPointerException subtype offering a no-argument constructor and one that carries a message.
 */
package app.core;

public class NullValueException extends NullPointerException {
    public NullValueException() {
    }

    public NullValueException(String message) {
        super(message);
    }
}
