/*
 * Exposes a scan's properties as PackageProperties and lazily opens the APK named by the ID_BASE
 * property as an ApkFile. It caches either the open archive or the failure to open it, and close
 * releases both so a later getHandle tries again.
 */
package apk.submit;

import app.logging.Logger2;
import android.content.Context;
import android.util.SparseArray;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import apk.archive.ApkFile;
import apk.info.BaseException;
import apk.info.FileUtils;
import apk.info.PackageProperties;
import apk.info.ResourceTypes;
import apk.info.ValueHolder;

public final
class ScanContext extends PackageProperties {
    private
    ApkFile zipFile = null;
    private
    BaseException zipError = null;

    /**
     * A SparseArray already present at key 4 is used as-is; otherwise the values at keys 1 and 2
     * are placed under two fixed property ids.
     */
    public static
    SparseArray toSparseArray(Map input) {
        SparseArray properties =
                (SparseArray) input.get(4);
        if (properties == null) {
            properties = new SparseArray();
            properties.put(-33554432, input.get(1));
            properties.put(-33554428, input.get(2));
        }

        return properties;
    }

    public
    ScanContext(Context context, SparseArray parameters) {
        super(context, parameters);
    }

    @Override
    public final synchronized
    ApkFile getHandle()
            throws BaseException {
        // After a failed open the same exception is rethrown without retrying until close clears
        // it.
        if (this.zipError != null) throw this.zipError;

        if (this.zipFile == null) {
            File apk = (File) super.getPropertySynchronized(ResourceTypes.ID_BASE);
            try {
                this.zipFile = new ApkFile(apk);
                Logger2.verbose(
                        "Created the ZipFile object: %s", apk.getAbsolutePath());
            }
            catch (IOException ioe) {
                this.zipError = new BaseException("Failed to create ZipFile for " + apk.getAbsolutePath() + ": " + ioe.getMessage(), ioe);

                throw this.zipError;
            }
        }

        return this.zipFile;
    }

    /**
     * A property of the APK, such as an entry's manifest digest map; a failure to read it is
     * thrown.
     */
    public final
    Object getResource(ValueHolder id)
            throws BaseException {
        return getPropertySynchronized(id);
    }

    /**
     * Clearing the cached error as well as the archive lets the next getHandle reopen the file.
     */
    @Override
    public final synchronized
    void close()
    {
        FileUtils.closeZipQuietly(this.zipFile);
        this.zipFile = null;
        this.zipError = null;
    }
}
