/*
 * Owns the SQLite database holding the FileReputation and FileHash tables. It opens the database
 * writable in the constructor and exposes it through the database field. onCreate builds the
 * schema. Any version change, up or down, drops both tables and rebuilds them empty, so stored
 * rows do not survive it. removeReputations and findFileHash pass the shared database to the DAO
 * classes.
 */
package app.messages;

import app.logging.Logger2;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;


public final class ReputationDbHelper extends SQLiteOpenHelper implements AutoCloseable {

    private static final String DATABASE_NAME = "Beryllium.db";
    /**
     * Changing this value triggers onUpgrade or onDowngrade on the next open, which clears all
     * stored data.
     */
    static final int DATABASE_VERSION = 4;

    public final SQLiteDatabase database;

    public ReputationDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Opening the database here runs onCreate, onUpgrade or onDowngrade as needed before the
        // constructor returns.
        database = getWritableDatabase();
    }

    @Override
    public void close() {
        // Close errors are logged and swallowed, so callers, including try-with-resources, see no
        // exception.
        try {
            super.close();
        } catch (Exception e) {
            Logger2.error("Database close failed.", e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        String ReputationTable = "CREATE TABLE IF NOT EXISTS FileReputation ("
                + "fullFileSha2 TEXT PRIMARY KEY NOT NULL COLLATE NOCASE, "
                + "expiration INT8 NOT NULL, "
                + "formatVersion INTEGER NOT NULL,"
                + "reputation BLOB NOT NULL "
                + ");";
        database.execSQL(ReputationTable);
        // The UNIQUE pair of sfSha2 and lastModifiedTime allows several rows per short hash as
        // long as their times differ.
        String FileHashTable = "CREATE TABLE IF NOT EXISTS FileHash ("
                + "sfSha2 TEXT NOT NULL COLLATE NOCASE, "
                + "fullFileSha2 TEXT NOT NULL COLLATE NOCASE, "
                + "packageName TEXT, "
                + "signerKeySha2 TEXT COLLATE NOCASE, "
                + "lastModifiedTime INTEGER NOT NULL, "
                + "UNIQUE (sfSha2, lastModifiedTime)"
                + ");";
        database.execSQL(FileHashTable);
        Logger2.info("Created tables done");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger2.info("Upgrading database from version %d to %d", oldVersion, newVersion);
        Logger2.info("Drop and recreate all tables needed");
        dropTables(database);
        onCreate(database);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        Logger2.info("Downgrading database from version %d to version %d", oldVersion, newVersion);
        Logger2.info("Drop and recreate all tables needed");
        dropTables(database);
        onCreate(database);
    }

    private static void dropTables(SQLiteDatabase database) {
        String dropHash = "DROP TABLE IF EXISTS " + "FileHash";
        database.execSQL(dropHash);
        String dropRep = "DROP TABLE IF EXISTS " + "FileReputation";
        database.execSQL(dropRep);
    }

    public int removeReputations(List list) {
        return FileReputationDao.deleteReputations(database, list);
    }

    public FileHashRecord findFileHash(byte[] sfSha2, long lastModifiedTime) {
        return FileHashDao.queryFileHash(database, sfSha2, lastModifiedTime);
    }
}
