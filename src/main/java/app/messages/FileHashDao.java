/*
 * Reads and writes FileHash rows, which tie a short hash and a modification time to a full-file
 * hash, package name and signer key hash. Callers pass an open SQLiteDatabase. toContentValues
 * turns a FileHashRecord into the five columns for insert and update, and cursorToFullHashes turns
 * query results into lists of full hashes. The query, insert, update and delete methods catch
 * SQLException, log it and return 0, -1, null or an empty list instead.
 */
package app.messages;

import app.logging.Logger2;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import apk.info.FileUtils;

public final class FileHashDao {

    /**
     * Matches on sfSha2 plus lastModifiedTime, the table's UNIQUE pair, and rewrites all five
     * columns. Returns the number of rows changed, so 0 means no match or a logged error.
     */
    public static int updateFileHash(SQLiteDatabase database, FileHashRecord record) {
        try {
            String[] whereArgs = new String[]{record.sfSha2, Long.toString(record.lastModifiedTime)};
            return database.update("FileHash", toContentValues(record), "sfSha2 = ? AND lastModifiedTime = ?", whereArgs);
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return 0;
        }
    }

    /**
     * Returns the new row ID, or -1 on failure, for example when the same sfSha2 and
     * lastModifiedTime pair already exists.
     */
    public static long insertFileHash(SQLiteDatabase database, FileHashRecord record) {
        try {
            return database.insert("FileHash", null, toContentValues(record));
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return -1L;
        }
    }

    /**
     * Returns the one row matching the hex of sfSha2 and the exact time. Returns null for a null
     * database, no match or a database error. Columns absent from the result leave their fields at
     * their defaults.
     */
    static FileHashRecord queryFileHash(SQLiteDatabase database, byte[] sfSha2, long lastModifiedTime) {
        String sql = "SELECT * FROM FileHash WHERE sfSha2 = '" + FileUtils.toHex(sfSha2) + "' AND lastModifiedTime = " + lastModifiedTime;
        if (database == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            FileHashRecord record = new FileHashRecord();
            int columnIndex = cursor.getColumnIndex("sfSha2");
            if (columnIndex != -1) {
                String value = cursor.getString(columnIndex);
                // Invalid hex throws IllegalArgumentException, which the SQLException handler does
                // not catch, and the finally block still closes the cursor.
                if (value != null && FileUtils.hexToBytes(value) == null) {
                    throw new IllegalArgumentException("Not a valid hex string: " + value);
                }
                record.sfSha2 = value;
            }
            int columnIndex2 = cursor.getColumnIndex("fullFileSha2");
            if (columnIndex2 != -1) {
                String value = cursor.getString(columnIndex2);
                if (value != null && FileUtils.hexToBytes(value) == null) {
                    throw new IllegalArgumentException("Not a valid hex string: " + value);
                }
                record.fullFileSha2 = value;
            }
            int columnIndex3 = cursor.getColumnIndex("packageName");
            if (columnIndex3 != -1) {
                record.packageName = cursor.getString(columnIndex3);
            }
            int columnIndex4 = cursor.getColumnIndex("signerKeySha2");
            if (columnIndex4 != -1) {
                String value = cursor.getString(columnIndex4);
                if (value != null && FileUtils.hexToBytes(value) == null) {
                    throw new IllegalArgumentException("Not a valid hex string: " + value);
                }
                record.signerKeySha2 = value;
            }
            int columnIndex5 = cursor.getColumnIndex("lastModifiedTime");
            if (columnIndex5 != -1) {
                record.lastModifiedTime = cursor.getLong(columnIndex5);
            }
            return record;
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return null;
        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * Null strings become SQL NULL, so a null sfSha2 or fullFileSha2 breaks the NOT NULL rule and
     * the write fails.
     */
    private static ContentValues toContentValues(FileHashRecord record) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("sfSha2", record.sfSha2);
        contentValues.put("lastModifiedTime", record.lastModifiedTime);
        contentValues.put("fullFileSha2", record.fullFileSha2);
        contentValues.put("packageName", record.packageName);
        contentValues.put("signerKeySha2", record.signerKeySha2);
        return contentValues;
    }

    /**
     * Collects fullFileSha2 from each row in cursor order. The list is empty when the cursor is
     * null, lacks the column or has no rows. The caller closes the cursor.
     */
    private static List cursorToFullHashes(Cursor cursor) {
        List copyTo = new ArrayList();
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex("fullFileSha2");
            if (columnIndex != -1 && cursor.moveToFirst()) {
                do {
                    copyTo.add(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        }
        return copyTo;
    }

    /**
     * Signer keys match case-insensitively through the column collation. String.valueOf binds a
     * null key as the text "null", not as SQL NULL.
     */
    public static List findBySignerKey(SQLiteDatabase database, String signerKeySha2) {
        String sql = "SELECT * FROM FileHash WHERE signerKeySha2 = ?";
        if (database == null) {
            return Collections.EMPTY_LIST;
        }
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(signerKeySha2)});
            return cursorToFullHashes(cursor);
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return Collections.EMPTY_LIST;
        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * Both values must match. packageName has no NOCASE collation, so its comparison is
     * case-sensitive.
     */
    public static List findByPackageAndSigner(SQLiteDatabase database, String packageName, String signerKeySha2) {
        String sql = "SELECT * FROM FileHash WHERE packageName = ?"
                + " AND signerKeySha2 = ?";
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[]{String.valueOf(packageName), String.valueOf(signerKeySha2)});
            return cursorToFullHashes(cursor);
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return Collections.EMPTY_LIST;
        } finally {
            FileUtils.closeQuietly(cursor);
        }
    }

    /**
     * Matches on sfSha2 alone, so every row with that short hash is deleted, whatever its time.
     */
    public static int deleteFileHash(SQLiteDatabase database, FileHashRecord record) {
        try {
            String[] whereArgs = new String[]{record.sfSha2};
            return database.delete("FileHash", "sfSha2 = ?", whereArgs);
        } catch (SQLException e) {
            Logger2.error("Beryllium database error.", e);
            return 0;
        }
    }
}
