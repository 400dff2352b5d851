/*
 * Contract for the job store. The three transaction calls bracket writes made through the row
 * helpers, and getOrCreateJobId maps three strings to one stable numeric id.
 */
package app.classifier;

import android.content.ContentValues;

import java.io.Closeable;

public interface JobDatabase extends Closeable{

    boolean isEnabled();

    void close();

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int deleteRows(String tableName, String whereClause, String[] whereArgs);

    long insertRow(String tableName, String nullColumnHack, ContentValues values);

    long getOrCreateJobId(String appId, String host, String srcRefId);
}
