/*
 * Stateless singleton with a private constructor and one shared INSTANCE field.
 */
package app.core;

public final class ExtraItem {
    public static final ExtraItem INSTANCE = new ExtraItem();

    private ExtraItem() {
    }
}
