/*
 * Static helper building an EdECPoint from an x-parity flag and a y coordinate.
 */
package crypto.keys;

import java.math.BigInteger;
import java.security.spec.EdECPoint;

public final class EdPoints {
    public static EdECPoint createEdPoint(boolean xOdd, BigInteger yIn) {
        return new EdECPoint(xOdd, yIn);
    }
}
