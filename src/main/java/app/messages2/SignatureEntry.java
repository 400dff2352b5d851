/*
 * Plain holder for one signature cache row, filled by SignatureCache; any of the three signature
 * arrays may be null.
 */
package app.messages2;

import java.util.Arrays;

public final class SignatureEntry {
    public String fileSha2;
    public byte[] methodSignature;
    public byte[] manifestSignature;
    public byte[] resourceSignature;
    public long expirationTime;
    public int formatVersion;

    /**
     * Each array prints as a list of signed byte values, or "null" when that signature is absent.
     */
    @Override
    public final String toString() {
        return "{FileSHA2: " + fileSha2 +
                ", ExpirationTime: " + expirationTime +
                ", FormatVersion: " + formatVersion +
                ", method signature: " + Arrays.toString(methodSignature) +
                ", manifest signature: " + Arrays.toString(manifestSignature) +
                ", resource signature: " + Arrays.toString(resourceSignature) + "}";
    }
}
