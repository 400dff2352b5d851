/*
 * Keeps telemetry payloads as files in a directory chosen by the subclass, each named prefix, then
 * a UTC millisecond timestamp, then suffix, and caps how many may exist. Every public method is
 * synchronized and first calls prepareDirectory, which repairs the directory and, when the cached
 * count is unset, counts matching files while deleting any others. save writes to a fixed temp
 * file and renames it to a fresh timestamped name, delete lowers the count, and list returns the
 * matching files.
 */
package telemetry.store;

import app.logging.Logger2;
import apk.info.FileUtils;
import payload.PayloadFormat;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Local storage for collected snapshots on file system.
 */
public abstract class FileTelemetryStorage implements TelemetryStorage {
  /**
   * Digits run from year down to milliseconds, so file names sort in the same order as their
   * creation times.
   */
  private static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);

  static {
    fileNameFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }

  private final FileFilter filter;
  private final String prefix;
  private final String suffix;

  /**
   * Directory the file count belongs to.
   */
  private File directory;

  private int fileCount;

  protected FileTelemetryStorage (final String prefix, final String suffix) {
    this.fileCount = -1;
    this.prefix = prefix;
    this.suffix = suffix;
    this.filter = new FileNameFilter(prefix, suffix);
  }

  /**
   * Target directory of stored payloads.
   */
  protected abstract File getDirectory ();

  /**
   * Maximum number of stored files in the target directory.
   * New payloads are dropped once this number is reached.
   */
  protected abstract int getMaxFiles ();

  private File storeFile (File file) throws IOException {
    File parentDir = file.getParentFile();
    File target = null;
    // Repeats until the name is free: two saves in the same millisecond build the same name, so
    // the second spins until the clock moves on.
    while (target == null || target.exists()) {
      final long now = System.currentTimeMillis();
      Logger2.debug("current time is " + now);
      final String newFileName = prefix + fileNameFormat.format(new Date(now)) + suffix;
      target = new File(parentDir, newFileName);
    }

    // The count grows only when the rename succeeds; on failure the temp file stays for save's
    // finally block to remove.
    if (file.renameTo(target)) {
      this.fileCount++;
      Logger2.debug("Stored telemetry file as: " + target.getAbsolutePath());
      return target;
    }
    throw new IOException("Failed to rename temp file " + file.getAbsolutePath() + " to " + target.getAbsolutePath());
  }

  private boolean prepareDirectory () {
    File dir = getDirectory();
    // Reference comparison, so even a new File object for the same path resets the cached count.
    if (dir != this.directory) {
      // Reset file count if the directory changes.
      this.directory = dir;
      this.fileCount = -1;
    }
    if (directory == null) {
      Logger2.warn("Telemetry is disabled because no storage directory was specified.");
      return false;
    }
    // A path that exists but is not a directory, such as a plain file, is deleted and recreated as
    // a directory.
    if (!directory.isDirectory()) {
      // Check clear the directory if it is invalid.
      try {
        if (directory.exists()) {
          FileUtils.deleteRecursively(directory);
        }
        if (directory.mkdirs() && directory.isDirectory()) {
          // Initialized.
        } else {
          Logger2.warn("Failed to create telemetry directory.");
          return false;
        }
      } catch (IOException e) {
        Logger2.warn("Failed to delete invalid telemetry directory.");
        return false;
      }
    }

    // The filter accepts only regular files, so subdirectories and other stray entries are deleted
    // here too.
    if (fileCount < 0) {
      // Initialized file count
      File[] files = directory.listFiles();
      if (files == null) {
        Logger2.warn("Failed to enumerate telemetry directory.");
        return false;
      }

      this.fileCount = 0;
      for (File file : files) {
        if (filter.accept(file)) {
          this.fileCount++;
        } else {
          // Clean up random files.
          FileUtils.deleteQuietly(file);
        }
      }
    }
    return true;
  }

  @Override
  public synchronized void delete (final List files) {
    if (!prepareDirectory()) return;
    for (File file : (List<File>)files) {
      try {
        FileUtils.deleteRecursively(file);
        // A failed delete throws before this line, so the count drops only for files actually
        // removed.
        this.fileCount--;
      } catch (IOException e) {
        Logger2.warn("Unable to delete telemetry file %s", e, file);
      }
    }
  }

  @Override
  public synchronized List list () {
    if (!prepareDirectory()) return Collections.emptyList();

    File[] files = directory.listFiles(filter);
    if (files == null) {
      return Collections.emptyList();
    }
    // A new ArrayList is returned so callers get a mutable list; zipFiles removes entries from it
    // through its iterator.
    return new ArrayList(Arrays.asList(files));
  }

  @Override
  public synchronized java.io.File save(PayloadFormat payload) {
    File file = null;
    try {
      if (!prepareDirectory()) return null;
      // With getMaxFiles of 100 and 100 stored files, the payload is dropped and null is returned.
      if (this.fileCount >= getMaxFiles()) {
        // Drop this request once the stored file limit is reached.
        return null;
      }

      file = new File(directory, "~tel0000.tmp");
      if (file.exists()) {
        FileUtils.deleteRecursively(file);
      }
      payload.write(file);
      return storeFile(file);
    } catch (IOException e){
      Logger2.warn("Failed to store telemetry: " + e.getMessage());
      return null;
    } finally {
      // After a successful rename nothing remains at the temp path; after a failure this removes
      // the partial temp file.
      FileUtils.deleteQuietly(file);
    }
  }

  /**
   * Lowercases each name before the prefix and suffix test; requireFile is always true here, so
   * directories are rejected.
   */
  private static final class FileNameFilter implements FileFilter {
    private final String prefix;
    private final String suffix;
    private final boolean requireFile;

    public FileNameFilter (final String prefix, final String suffix) {
      this.prefix = prefix;
      this.suffix = suffix;
      this.requireFile = true;
    }

    @Override
    public final boolean accept (final File file) {
      String lowerName = FileUtils.lowerCase(file.getName());
      if (lowerName.startsWith(prefix) && lowerName.endsWith(suffix)) {
        if (requireFile) {
          return file.isFile();
        } else {
          return true;
        }
      }
      return false;
    }
  }
}
