package assets;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

final class AssetsZoneRulesInitializer extends ZoneRulesInitializer {

  private final Context context;
  private final String fileName;

  @Override
  protected void initializeProviders() {
    InputStream open = null;
    TzdbZoneRulesProvider protoSource;
    try {
      open = context.getAssets().open(fileName);
      protoSource = new TzdbZoneRulesProvider(open);
    } catch (IOException e) {
      throw new IllegalStateException(fileName + " missing from assets", e);
    } finally {
      // Closes the stream even when TzdbZoneRulesProvider construction fails. A failing close is ignored.
      if (open != null) {
        try {
          open.close();
        } catch (IOException unused) {
        }
      }
    }
    // The stream is already closed here, so TzdbZoneRulesProvider must not read from it later.
    ZoneRulesProvider.registerProvider(protoSource);
  }

  AssetsZoneRulesInitializer(Context context, String filename) {
    this.context = context;
    this.fileName = filename;
  }
}
