package telemetry.store;

import network.UrlConnection;

import java.util.List;

/**
 * Facade for scheduling storage to upload asynchronously.
 */
public interface TelemetryUploader {
  /**
   * Whether telemetry is enabled.
   */
  public boolean isEnabled ();

  /**
   * Delay before a scheduled upload runs.
   */
  public long getRetryDelay();

  /**
   * Idle time after the upload delay before the upload thread is stopped.
   */
  public long getRetryTimeout();

  /**
   * Maximum size of the zipped uploaded files.
   */
  public long getMaxZipSize();

  /**
   * Maximum number of uploaded files in one upload.
   */
  public int getMaxFilesPerUpload();

  /**
   * Compression level - 0-9.
   */
  public int getCompressionLevel();

  /**
   * Schedule to upload pending requests.
   */
  public boolean enqueue (final TelemetryStorage storage, final UrlConnection client);

  /**
   * Transfer persistent telemetry requests over to HTTP stack.
   */
  public List upload (final TelemetryStorage storage, final UrlConnection client);

  /**
   * Record number of uploaded requests.
   */
  public void recordUploaded (final int count);
}
