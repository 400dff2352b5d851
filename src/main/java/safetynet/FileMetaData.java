/*
 * Plain holder for one file's attributes, matching one row of the fileMetaData table.
 */
package safetynet;

public final class FileMetaData {
    public String md5;
    public Boolean writable;
    public Boolean readable;
    public Boolean executable;
    public String name;
    public String path;
    public long size;
    public long lastModified;
    public long timestamp;
}
