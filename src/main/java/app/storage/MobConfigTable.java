/*
 * Stores MobConfigEntry rows in the SQLite table MobConfig and exposes them through the generic
 * RowTable methods, which cast their arguments and forward to the typed ones. insertEntry deletes
 * any row with the same module name before inserting, queryByModuleName rebuilds an entry from the
 * first matching row, and deletes match by name. SQL failures are logged and turned into -1, 0 or
 * null instead of being thrown.
 */
package app.storage;

import app.logging.Logger2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import database.DatabaseSchema;
import query.QueryParams;
import apk.info.FileUtils;

public final class MobConfigTable implements DatabaseSchema.RowTable {

    @Override
    public final MobConfigEntry queryByParams(SQLiteDatabase db, QueryParams params) {
        // Reads the module name from params entry 1; a non-String value there fails the cast.
        return queryByModuleName(db, (String) params.get(1));
    }

    /**
     * Returns the new row id, or -1 on failure; deleteEntry swallows its own errors, so the insert
     * is attempted even if the delete failed.
     */
    public final long insertEntry(SQLiteDatabase db, MobConfigEntry entry) {
        try {
            // Matching uses the column's NOCASE collation, so saving "Foo" also replaces a row
            // saved as "foo".
            deleteEntry(db, entry);
            ContentValues cv = new ContentValues();
            cv.put("moduleName", entry.getModuleName());
            cv.put("moduleStatus", entry.getModuleStatus());
            cv.put("extraDataVersion", entry.getExtraDataVersion());
            cv.put("extraDataBytes", entry.getExtraDataBytes());
            cv.put("expiration", entry.getExpiration());
            // Enabled and limited without suspended pack as 1 | 4 = 5.
            int throttleStatus = (entry.isThrottleEnabled() ? 1 : 0)
                    | ((entry.isThrottleSuspended() ? 1 : 0) << 1)
                    | ((entry.isThrottleLimited() ? 1 : 0) << 2);
            cv.put("throttling", throttleStatus);
            cv.put("opsStatus", entry.getOpsStatus());
            return db.insert("MobConfig", null, cv);
        } catch (SQLException e) {
            Logger2.error("MobConfig has an error.", e);
            return -1L;
        }
    }

    /**
     * Returns the number of rows removed, or 0 when an SQLException is caught.
     */
    public final int deleteEntry(SQLiteDatabase db, MobConfigEntry entry) {
        try {
            return deleteByModuleName(db, entry.getModuleName());
        } catch (SQLException e) {
            Logger2.error("MobConfig has an error.", e);
            return 0;
        }
    }

    @Override
    public final String getTableName() {
        return "MobConfig";
    }

    @Override
    public final void initialize(SQLiteDatabase db) {
    }

    /**
     * Returns null when no row matches or a read fails; the finally block closes the cursor on
     * every path, including the early return.
     */
    public final MobConfigEntry queryByModuleName(SQLiteDatabase db, String moduleName) {
        String query;
        MobConfigEntry entry;
        Cursor cursor = null;
        query = "SELECT * FROM MobConfig WHERE moduleName = ?";
        Logger2.debug("   query: %s", query);
        try {
            // a null name is looked up as the text "null"
            cursor = db.rawQuery(query, new String[]{String.valueOf(moduleName)});
            // Only the first matching row is read.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            entry = new MobConfigEntry();
            entry.setModuleName(cursor.getString(cursor.getColumnIndex("moduleName")));
            entry.setModuleStatus(cursor.getInt(cursor.getColumnIndex("moduleStatus")));
            entry.setExtraDataVersion(cursor.getInt(cursor.getColumnIndex("extraDataVersion")));
            entry.setExtraDataBytes(cursor.getBlob(cursor.getColumnIndex("extraDataBytes")));
            entry.setExpiration(cursor.getLong(cursor.getColumnIndex("expiration")));
            // Unpacks the bits written by insertEntry: 5 gives enabled and limited, not suspended.
            int status = cursor.getInt(cursor.getColumnIndex("throttling"));
            entry.setThrottleEnabled((status & 1) != 0);
            entry.setThrottleSuspended((status & 2) != 0);
            entry.setThrottleLimited((status & 4) != 0);
            entry.setOpsStatus(cursor.getString(cursor.getColumnIndex("opsStatus")));
            Logger2.info("MobConfig query db: " +
                            entry.getModuleName() + ","
                            + entry.isThrottleEnabled() + ","
                            + entry.isThrottleSuspended() + ","
                            + entry.isThrottleLimited()
            );
        } catch (SQLException e) {
            Logger2.error("MobConfig has an error.", e);
            return null;
        } catch (IllegalStateException e2) {
            Logger2.error("MobConfig has an error.", e2);
            return null;
        }
        finally {
            FileUtils.closeQuietly(cursor);
        }
        return entry;
    }

    @Override
    public final int delete(SQLiteDatabase db, Object entry) {
        return deleteEntry(db, (MobConfigEntry) entry);
    }

    @Override
    public final long insert(SQLiteDatabase db, Object entry) {
        return insertEntry(db, (MobConfigEntry) entry);
    }

    @Override
    public final String getCreateTableSql() {
        // IF NOT EXISTS lets this run repeatedly; the UNIQUE pair includes _id, so one row per
        // name comes from insertEntry's delete, not from the schema.
        return "CREATE TABLE IF NOT EXISTS MobConfig (_id INTEGER PRIMARY KEY AUTOINCREMENT, moduleName TEXT NOT NULL COLLATE NOCASE, moduleStatus INTEGER NOT NULL, extraDataVersion INTEGER NOT NULL,expiration INT8 NOT NULL, extraDataBytes BLOB, throttling INTEGER NOT NULL, opsStatus TEXT, UNIQUE ( _id, moduleName) );";
    }

    @Override
    public final Object query(SQLiteDatabase db, Object moduleName) {
        // Same lookup as queryByParams, but takes the name directly; a non-String argument fails
        // the cast.
        return queryByModuleName(db, (String) moduleName);
    }

    public final int deleteByModuleName(SQLiteDatabase db, String moduleName) {
        // Has no error handling of its own; only calls through deleteEntry catch SQLExceptions.
        return db.delete("MobConfig", "moduleName = ?", new String[]{moduleName});
    }
}
