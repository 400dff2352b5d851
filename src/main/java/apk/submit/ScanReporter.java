package apk.submit;

import android.content.Context;

import apk.info.ResourceTypes;
import app.logging.Logger2;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Records the definitions that matched a scanned package as a ping in the telemetry directory,
 * which PingUploader sends on; nothing is written while pings are off.
 */
final class ScanReporter {
    private ScanReporter() {
    }

    static void report(ScanContext handle, long definitionsVersion, List results, Context context) {
        ConfigStore config = ConfigStore.getInstance(context);
        Boolean enabled = config.enabled;
        boolean pingEnabled = enabled != null ? enabled
                : config.getPrefs().getBoolean("star_mobile_ping_enabled", false);
        File dir = config.getTelemetryDir();
        if (!pingEnabled || dir == null) {
            return;
        }
        File scanned = (File) handle.tryGetProperty(ResourceTypes.ID_BASE);
        StringBuilder ping = new StringBuilder();
        for (Object item : results) {
            ScanResult2 result = (ScanResult2) item;
            ping.append(definitionsVersion).append('\t').append(scanned == null ? "" : scanned.getPath())
                    .append('\t').append(result.id).append('\t').append(result.name).append('\n');
        }
        File file = new File(dir, "scan-" + System.currentTimeMillis() + ".ping");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(ping.toString());
        } catch (IOException e) {
            Logger2.warn("Failed to write scan ping %s", e, file.getPath());
        }
    }
}
