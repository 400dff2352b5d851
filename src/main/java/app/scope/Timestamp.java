/*
 * Immutable holder of one millisecond value in a package-visible final field.
 */
package app.scope;

public final class Timestamp {
    final long millis;

    Timestamp(long millis) {
        this.millis = millis;
    }
}
