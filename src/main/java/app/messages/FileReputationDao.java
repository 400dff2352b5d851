/*
 * Stores and reads FileReputation rows, each keyed by a full-file hash and holding a reputation
 * blob with its expiration and format version. Inserts replace any row with the same hash by
 * deleting it first. Deletions go through deleteByFullHash, either singly or for a list of hashes.
 * Database errors are caught, logged and turned into 0, -1 or null.
 */
package app.messages;

import app.logging.Logger2;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import apk.info.FileUtils;

public final class FileReputationDao {

    public static int deleteAllReputations(SQLiteDatabase database) {
        try {
            return database.delete("FileReputation", null, null);
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return 0;
        }
    }

    public static int deleteReputation(SQLiteDatabase database, ReputationRecord record) {
        try {
            return deleteByFullHash(database, record.fullFileSha2);
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return 0;
        }
    }

    /**
     * Lets SQLException reach its caller, and each caller catches and logs it. The key column is
     * NOCASE, so hashes match regardless of letter case.
     */
    private static int deleteByFullHash(SQLiteDatabase database, String fullFileSha2) {
        String[] whereArgs = new String[]{fullFileSha2};
        return database.delete("FileReputation", "fullFileSha2 = ?", whereArgs);
    }

    /**
     * Returns the total number of rows deleted across the list of hash strings, and an empty list
     * gives 0. An error part way through returns 0, while the deletions already made stay applied.
     */
    static int deleteReputations(SQLiteDatabase database, List list) {
        try {
            int i = 0;
            for (String fullFileSha2 : (Iterable<String>) list) {
                i += deleteByFullHash(database, fullFileSha2);
            }
            return i;
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return 0;
        }
    }

    /**
     * The delete that runs first makes this a replace, so a hash already stored is overwritten
     * rather than breaking the primary key. Returns the new row ID or -1.
     */
    public static long insertReputation(SQLiteDatabase database, ReputationRecord record) {
        try {
            deleteByFullHash(database, record.fullFileSha2);
            ContentValues contentValues = new ContentValues();
            contentValues.put("fullFileSha2", record.fullFileSha2);
            contentValues.put("expiration", record.expiration);
            contentValues.put("reputation", record.reputation);
            contentValues.put("formatVersion", record.formatVersion);
            return database.insert("FileReputation", null, contentValues);
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return -1L;
        }
    }

    /**
     * Returns the single row for this hash, since the primary key allows only one. Returns null
     * when none matches or a database error occurs. A stored hash that is not valid hex throws
     * IllegalArgumentException to the caller.
     */
    public static ReputationRecord queryReputation(SQLiteDatabase database, String fullFileSha2) {
        String sql = "SELECT  * FROM FileReputation WHERE fullFileSha2 = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(fullFileSha2)});
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ReputationRecord record = new ReputationRecord();
            String hash = cursor.getString(cursor.getColumnIndex("fullFileSha2"));
            if (hash != null && FileUtils.hexToBytes(hash) == null) {
                throw new IllegalArgumentException("Not a valid hex string: " + hash);
            }
            record.fullFileSha2 = hash;
            record.reputation = cursor.getBlob(cursor.getColumnIndex("reputation"));
            record.expiration = cursor.getLong(cursor.getColumnIndex("expiration"));
            record.formatVersion = cursor.getInt(cursor.getColumnIndex("formatVersion"));
            return record;
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return null;
        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }
}
