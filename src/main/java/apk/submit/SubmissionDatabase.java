/*
 * SQLite store of submitted APK hashes that backs duplicate detection and history pruning in
 * `ApkSubmitter`. One connection is shared and reference-counted by `openDatabase` and
 * `closeDatabase` under `openLock`, so each successful open must be paired with one close.
 * `rowCount` caches the table size under `rowLock`, where -1 means unknown and triggers a COUNT(*)
 * on the next insert, delete or prune. `recordSubmission` and `removeSubmission` wrap an open, the
 * change and a close, and report any failure as false.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class SubmissionDatabase extends SQLiteOpenHelper {
    private static SubmissionDatabase instance;
    /**
     * Number of outstanding opens. `database` is non-null only while this is above 0.
     */
    private int openCount = 0;
    private SQLiteDatabase database = null;
    private final Lock openLock = new ReentrantLock();
    /**
     * Package-private so `ApkSubmitter` can read and adjust it while holding `rowLock`.
     */
    long rowCount = -1;
    final Lock rowLock = new ReentrantLock();

    private SubmissionDatabase(Context context) {
        // Uses the database file `mse.db` at schema version 1.
        super(context, "mse.db", null, 1);
    }

    /**
     * Returns -1 if the count query yields no row.
     */
    static long countRows(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT COUNT(*) FROM SubmittedApks", null);
            return cursor.moveToFirst() ? cursor.getLong(0) : -1L;
        } finally {
            closeQuietly(cursor);
        }
    }

    /**
     * Prefers the application context when one exists. With a null context and no instance yet,
     * this returns null.
     */
    public static synchronized SubmissionDatabase getInstance(Context context) {
        if (context != null && instance == null) {
            instance = context.getApplicationContext() != null ? new SubmissionDatabase(context.getApplicationContext()) : new SubmissionDatabase(context);
        }
        return instance;
    }

    private static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Makes sure the count is known before inserting, so the increment starts from a valid base.
     * If counting fails, the method returns false without inserting. A duplicate key makes
     * `insertOrThrow` throw, which passes out through the finally (unlocking first) to the
     * caller's catch.
     */
    private boolean insertRecord(SQLiteDatabase db, ContentValues contentValues) {
        try {
            this.rowLock.lock();
            long count = this.rowCount;
            if (count < 0) {
                count = countRows(db);
                this.rowCount = count;
                if (count < 0) {
                    return false;
                }
            }
            if (db.insertOrThrow("SubmittedApks", null, contentValues) == -1) {
                return false;
            }
            this.rowCount = count + 1;
            return true;
        } finally {
            this.rowLock.unlock();
        }
    }

    /**
     * Returns false when no row matches. The count may still have been refreshed from the table.
     */
    private boolean deleteRecord(SQLiteDatabase db, String fileSha2) {
        try {
            this.rowLock.lock();
            long count = this.rowCount;
            if (count < 0) {
                count = countRows(db);
                this.rowCount = count;
                if (count < 0) {
                    return false;
                }
            }
            int delete = db.delete("SubmittedApks", "fileSha2 = ?", new String[]{fileSha2});
            if (delete == 0) {
                return false;
            }
            this.rowCount = count - delete;
            return true;
        } finally {
            this.rowLock.unlock();
        }
    }

    /**
     * If opening throws, the method returns null and `openCount` is left unchanged, because the
     * increment is skipped.
     */
    final SQLiteDatabase openDatabase() {
        try {
            this.openLock.lock();
            if (this.openCount == 0) {
                this.database = getWritableDatabase();
            }
            this.openCount++;
            return this.database;
        } catch (SQLException e) {
            Logger2.error("APK submission database open failed.", e);
            return null;
        } finally {
            this.openLock.unlock();
        }
    }

    /**
     * Extra closes at a count of 0 are ignored. The real connection closes only when the last
     * holder releases it.
     */
    final void closeDatabase() {
        try {
            this.openLock.lock();
            int count = this.openCount;
            if (count <= 0) {
                return;
            }
            if (count == 1) {
                this.database.close();
                this.database = null;
            }
            this.openCount--;
        } finally {
            this.openLock.unlock();
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // COLLATE NOCASE makes hex hashes compare equal regardless of letter case.
        db.execSQL("CREATE TABLE IF NOT EXISTS SubmittedApks(fileSha2 TEXT PRIMARY KEY NOT NULL COLLATE NOCASE, timestamp INT8 NOT NULL);");
        try {
            this.rowLock.lock();
            // A freshly created table is empty, so the cached count becomes known as 0 without a
            // query.
            this.rowCount = 0L;
        } finally {
            this.rowLock.unlock();
        }
        Logger2.info("Created tables done");
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade drops and recreates the table, discarding all submission history.
        Logger2.info("Downgrading database from version %d to %d", oldVersion, newVersion);
        Logger2.info("Drop and recreate all tables needed");
        db.execSQL("DROP TABLE IF EXISTS SubmittedApks");
        onCreate(db);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger2.info("Upgrading database from version %d to %d", oldVersion, newVersion);
        if (oldVersion >= newVersion) {
            onDowngrade(db, oldVersion, newVersion);
        }
    }

    public final boolean recordSubmission(String fileSha2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fileSha2", fileSha2);
        // The timestamp in milliseconds sets the oldest-first order used by pruning in
        // `ApkSubmitter`.
        contentValues.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        SQLiteDatabase db = null;
        try {
            try {
                db = openDatabase();
                if (db != null) {
                    return insertRecord(db, contentValues);
                }
                return false;
            } catch (SQLException e) {
                Logger2.error("APK submission database insertion failed.", e);
                return false;
            }
        } finally {
            // Closes only after a successful open, which keeps `openCount` balanced.
            if (db != null) {
                closeDatabase();
            }
        }
    }

    public final boolean removeSubmission(String fileSha2) {
        SQLiteDatabase db = null;
        try {
            try {
                db = openDatabase();
                if (db != null) {
                    return deleteRecord(db, fileSha2);
                }
                return false;
            } catch (SQLException e) {
                Logger2.error("APK submission database deletion failed.", e);
                return false;
            }
        } finally {
            // As in `recordSubmission`, closes only after a successful open, which keeps the
            // reference count balanced.
            if (db != null) {
                closeDatabase();
            }
        }
    }
}
