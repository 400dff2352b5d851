/*
 * Looks up a cached reputation for one file digest and returns it only if it has not expired and
 * its format is at least a given version. It returns null both on a miss and on any error, so
 * callers cannot tell the two apart.
 */
package app.messages2;

import app.logging.Logger2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


public final class ReputationCache {
    public static final String FILE_SHA2 = "fileSha2";
    public static final String REPUTATION_PAYLOAD = "reputationPayload";
    public static final String EXPIRATION_TIME = "expirationTime";
    public static final String FORMAT_VERSION = "formatVersion";
    public static final String INT8 = "INT8";

    public static ReputationEntry queryReputation(final SQLiteDatabase db, final String sha2, final String minVersion) {
        Cursor c = null;
        try {
            // The current time in milliseconds is compared with expirationTime, so expired rows
            // are skipped but never deleted. The limit "1" returns at most one row.
            c = db.query(DatabaseHelper.TABLE_REPUTATION, null, FILE_SHA2 + " like ?"
                    + " AND " + EXPIRATION_TIME + " > ?"
                    + " AND " + FORMAT_VERSION + " >= ?",
                new String[]{sha2, Long.toString(System.currentTimeMillis()), minVersion}, null, null, null, "1");

            if (c == null || !c.moveToFirst()) {
                return null;
            }

            ReputationEntry model = new ReputationEntry();
            // A null projection returns every column in table order: digest, expiry, format,
            // payload.
            model.fileSha2 = c.getString(0);
            model.expirationTime = c.getLong(1);
            model.formatVersion = c.getInt(2);
            model.reputationPayload = c.getBlob(3);

            Logger2.debug("Cached reputation found for %s, Reputation: %s", sha2, model);
            return model;
        } catch (Exception  e) {
            Logger2.error("Exception while getting cached reputation.", e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

}
