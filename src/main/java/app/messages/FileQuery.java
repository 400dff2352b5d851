/*
 * Holds the three identifiers of a reputation query as strings, plus a bit mask of which ones are
 * usable: 1 for the file digest, 2 for the package name and 4 for the certificate digest.
 */
package app.messages;

import apk.info.FileUtils;

public final class FileQuery {
    public int flags;
    public String sha256;
    public String packageName;
    public String certSha256;
    public boolean empty;

    public FileQuery(byte[] sha256, String packageName, byte[] rawDg) {
        this.empty = false;
        this.flags = 0;

        // Only when all three inputs are null is the query marked empty, and the fields then stay
        // null.
        if (sha256 == null && packageName == null && rawDg == null) {
            this.empty = true;
        } else {
            this.sha256 = FileUtils.toHex(sha256);
            if (isSet(this.sha256)) {
                this.flags |= 1;
            } else {
                // -2, -3 and -5 clear bits 1, 2 and 4; since flags starts at 0 here, clearing
                // leaves it unchanged.
                this.flags &= -2;
            }
            this.packageName = packageName;
            if (isSet(packageName)) {
                this.flags |= 2;
            } else {
                this.flags &= -3;
            }
            this.certSha256 = FileUtils.toHex(rawDg);
            if (isSet(this.certSha256)) {
                this.flags |= 4;
            } else {
                this.flags &= -5;
            }
        }
    }

    /**
     * Null, empty and "*" all count as absent.
     */
    private static boolean isSet(String value) {
        return (value == null || value.length() == 0 || value.equals("*")) ? false : true;
    }

    public final boolean hasFlag(int flag) {
        // Every bit in flag must be set, so hasFlag(3) needs both the digest and the package name.
        return (this.flags & flag) == flag;
    }
}
