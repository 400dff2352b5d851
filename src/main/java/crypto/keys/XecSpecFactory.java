/*
 * Static helper building an XECPublicKeySpec from curve parameters and the public u coordinate.
 */
package crypto.keys;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.XECPublicKeySpec;

public final class XecSpecFactory {
    public static XECPublicKeySpec createXecPublicKeySpec(AlgorithmParameterSpec spec, BigInteger u) {
        return new XECPublicKeySpec(spec, u);
    }
}
