/*
 * Plain holder for one reputation cache row, filled by ReputationCache.
 */
package app.messages2;

import java.util.Arrays;

public final class ReputationEntry {
    public String fileSha2;
    public byte[] reputationPayload;
    public long expirationTime;
    public int formatVersion;

    /**
     * Arrays.toString prints the payload as a list of signed byte values, or "null".
     */
    @Override
    public final String toString() {
        return "{FileSHA2: " + fileSha2 +
                ", ExpirationTime: " + expirationTime +
                ", FormatVersion: " + formatVersion +
                ", Reputation: " + Arrays.toString(reputationPayload) + "}";
    }
}
