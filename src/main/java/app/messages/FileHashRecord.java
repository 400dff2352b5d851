/*
 * Holds one FileHash row; lastModifiedTime defaults to -1 when unset.
 */
package app.messages;

public final class FileHashRecord {
    public String sfSha2;
    public String fullFileSha2;
    public String packageName;
    public String signerKeySha2;
    public long lastModifiedTime = -1L;
}
