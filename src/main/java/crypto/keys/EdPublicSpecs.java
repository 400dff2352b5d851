/*
 * Static helper building an EdECPublicKeySpec from a named curve spec and an EdECPoint;
 * EdDsaKeyFactory decodes through it.
 */
package crypto.keys;

import java.security.spec.EdECPoint;
import java.security.spec.EdECPublicKeySpec;
import java.security.spec.NamedParameterSpec;

public final class EdPublicSpecs {
    public static EdECPublicKeySpec createEdPublicKeySpec(NamedParameterSpec spec, EdECPoint point) {
        return new EdECPublicKeySpec(spec, point);
    }
}
