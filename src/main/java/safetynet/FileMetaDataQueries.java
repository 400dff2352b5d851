/*
 * Read helpers for the fileMetaData table that never throw: countFileMetaData returns the row
 * count or -1, loadFileMetaData returns all rows keyed by path or null, and both close their
 * statement or cursor in a finally block.
 */
package safetynet;

import app.logging.Logger2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;


import java.util.HashMap;
import java.util.Map;

public final class FileMetaDataQueries
{

	public static long countFileMetaData(final SQLiteDatabase sqLiteDatabase) {
		long simpleQueryForLong;
		SQLiteStatement statement = null;
		try {
			statement = sqLiteDatabase
					.compileStatement("select count(*) from fileMetaData;");
			simpleQueryForLong = statement.simpleQueryForLong();
		} catch (Exception ex) {
			Logger2.error("Exception while count fileMetaData table", ex);
			// -1 separates a failure from an empty table, which returns 0.
			return -1;
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
		return simpleQueryForLong;
	}

  public static Map loadFileMetaData(final SQLiteDatabase sqLiteDatabase)
  {
    final Map list = new HashMap();
    Cursor query = null;
    try {
      // A null projection returns columns in table order, so the indices are 0 path, 1 name, 2
      // last_modified, through 8 timestamp.
      query = sqLiteDatabase.query("fileMetaData", null, null, null, null, null,  null);
      FileMetaData metaData;
      while(query != null && query.moveToNext()){
        metaData = new FileMetaData();
        metaData.name = query.getString(1);
        metaData.path = query.getString(0);
        metaData.lastModified = query.getLong(2);
        // Flags are stored as integers; any positive value reads as true.
        metaData.readable = query.getInt(3) > 0;
        metaData.writable = query.getInt(4) > 0;
        metaData.executable = query.getInt(5) > 0;
        metaData.size = query.getLong(6);
        metaData.md5 = query.getString(7);
        metaData.timestamp = query.getLong(8);
        Logger2.debug("Fetch Cached fileMetaData %s, metaData: %s", metaData.path, metaData);
        // Path is the table's primary key, so each row gets its own entry.
        list.put(metaData.path, metaData);
      }
      return list;
    }
    catch (Exception ex) {
      Logger2.error("Exception while getting cached signature.", ex);
      return null;
    }
    finally {
      if (query != null) {
        query.close();
      }
    }
  }
}
