package apk.info;

import java.io.File;
import java.io.IOException;

/**
 * Staging directory, used by StagingManager class for management.
 */
public class StagingDir {
    private File parentDir;
    private int index;
    private File dir;

    /**
     * Only the path is built; the directory is created lazily by getWritableDir.
     */
    public StagingDir(File parentDir, String dirName, int index) {
        this.parentDir = parentDir;
        this.index = index;
        this.dir = new File(this.parentDir, dirName);
    }

    /**
     * Clears staging directory content.
     *
     * @throws IOException if staging directory can't be deleted.
     */
    public void clear() throws IOException {
        // Removes the directory itself, not only its contents.
        FileUtils.deleteRecursively(dir);
    }

    /**
     * Temp directory path.
     *
     * @return temp directory absolute path.
     */
    public String getPath() {
        return this.dir.getAbsolutePath();
    }

    /**
     * Gets directory index.
     *
     * @return directory index.
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Returns a writable temp directory. If directory doesn't exit it tries to create one. If directory
     * does exist but is not writable then it is deleted and recreated.
     *
     * @return File writable temp directory
     * @throws IOException when working directory can't be (re)created
     */
    public File getWritableDir() throws IOException {
        // mkdirs also creates a missing parent, for example after the StagingManager root was
        // removed.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("failed to create directory: " + dir.getAbsolutePath());
        }
        // The retry uses mkdir, because the parent exists once the first check has passed.
        if (!dir.isDirectory() || !dir.canWrite()) {
            FileUtils.deleteRecursively(dir);
            if (!dir.mkdir() || !dir.isDirectory() || !dir.canWrite()) {
                throw new IOException("failed to create a writable directory: " + dir.getAbsolutePath());
            }
        }
        return dir;
    }
}
