package apk.info;

import app.logging.Logger2;
import java.io.File;
import java.io.IOException;

/**
 * Staging manager manages 2 temp directories.
 * Directories index starts from 0 for first directory then steps to 1 and then cycles backs to 0. See
 * {@link #getNextDir(int)} and {@link #getCurrentDir()} for details about indexes.
 */
public class StagingManager {
    private StagingDir[] dirs;
    private int index;

    public StagingManager(File cacheDir, String uid) throws IOException {
        File preTmp = new File(cacheDir, uid);
        // mkdir does not create missing parents, so cacheDir must already exist.
        if (!preTmp.exists() && !preTmp.mkdir()) {
            throw new IOException("failed to create directory: " + preTmp.getAbsolutePath());
        }
        // A path that exists but is not a writable directory is deleted and recreated once; a
        // second failure throws.
        if (!preTmp.isDirectory() || !preTmp.canWrite()) {
            FileUtils.deleteRecursively(preTmp);
            if (!preTmp.mkdir() || !preTmp.isDirectory() || !preTmp.canWrite()) {
                throw new IOException("failed to create directory: " + preTmp.getAbsolutePath());
            }
        }
        this.dirs = new StagingDir[2];
        this.dirs[0] = new StagingDir(preTmp, "ping", 0);
        this.dirs[1] = new StagingDir(preTmp, "pong", 1);
        // With index -1, getCurrentDir returns dirs[0].
        this.index = -1;
    }

    /**
     * Changes current temp directory and deletes it's content.
     *
     * @param index new current directory index
     */
    public void setIndex(int index) {
        Logger2.debug("change staging index to " + index);
        this.index = index;
        try {
            getCurrentDir().clear();
        } catch (IOException ex) {
            Logger2.info(ex.getMessage());
        }
    }

    /**
     * Gets current directory index.
     *
     * @return current directory index
     */
    public int getIndex() {
        return this.index;
    }

    /**
     * Gets specified director
     *
     * @param index directory index
     * @return instance of Staging Dir for specified directory
     */
    public StagingDir getDir(int index) {
        // Unlike getCurrentDir, a non-negative index is used directly, so index 0 is "ping" here.
        // Any index of 2 or more throws ArrayIndexOutOfBoundsException.
        if (index < 0) {
            return this.dirs[0];
        }

        return this.dirs[index];
    }

    /**
     * Gets current directory
     *
     * @return instance of Staging Dir for current directory
     */
    public StagingDir getCurrentDir() {
        // The current directory is the one after the stored index: index 0 gives "pong", and index
        // 1 or -1 gives "ping".
        return getNextDir(this.index);
    }

    /**
     * Gets directory on step ahead.
     *
     * @param index current index from which next is calculated
     * @return instance of a Staging Dir - the first directory if index is negative, otherwise the
     *         directory following the given index, cycling back to the first one
     */
    public StagingDir getNextDir(int index) {
        if (index < 0) {
            return this.dirs[0];
        }
        // With two directories: 0 gives 1 and 1 gives 0.
        return this.dirs[(index + 1) % this.dirs.length];
    }
}
