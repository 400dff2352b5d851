/*
 * Stores access-point reputation responses in an SQLite table, one row per telemetry record, and
 * rebuilds them on lookup. insert deletes any rows for the response's apId, then writes each
 * record inside a transaction, repeating the response's scalar fields on every row. query and
 * queryByParams read those rows back by apId into a new ApQueryResponse. initialize removes
 * expired rows and then trims the lowest ids when more than 10000 rows remain. Field keys such as
 * 106 (apId) and 107 (expiration) are shared by toContentValues and findRecord, so the write and
 * read paths must change together.
 */
package app.records;

import app.logging.Logger2;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseSchema.RowTable;
import query.QueryParams;

public final class ApReputationTable implements RowTable {
    public static final String TABLE_NAME = "ApReputation";
    /**
     * The UNIQUE pair includes the autoincrement _id, so it never rejects a repeated apId; several
     * rows per access point are expected, one per threat record, with the threat columns left NULL
     * when there is none.
     */
    private static final String CREATE_TABLE_SQL= "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "apId TEXT NOT NULL, "
            + "ssid TEXT NOT NULL, "
            + "bssid TEXT NOT NULL, "
            + "expiration INT8 NOT NULL, "
            + "formatVersion INTEGER NOT NULL, "
            + "rating INTEGER NOT NULL, "
            + "threat_name TEXT, "
            + "recent_hours INTEGER, "
            + "detection_device_count INTEGER, "
            + "detection_time INT8, "
            + " UNIQUE ( _id, apId) )";


