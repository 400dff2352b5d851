/*
 * Fetches the cached osProperty row for one key, returning null when no row matches or on any
 * error.
 */
package safetynet;

import app.logging.Logger2;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;


public final class OsPropertyQueries
{
  public static OsProperty loadOsProperty(final SQLiteDatabase sqLiteDatabase, final String s) {
	  Cursor query = null;
	  try {
		  // At most one row is read; indices 0, 1 and 2 follow the table's column order of key,
		  // value, timestamp.
		  query = sqLiteDatabase.query("osProperty", null, "key = ?", new String[]{s}, null, null, null, "1");
		  if (query != null && query.moveToFirst()) {
			  OsProperty metaData = new OsProperty();
			  metaData.key = query.getString(0);
			  metaData.value = query.getString(1);
			  metaData.timestamp = query.getLong(2);
			  Logger2.debug("Cached property found for %s, metaData: %s", s, metaData);
			  return metaData;
		  }
		  return null;
	  } catch (Exception ex) {
		  Logger2.error("Exception while getting cached signature.", ex);
		  return null;
	  } finally {
		  if (query != null) {
			  query.close();
		  }
	  }
  }
}
