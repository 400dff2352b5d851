/*
 * Unchecked exception offering a no-argument constructor and one that carries a message.
 */
package app.core;

public final class CardRepository extends RuntimeException {
    public CardRepository() {
    }

    public CardRepository(String message) {
        super(message);
    }
}
