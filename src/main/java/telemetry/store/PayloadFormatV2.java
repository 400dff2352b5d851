/*
 * Payload format version 2, identified by the four ASCII header bytes S, M, T, F, with a static
 * registry that maps version 2 to a SnapshotBuilder.
 */
package telemetry.store;

import payload.PayloadFormat;
import snapshot.SnapshotBuilder;

import java.util.HashMap;
import java.util.Map;

public abstract class PayloadFormatV2 extends PayloadFormat {
  private static final byte[] s_headerBytes = new byte[] {'S', 'M', 'T', 'F' };
  private static final Map<Integer, SnapshotBuilder> s_formatRegistry = new HashMap<Integer, SnapshotBuilder>();
  static {
    s_formatRegistry.put(2, new SnapshotBuilder());
  }

  @Override
  public byte[] getHeader() {
    return s_headerBytes;
  }

  @Override
  public int getVersion() {
    return 2;
  }
}