    @Override
    public String getCreateTableSql() {
        return CREATE_TABLE_SQL;
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public Object queryByParams(SQLiteDatabase db, QueryParams queryCondition) {
        // Field 106 of the params holds the apId, the same key findRecord fills from the apId
        // column.
        return findRecord(db, (String) queryCondition.get(106));
    }

    @Override
    public Object query(SQLiteDatabase db, Object queryCondition) {
        // The condition object itself must be the apId string; any other type fails the cast.
        return findRecord(db, (String) queryCondition);
    }

    @Override
    public long insert(SQLiteDatabase db, Object record) {
        return insertWithRows(db, (ApQueryResponse) record);
    }

    @Override
    public int delete(SQLiteDatabase db, Object deleteCondition) {
        // Removes every row sharing the response's apId, not just one row.
        return deleteExisting(db, (ApQueryResponse) deleteCondition);
    }

    @Override
    public void initialize(SQLiteDatabase db) {
        try {
            // Expiration is compared with the current epoch milliseconds; expired rows go first so
            // the count below covers only live rows.
            int rows = db.delete(TABLE_NAME, "expiration < ?",
                    new String[] { Long.toString(System.currentTimeMillis()) });
            Logger2.info("Cleaned up %d rows from reputation table. ", rows);
        } catch (SQLException e) {
            Logger2.error("Exception while defragmenting reputation table.", e);
        }

        // If the count query fails, queryLongValue returns -1, which skips the trimming below.
        long number = queryLongValue(db, " SELECT count(*) FROM " + TABLE_NAME);

        if(number > 10000)
        {
            long min = queryLongValue(db," SELECT min(_id) FROM " + TABLE_NAME);
            // Example: 10500 rows with smallest _id 200 give maxCleanup 700, so ids 200 through
            // 699 are deleted, the oldest ones since _id autoincrements.
            long maxCleanup = (number-10000) + min;
            Logger2.debug("cleaning up records with id from " + min + " to " + maxCleanup);

            try {
                int rows = db.delete(TABLE_NAME, "_id >= " + min + " and _id < " + maxCleanup , null);
                Logger2.info("Cleaned up %d rows from reputation table. ", rows);
            } catch (SQLException e) {
                Logger2.error("Exception while defragmenting reputation table.", e);
            }
        }

    }


    /**
     * Returns null when no row has this apId or the query throws; otherwise a response whose list
     * at key 23 holds one telemetry record per row with a threat name, with key 21 set to 0.
     */
    private static ApQueryResponse findRecord(SQLiteDatabase db, String apId) {

        String selection = " SELECT * FROM " + TABLE_NAME + " " +
                "WHERE apId = ?";

        Logger2.debug("query: " + selection);
        Cursor cursor = null;
        ApQueryResponse response = null;
        try {
            // String.valueOf turns a null apId into the text "null" rather than binding SQL NULL.
            cursor = db.rawQuery(selection, new String[] { String.valueOf(apId) });
            if (cursor != null && cursor.moveToFirst()) {

                response = new ApQueryResponse();
                List<ApTelemetryRecord> records = new ArrayList<>();
                response.set(23, records);
                response.set(21, 0);

                // Scalar fields are overwritten on every row, so the last row's values win;
                // insertWithRows writes the same values on each row of one response.
                do {
                    response.set(106, cursor.getString(cursor.getColumnIndex("apId")));
                    response.set(1, cursor.getString(cursor.getColumnIndex("ssid")));
                    response.set(2, cursor.getString(cursor.getColumnIndex("bssid")));
                    response.set(107, cursor.getLong(cursor.getColumnIndex("expiration")));
                    response.set(22, cursor.getInt(cursor.getColumnIndex("rating")));
                    response.set(108, cursor.getInt(cursor.getColumnIndex("formatVersion")));

                    // Rows written without a telemetry record have a NULL threat_name and add
                    // nothing, leaving the list empty.
                    if( !cursor.isNull(cursor.getColumnIndex("threat_name")) ) {
                        String threathName = cursor.getString(cursor.getColumnIndex("threat_name"));
                        if( threathName != null ) {
                            ApTelemetryRecord record = new ApTelemetryRecord();
                            record.set(1, threathName);

                            if( !cursor.isNull(cursor.getColumnIndex("recent_hours")) ) {
                                int hours = cursor.getInt(cursor.getColumnIndex("recent_hours"));
                                record.set(113, hours);
                                // Field 2 is whole days by integer division: 50 hours gives 2, 23
                                // hours gives 0.
                                record.set(2, hours / 24);
                            }

                            if( !cursor.isNull(cursor.getColumnIndex("detection_device_count")) ) {
                                int deviceCount = cursor.getInt(cursor.getColumnIndex("detection_device_count"));
                                record.set(3, deviceCount);
                            }

                            if( !cursor.isNull(cursor.getColumnIndex("detection_time")) ) {
                                long detectionTime = cursor.getLong(cursor.getColumnIndex("detection_time"));
                                record.set(4, detectionTime);
                            }
                            records.add(record);
                        }
                    }


                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            Logger2.error("ap database error. ", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return response;
    }


    /**
     * Returns the number of rows removed, or 0 if the delete throws.
     */
    private static int deleteExisting(SQLiteDatabase db, ApQueryResponse record) {
        try {
            String apId = (String) record.get(106);
            return deleteByApId(db, apId);
        } catch (SQLException e) {
            Logger2.error("ap database error.", e);
        }
        return 0;
    }

    /**
     * Returns the row id of the last insert, or -1 when SQLite rejects that insert or an
     * SQLException reaches the outer catch; the delete runs before and outside the transaction.
     */
    private static long insertWithRows(SQLiteDatabase db, ApQueryResponse record) {
        try {
            // Replace any rows already stored for this access point.
            deleteExisting(db, record);

            long id = -1;
            try {
                db.beginTransaction();

                Logger2.debug("Start to log ap: %s, %s", record.get(1),
                        record.get(2));
                List<ApTelemetryRecord> rows = (List<ApTelemetryRecord>) record.get(23);
                int size = rows.size();

                // An empty list still stores one row carrying only the response's scalar fields,
                // so the access point can still be found by apId.
                if (size > 0) {
                    for (ApTelemetryRecord row : rows) {
                        id = db.insert(TABLE_NAME, null, toContentValues(record, row));
                    }
                } else {
                    id = db.insert(TABLE_NAME, null, toContentValues(record, null));
                }
                // Without this mark, endTransaction rolls back every insert made above.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            return id;
        } catch (SQLException e) {
            Logger2.error("ap database error.", e);
        }
        return -1;
    }


    /**
     * Reads the first column of the first row; returns -1 when there is no row or the query
     * throws.
     */
    private static long queryLongValue(SQLiteDatabase db, final String query) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

            if (cursor != null &&
                    cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (SQLException e) {
            Logger2.error("ap database error. ", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * Builds one row: the response's scalar fields always, plus the record's threat fields when a
     * record is given.
     */
    private static ContentValues toContentValues( ApQueryResponse response, ApTelemetryRecord apRecord ) {
        ContentValues cv = new ContentValues();
        cv.put("apId", (String) response.get(106));
        cv.put("ssid", (String) response.get(1));
        cv.put("bssid", (String) response.get(2));
        long expire = (Long) response.get(107);
        cv.put("expiration", expire);
        int responseFormat = (Integer) response.get(108);
        cv.put("formatVersion", responseFormat);

        int rating = (Integer) response.get(22);
        cv.put("rating", rating);

        if (apRecord != null) {
            String name = (String) apRecord.get(1);
            if (name != null) {
                cv.put("threat_name", name);
            }

            Object hours = apRecord.get(113);
            // A value of any other type is left out, so the column stays NULL and findRecord skips
            // it on read.
            if (hours != null && (hours instanceof Integer) ) {
                cv.put("recent_hours", (Integer) hours);
            }

            Object count = apRecord.get(3);
            if (count != null && (count instanceof Integer)) {
                cv.put("detection_device_count", (Integer) count);
            }

            Object detectTime = apRecord.get(4);
            if (detectTime != null && (detectTime instanceof Long)) {
                cv.put("detection_time", (Long) detectTime);
            }
        }
        Logger2.info("Content Values: " + cv.toString());
        return cv;
    }

    private static int deleteByApId(SQLiteDatabase db, String apId) {
        String[] args = { apId };
        return db.delete(TABLE_NAME,
                "apId = ?",
                args);
    }
}
