/*
 * SecretKeySpec over raw key bytes, tagged with the algorithm name HMAC.
 */
package crypto.keys;

import javax.crypto.spec.SecretKeySpec;

public class HmacSecretKey extends SecretKeySpec {
    public HmacSecretKey(byte[] keyData) {
        super(keyData, "HMAC");
    }
}
