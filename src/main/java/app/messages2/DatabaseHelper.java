/*
 * Creates and opens one local SQLite database holding two caches keyed by a file's SHA-256 hex
 * digest: per-file signatures and per-file reputation payloads. The process must call initialize
 * with a Context once, and openDatabase only afterwards, because both share the single static
 * helper instance. Whenever the stored schema version differs from DATABASE_VERSION, in either
 * direction, every known table is dropped and recreated, so cached rows are thrown away rather
 * than migrated.
 */
package app.messages2;

import app.logging.Logger2;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


/**
 * This class controls the database creation and access to the same.
 *
 * @see SQLiteOpenHelper
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Titan.db";
    /**
     * Changing this number makes the next open run onUpgrade or onDowngrade, and both of them wipe
     * both cache tables.
     */
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_SIGNATURES = "TitanSignature";

    /**
     * With NOCASE on the primary key, digests that differ only in letter case count as the same
     * key. ON CONFLICT REPLACE makes a second insert for a digest overwrite the old row instead of
     * failing. The column order here is the order the cache readers use when they read results by
     * position.
     */
    private static final String FRAGMENT_SIGNATURES_CREATE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_SIGNATURES
            + " ("
            + SignatureCache.FILE_SHA2 + " TEXT NOT NULL COLLATE NOCASE PRIMARY KEY ON CONFLICT REPLACE, "
            + SignatureCache.EXPIRATION_TIME + " " + SignatureCache.INT8 + " NOT NULL, "
            + SignatureCache.FORMAT_VERSION + " INTEGER NOT NULL,"
            + SignatureCache.METHOD_SIGNATURE + " BLOB,"
            + SignatureCache.MANIFEST_SIGNATURE + " BLOB,"
            + SignatureCache.RESOURCE_SIGNATURE + " BLOB"
            + " );";

    static final String TABLE_REPUTATION = "TitanReputation";

    /**
     * Same key and replace rule as the signature table; here the payload is NOT NULL, so a row
     * always carries reputation bytes.
     */
    private static final String FRAGMENT_REPUTATION_CREATE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_REPUTATION
            + " ("
            + ReputationCache.FILE_SHA2 + " TEXT NOT NULL COLLATE NOCASE PRIMARY KEY ON CONFLICT REPLACE, "
            + ReputationCache.EXPIRATION_TIME + " " + ReputationCache.INT8 + " NOT NULL, "
            + ReputationCache.FORMAT_VERSION + " INTEGER NOT NULL,"
            + ReputationCache.REPUTATION_PAYLOAD + " BLOB NOT NULL"
            + " );";

    // Reference to the singleton that gets the connection to the database.
    private static DatabaseHelper instance;

    /**
     * Sets up the SQLite Helper with the Application Context.
     *
     * @param context The Context for the App; Needed to open / create the database.
     */
    private DatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Requires a prior initialize call with a non-null context, otherwise instance is null and
     * this throws NullPointerException; the first call creates the file and runs onCreate.
     */
    public static SQLiteDatabase openDatabase() {
        return instance.getWritableDatabase();
    }

    /**
     * Synchronized so that racing first calls build only one helper; after that, later contexts
     * are ignored, as is a null context.
     */
    public static synchronized void initialize(final Context context) {
        if ((instance == null) && (context != null)) {
            instance = new DatabaseHelper(context);
        }
    }

    /**
     * IF EXISTS lets this run on a database that lacks either table, for example one left
     * half-created.
     */
    private static void dropTables(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SIGNATURES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REPUTATION);

    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL(FRAGMENT_SIGNATURES_CREATE);
        db.execSQL(FRAGMENT_REPUTATION_CREATE);
        Logger2.info("Created DB tables");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Logger2.info("Database onUpgrade called from %d, to %d", oldVersion, newVersion);
        Logger2.info("Dropping all known tables and recreating.");
        dropTables(db);
        onCreate(db);
    }

    @Override
    public final void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Logger2.info("Database onDowngrade called from %d, to %d", oldVersion, newVersion);
        Logger2.info("Dropping all known tables and recreating.");
        dropTables(db);
        onCreate(db);
    }
}
