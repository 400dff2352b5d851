/*
 * Static helper building an EdECPrivateKeySpec from a named curve spec and raw private key bytes.
 */
package crypto.keys;

import java.security.spec.EdECPrivateKeySpec;
import java.security.spec.NamedParameterSpec;

public final class EdSpecs {
    public static EdECPrivateKeySpec createEdPrivateKeySpec(NamedParameterSpec spec, byte[] scalar) {
        return new EdECPrivateKeySpec(spec, scalar);
    }
}
