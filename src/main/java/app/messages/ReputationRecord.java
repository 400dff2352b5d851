/*
 * Holds one FileReputation row: blob, expiration, hash and format version.
 */
package app.messages;

public final class ReputationRecord {

    public byte[] reputation;
    public long expiration;
    public String fullFileSha2;
    public int formatVersion;

    public ReputationRecord() {}
}
