package assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import registry.ProtoRegistry;
import registry.ProtoSource;
import registry.ProtoTask;

final class AssetProtoTask extends ProtoTask {

  private final Context context;
  private final String fileName;

  @Override
  protected void execute() {
    InputStream open = null;
    ProtoSource protoSource;
    try {
      open = context.getAssets().open(fileName);
      protoSource = new ProtoSource(open);
    } catch (IOException e) {
      throw new IllegalStateException(fileName + " missing from assets", e);
    } finally {
      // Closes the stream even when ProtoSource construction fails. A failing close is ignored.
      if (open != null) {
        try {
          open.close();
        } catch (IOException unused) {
        }
      }
    }
    // The stream is already closed here, so ProtoSource must not read from it later.
    ProtoRegistry.register(protoSource);
  }

  AssetProtoTask(Context context, String filename) {
    this.context = context;
    this.fileName = filename;
  }
}
