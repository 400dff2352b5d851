/*
 * Holds one static method whose body is empty; calling it does nothing.
 */
package crypto.keys;

public final class NoOpHelper {
    public static void noOp() {
    }
}
