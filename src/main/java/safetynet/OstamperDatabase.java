/*
 * SQLite helper that owns the snapshot database, with a fileMetaData table of per-file attributes
 * keyed by path and an osProperty table of key, value and timestamp keyed by key. The constructor
 * opens the writable database at once and keeps it in the public database field, which the cacher
 * and countSnapshots use directly. Any schema version change, up or down, drops both tables and
 * recreates them empty.
 */
package safetynet;

import app.logging.Logger2;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


public final class OstamperDatabase
        extends SQLiteOpenHelper
        implements AutoCloseable
{
    public SQLiteDatabase database;
    /**
     * Changing this value makes the next open call onUpgrade or onDowngrade, which discards all
     * cached rows.
     */
    private static int databaseVersion = 1;
    private static String databaseName = "Ostamper.db";

    public OstamperDatabase(final Context context) {
        super(context, databaseName, null, databaseVersion);
        // May create the file and run onCreate on first open; throws if the database can't be
        // opened.
        database = getWritableDatabase();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(final SQLiteDatabase database) {
        // ON CONFLICT REPLACE on the primary key makes an insert with an existing path or key
        // replace the old row instead of failing.
        database
                .execSQL("CREATE TABLE IF NOT EXISTS fileMetaData (path TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE, name TEXT NOT NULL, last_modified INT8 NOT NULL, readable bool NOT NULL,writable bool NOT NULL,executable bool NOT NULL,size INT8 NOT NULL,md5 TEXT,timestamp INT8 NOT NULL );");
        database
                .execSQL("CREATE TABLE IF NOT EXISTS osProperty (key TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE, value TEXT NOT NULL, timestamp INT8 NOT NULL );");
        Logger2.info("Created DB tables");
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(final SQLiteDatabase paramSQLiteDatabase, final int oldVersion,
                                final int newVersion) {
        Logger2.info("Database onUpgrade called from %d, to %d", oldVersion,
                newVersion);
        Logger2.info("Dropping all known tables and recreating.");
        // Dropping first is needed because onCreate uses IF NOT EXISTS and would otherwise keep
        // the old tables.
        OstamperDatabase.dropTables(paramSQLiteDatabase);
        this.onCreate(paramSQLiteDatabase);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onDowngrade(final SQLiteDatabase database, final int oldVersion,
                                final int newVersion) {
        Logger2.info("Database onDowngrade called from %d, to %d", oldVersion,
                newVersion);
        Logger2.info("Dropping all known tables and recreating.");
        OstamperDatabase.dropTables(database);
        this.onCreate(database);
    }

    private static void dropTables(final SQLiteDatabase database) {
        database
                .execSQL("DROP TABLE IF EXISTS fileMetaData");
        database
                .execSQL("DROP TABLE IF EXISTS osProperty");
    }

    public final long countSnapshots() {
        // Passes through -1 from a failed count unchanged.
        long count = FileMetaDataQueries.countFileMetaData(this.database);
        Logger2.debug("OSTamper Snapshot data count: %s", count);
        return count;
    }

    @Override
    public final synchronized void close() {
        try {
            this.database.close();
            super.close();
        } catch (Exception e) {
            Logger2.error("Error when close the connection: ", e);
        }
    }

    public final void insertOsProperty(final OsProperty osProperty) {
        final SQLiteDatabase database = this.database;
        try {
            ContentValues values = new ContentValues();
            values.put("key", osProperty.key);
            values.put("value", osProperty.value);
            values.put("timestamp", osProperty.timestamp);
            // 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row with the same key is replaced.
            database.insertWithOnConflict("osProperty", null, values, 5);

            Logger2.debug("Successfully cached the osProperty: %s", osProperty);
        } catch (Exception e) {
            // Failures are only logged; the caller is not told that the property wasn't stored.
            Logger2.error("Exception while inserting osProperty: %s.", e,
                    osProperty);
        }
    }
}
