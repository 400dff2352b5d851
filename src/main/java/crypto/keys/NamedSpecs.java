/*
 * Static helper wrapping a curve or algorithm name in a NamedParameterSpec.
 */
package crypto.keys;

import java.security.spec.NamedParameterSpec;

public final class NamedSpecs {
    public static NamedParameterSpec createNamedParameterSpec(String name) {
        return new NamedParameterSpec(name);
    }
}
