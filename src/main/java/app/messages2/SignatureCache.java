/*
 * Looks up cached signatures for one file digest and returns one row only if it has not expired
 * and its format is at least a given version. A miss or any error returns null, so callers cannot
 * tell the two apart. The cursor is always closed in finally.
 */
package app.messages2;

import app.logging.Logger2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


public final class SignatureCache {
    public static final String FILE_SHA2 = "fileSha2";
    public static final String METHOD_SIGNATURE = "methodSignature";
    public static final String MANIFEST_SIGNATURE = "manifestSignature";
    public static final String RESOURCE_SIGNATURE = "resourceSignature";
    public static final String EXPIRATION_TIME = "expirationTime";
    public static final String FORMAT_VERSION = "formatVersion";


    public static final String INT8 = "INT8";

    public static SignatureEntry querySignature(final SQLiteDatabase db, final String sha2, final String minVersion) {
        Cursor c = null;
        try {
            // The match on the digest is paired with expirationTime greater than the current time
            // in milliseconds, so expired rows are ignored but left in the table; at most one row
            // is read.
            c = db.query(DatabaseHelper.TABLE_SIGNATURES, null, FILE_SHA2 + " like ?"
                        + " AND " + EXPIRATION_TIME + " > ?"
                        + " AND " + FORMAT_VERSION + " >= ?",
                    new String[]{sha2, Long.toString(System.currentTimeMillis()), minVersion}, null, null, null, "1");

            if (c == null || !c.moveToFirst()) {
                return null;
            }

            SignatureEntry model = new SignatureEntry();
            // Positions follow the table's column order: digest, expiry, format, then the method,
            // manifest and resource signatures.
            model.fileSha2 = c.getString(0);
            model.expirationTime = c.getLong(1);
            model.formatVersion = c.getInt(2);
            // These three columns allow NULL, so any of the signature arrays may come back as
            // null.
            model.methodSignature = c.getBlob(3);
            model.manifestSignature = c.getBlob(4);
            model.resourceSignature = c.getBlob(5);

            Logger2.debug("Cached signature found for %s, Signature: %s", sha2, model);
            return model;
        } catch (Exception  e) {
            Logger2.error("Exception while getting cached signature.", e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

}
