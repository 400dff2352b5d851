package telemetry.store;

import payload.PayloadFormat;

import java.io.File;
import java.util.List;

/**
 * The raw lists hold File objects; FileTelemetryStorage casts them as such.
 */
public interface TelemetryStorage {
  /**
   * Save payload to local storage.
   */
  public File save (final PayloadFormat payload);

  /**
   * List all files in the storage.
   */
  public List list ();

  /**
   * Delete given files from storage.
   */
  public void delete (final List files);
}
