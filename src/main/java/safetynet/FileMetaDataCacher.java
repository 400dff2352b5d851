/*
 * Builds a file snapshot as a FileWalker visitor: accept rejects entries whose canonical path
 * cannot be resolved, and visit reads a file's attributes and inserts them as one row into the
 * fileMetaData table through the shared OstamperDatabase connection. The md5 column is written
 * empty here.
 */
package safetynet;

import app.logging.Logger2;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;


import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FileMetaDataCacher
        implements FileWalker.FileVisitor
{
  /**
   * Shared helper whose already opened database receives every insert.
   */
  private OstamperDatabase SystemHelper;
    Map cache = new HashMap();

    FileMetaDataCacher(final OstamperDatabase pSystemHelper){
        this.SystemHelper = pSystemHelper;
    }

    @Override
    public void visit(File file)
    {
        FileMetaData fileMetaData = new FileMetaData();
        fileMetaData.path = file.getPath() ;
        fileMetaData.name = file.getName();
        // Time of caching, distinct from lastModified, which is the file's own modification time.
        fileMetaData.timestamp = System.currentTimeMillis();

        fileMetaData.lastModified = file.lastModified();
        fileMetaData.readable = file.canRead();
        fileMetaData.writable = file.canWrite();
        fileMetaData.executable = file.canExecute();
        fileMetaData.size = file.length();
        fileMetaData.md5 = "";

        final SQLiteDatabase database = this.SystemHelper.database;
        final ContentValues values = new ContentValues();
        values.put( "name",            fileMetaData.name);
        values.put( "path",            fileMetaData.path);
        values.put( "last_modified",   fileMetaData.lastModified);
        values.put( "readable",        fileMetaData.readable);
        values.put( "writable",        fileMetaData.writable);
        values.put( "executable",      fileMetaData.executable);
        values.put( "size",            fileMetaData.size);
        values.put( "md5",             fileMetaData.md5);
        values.put( "timestamp",       fileMetaData.timestamp);

        // insertOrThrow throws on failure, so a failed insert propagates out of visit; because
        // path is a replacing primary key, visiting the same path again overwrites its row instead
        // of failing.
        database.insertOrThrow("fileMetaData", null, values);
        Logger2.debug("Successfully cached the fileMetaData: %s", fileMetaData);
   }

    // Accepts only entries whose canonical path can be resolved
    @Override
    public boolean accept(File dir, String name)
    {
        File file = new File(dir, name);
        try
        {
            // The result is discarded; the call only detects paths whose resolution throws
            // IOException.
            file.getCanonicalPath();
        }
        catch (IOException e)
        {
            Logger2.error("OSTampering Error when getting the file path: ", e);
            return false;
        }
        return true;
    }
}
