/*
 * SQLite store built on SQLiteOpenHelper that opens Stapler.db for writing when constructed, turns
 * on foreign keys at each open, and creates seven tables that hang off JobIdentifier. Each
 * distinct (type, key, key type) triple gets one JobIdentifier ID, and every other table points
 * back at it with ON DELETE CASCADE; Greywares, GreywareBehaviors and BehaviorCatagories are also
 * chained to one another. getOrCreateJobId looks the triple up and inserts it only when it is
 * missing, while the other methods forward straight to the single open SQLiteDatabase, so callers
 * drive transactions themselves.
 */
package app.classifier;

import app.logging.Logger2;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;


/** SQLite storage of job identifiers and their results. */
public final class JobDatabaseImpl extends SQLiteOpenHelper
    implements JobDatabase {

  /**
   * Static, so one value serves every instance, and volatile, so a write made on one thread is
   * seen by isEnabled on another.
   */
  static volatile boolean enabled;

  private final SQLiteDatabase database;

  public JobDatabaseImpl(Context context) {
    // Schema version 1. SQLiteOpenHelper compares it with the version stored in the file and calls
    // onUpgrade or onDowngrade when they differ.
    super(context, "Stapler.db", null, 1);
    // Opening here means onCreate and onOpen run inside the constructor, so schema or disk errors
    // surface when the object is built.
    database = this.getWritableDatabase();
  }

  /**
   * Tables are dropped from the most dependent to the least, ending with JobIdentifier, so no
   * table goes while another still references it.
   */
  private static void dropTables(SQLiteDatabase db) {
    db.execSQL("DROP TABLE IF EXISTS BehaviorCatagories");
    db.execSQL("DROP TABLE IF EXISTS GreywareBehaviors");
    db.execSQL("DROP TABLE IF EXISTS Greywares");
    db.execSQL("DROP TABLE IF EXISTS MalwareThreats");
    db.execSQL("DROP TABLE IF EXISTS ApkResults");
    db.execSQL("DROP TABLE IF EXISTS JobResults");
    db.execSQL("DROP TABLE IF EXISTS JobIdentifier");
    Logger2.debug("Dropped all the tables");
  }

  @Override
  public final boolean isEnabled() {
    return enabled;
  }

  @Override
  public final void onOpen(SQLiteDatabase db) {
    // SQLite keeps foreign key enforcement off per connection by default. Turning it on at each
    // open makes the ON DELETE CASCADE clauses work, so deleting a JobIdentifier row also removes
    // its rows in every result table.
    db.execSQL("PRAGMA foreign_keys='ON';");
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // The UNIQUE constraint allows at most one row per triple, which findJobIdentifier relies on.
    // INTEGER PRIMARY KEY makes ID the rowid, so insert returns it directly.
    db.execSQL("CREATE TABLE IF NOT EXISTS "
        + "JobIdentifier" + " ("
        + "ID" + " INTEGER PRIMARY KEY, "
        + "JOB_TYPE" + " TEXT, "
        + "JOB_KEY" + " TEXT, "
        + "KEY_TYPE" + " TEXT, "
        + "META_TEXT_1" + " TEXT, "
        + "META_TEXT_2" + " TEXT, "
        + "UNIQUE (" + "JOB_TYPE" + ", "
        + "JOB_KEY" + ", "
        + "KEY_TYPE" + ")"
        + ");");

    // MODIFIED_TIME defaults to strftime('%s', 'now'), the Unix time in seconds at insert, and
    // IS_EXPIRED defaults to 0. ID is not unique here, so one job can hold several result rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + "JobResults" + " ("
        + "ID" + " INTEGER, "
        + "MODIFIED_TIME"
        + " LONG DEFAULT (strftime('%s', 'now')), "
        + "IS_EXPIRED" + " BOOLEAN DEFAULT 0, "
        + "CLASSIFICATION_STATUS" + " INTEGER, "
        + "IS_ENRICHED" + " BOOLEAN, "
        + "CLASSIFICATION_CLASS" + " TEXT, "
        + "CLASSIFICATION_CONFIDENCE" + " TEXT, "
        + "CLASSIFICATION_COMMENT" + " TEXT, "
        + "FOREIGN KEY (" + "ID" + ") "
        + "REFERENCES " + "JobIdentifier" + "(" + "ID" + ") "
        + "ON DELETE CASCADE"
        + ");");

    // Has the same ID link, timestamp default and expiry default as JobResults, with one column
    // per reported score, prevalence, battery and network figure.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + "ApkResults" + " ("
        + "ID" + " INTEGER, "
        + "MODIFIED_TIME" + " LONG DEFAULT (strftime('%s', 'now')), "
        + "IS_EXPIRED" + " BOOLEAN DEFAULT 0, "
        + "RESULT_CODE" + " INTEGER, "
        + "SECURITY_SCORE" + " INTEGER, "
        + "SECURITY_RATING" + " INTEGER, "
        + "DANGEROUS_BEHAVIOR_FLAG" + " INTEGER, "
        + "MALWARE_CLASS" + " TEXT, "
        + "MALWARE_SUMMARY" + " TEXT, "
        + "SIGNER_FIRST_SEEN" + " INTEGER, "
        + "SIGNER_PREVALENCE_BAND" + " INTEGER, "
        + "APP_FIRST_SEEN" + " INTEGER, "
        + "APP_PREVALENCE_BAND" + " INTEGER, "
        + "APP_CATEGORY_ID" + " INTEGER, "
        + "BATTERY_BACKGROUND" + " INTEGER, "
        + "BATTERY_FOREGROUND" + " INTEGER, "
        + "NETWORK_BACKGROUND" + " INTEGER, "
        + "NETWORK_BACKGROUND_MOBILE" + " INTEGER, "
        + "NETWORK_OVERALL" + " INTEGER, "
        + "NETWORK_OVERALL_MOBILE" + " INTEGER, "
        + "FOREIGN KEY (" + "ID" + ") "
        + "REFERENCES " + "JobIdentifier" + "(" + "ID" + ") "
        + "ON DELETE CASCADE"
        + ");");


    db.execSQL("CREATE TABLE IF NOT EXISTS " + "MalwareThreats" + " ("
        + "ID" + " INTEGER, "
        + "MALWARE_TYPE" + " TEXT, "
        + "MALWARE_NAME" + " TEXT, "
        + "MALWARE_VID" + " INTEGER, "
        + "FOREIGN KEY (" + "ID" + ") "
        + "REFERENCES " + "JobIdentifier" + "(" + "ID" + ") "
        + "ON DELETE CASCADE"
        + ");");

    // GREYWARE_BEHAVIORS_MAP is this table's primary key and the target of the GreywareBehaviors
    // link, so deleting a greyware row cascades to its behaviors.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + "Greywares" + " ("
        + "ID" + " INTEGER, "
        + "GREYWARE_TYPE" + " TEXT, "
        + "GREYWARE_NAME" + " TEXT, "
        + "GREYWARE_VID" + " INTEGER, "
        + "GREYWARE_SEVERITY" + " INTEGER, "
        + "GREYWARE_BEHAVIORS_MAP" + " INTEGER PRIMARY KEY, "
        + "FOREIGN KEY (" + "ID" + ") "
        + "REFERENCES " + "JobIdentifier" + "(" + "ID" + ") "
        + "ON DELETE CASCADE"
        + ");");


    // Cascades from both its job and its greyware. Its BEHAVIOR_CATEGORIES_MAP primary key is in
    // turn referenced by BehaviorCatagories.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + "GreywareBehaviors" + " ("
        + "ID" + " INTEGER, "
        + "GREYWARE_BEHAVIORS_MAP" + " INTEGER, "
        + "GREYWARE_BEHAVIOR_ID" + " INTEGER, "
        + "GREYWARE_BEHAVIOR_CONFIDENCE" + " INTEGER, "
        + "GREYWARE_BEHAVIOR_CONFIDENCE_RATING" + " INTEGER, "
        + "GREYWARE_BEHAVIOR_SEVERITY" + " INTEGER, "
        + "GREYWARE_BEHAVIOR_SEVERITY_RATING" + " INTEGER, "
        + "GREYWARE_BEHAVIOR_DESCRIPTION" + " TEXT, "
        + "PRIVACY_OBJECT_ID" + " INTEGER, "
        + "PRIVACY_LEAKTYPE_ID" + " INTEGER, "
        + "PRIVACY_DESTINATION_ADDRESS" + " TEXT, "
        + "PRIVACY_DESTINATION_CITY" + " TEXT, "
        + "PRIVACY_DESTINATION_COUNTRY" + " TEXT, "
        + "PRIVACY_DESTINATION_DOMAIN" + " TEXT, "
        + "PRIVACY_DESTINATION_LATITUDE" + " REAL, "
        + "PRIVACY_DESTINATION_LONGITUDE" + " REAL, "
        + "PRIVACY_DESTINATION_ORG" + " TEXT, "
        + "BEHAVIOR_CATEGORIES_MAP" + " INTEGER PRIMARY KEY, "
        + "FOREIGN KEY (" + "ID" + ") "
        + "REFERENCES " + "JobIdentifier" + "(" + "ID" + ") "
        + "ON DELETE CASCADE, "
        + "FOREIGN KEY (" + "GREYWARE_BEHAVIORS_MAP" + ") "
        + "REFERENCES " + "Greywares" + "(" + "GREYWARE_BEHAVIORS_MAP" + ") "
        + "ON DELETE CASCADE"
        + ");");


    // Rows go when either their job or the behavior they map to is deleted, which closes the
    // cascade chain JobIdentifier, Greywares, GreywareBehaviors, BehaviorCatagories.
    db.execSQL("CREATE TABLE IF NOT EXISTS " + "BehaviorCatagories" + " ("
        + "ID" + " INTEGER, "
        + "BEHAVIOR_CATEGORIES_MAP" + " INTEGER, "
        + "GREYWARE_BEHAVIOR_CATEGORY" + " INTERGER, "
        + "FOREIGN KEY (" + "ID" + ") "
        + "REFERENCES " + "JobIdentifier" + "(" + "ID" + ") "
        + "ON DELETE CASCADE, "
        + "FOREIGN KEY (" + "BEHAVIOR_CATEGORIES_MAP" + ") "
        + "REFERENCES " + "GreywareBehaviors" + "(" + "BEHAVIOR_CATEGORIES_MAP" + ") "
        + "ON DELETE CASCADE"
        + ");");

    Logger2.info("Created DeviceState tables");
  }

  @Override
  public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any version change drops every table and recreates it empty, so all stored jobs and results
    // are lost.
    Logger2.info("OnDowngrade called on initial version. Will drop and recreate tables");
    dropTables(db);
    onCreate(db);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Handled the same way as a downgrade: a drop followed by a fresh onCreate.
    Logger2.info("OnUpgrade called on initial version. Will drop and recreate tables");
    dropTables(db);
    onCreate(db);
  }

  @Override
  public final long getOrCreateJobId(String jobType, String jobKey, String keyType) {
    // -1 marks "not found". SQLiteDatabase.insert also returns -1 when a row can't be added, so a
    // caller can still receive -1 from here.
    long id = findJobIdentifier(jobType, jobKey, keyType);
    if (id == -1) {
      return insertJobIdentifier(jobType, jobKey, keyType);
    }
    return id;
  }

  @Override
  protected final void finalize() throws Throwable {
    this.close();
    super.finalize();
  }

  @Override
  public final void beginTransaction() {
    // Callers pair this with endTransaction, calling setTransactionSuccessful in between to
    // commit; ending without it rolls the writes back.
    database.beginTransaction();
  }

  @Override
  public final void setTransactionSuccessful() {
    database.setTransactionSuccessful();
  }

  @Override
  public final void endTransaction() {
    database.endTransaction();
  }

  @Override
  public final int deleteRows(String table, String whereClause, String[] whereArgs) {
    // Returns the number of rows deleted from the named table; cascaded child rows are removed as
    // well but are not counted.
    return database.delete(table, whereClause, whereArgs);
  }

  @Override
  public final long insertRow(String table, String nullColumnHack, ContentValues values) {
    // Returns the new rowid, or -1 if the insert fails.
    return database.insert(table,
        nullColumnHack,
        values);
  }

  /**
   * Inserts values to the JobIdentifier table
   */
  public final long insertJobIdentifier(String jobType, String jobKey, String keyType) {
    // Only the three key columns are set, so META_TEXT_1 and META_TEXT_2 stay null.
    ContentValues jobIdentifierValues = new ContentValues(3);
    jobIdentifierValues.put("JOB_TYPE", jobType);
    jobIdentifierValues.put("JOB_KEY", jobKey);
    jobIdentifierValues.put("KEY_TYPE", keyType);

    // Insert the new row, returning the primary key value of the new row
    return database.insert("JobIdentifier",
        null,
        jobIdentifierValues);
  }

  /**
   * Gets jobId from the JobIdentifier table
   */
  public final long findJobIdentifier(String jobType, String jobKey, String keyType) {
    String[] projection = {"ID"};

    // Values are bound through the ? placeholders rather than joined into the SQL text.
    String selection = "JOB_TYPE" + "=? AND "
        + "JOB_KEY" + "=? AND "
        + "KEY_TYPE" + "=?";
    String[] selectionArgs = {jobType, jobKey, keyType};

    Cursor cursor = database.query("JobIdentifier",
        projection,
        selection,
        selectionArgs,
        null,
        null,
        null);

    try {
      // The UNIQUE constraint means there is at most one matching row, and column 0 is ID, the
      // only one projected.
      if (cursor.moveToNext()) {
        return cursor.getLong(0);
      }
      return -1;
    } finally {
      // Runs on both return paths, so the cursor is closed whether or not a row was found.
      cursor.close();
    }
  }
}
