package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Part of the backend STAND-IN: the servers of the embedded security SDK, under /sdk/, that the
 * SDK's URL settings point at on this machine (registered by {@code SdkRoutes.register(this)} in
 * {@link BackendServer}).
 * <ul>
 * <li>POST sdk/telemetry/upload: the telemetry server. Takes the uploader's zip, keeps every
 * entry that is a telemetry payload file (header "SMTF", a version, the message) and answers
 * how many it took; a body that is no zip, or holds no payload, is refused with 400.</li>
 * <li>GET sdk/telemetry/received: the payloads taken so far (name, format version, message
 * size), newest last.</li>
 * </ul>
 */
public final class SdkRoutes {

    private static final byte[] PAYLOAD_HEADER = {'S', 'M', 'T', 'F'};

    /** Payload files taken by the telemetry server: entry name, format version, message bytes. */
    private static final List<Object[]> TELEMETRY = new ArrayList<>();

    private SdkRoutes() {
    }

    public static void register(BackendServer s) {
        s.on("POST", "sdk/telemetry/upload", SdkRoutes::telemetryUpload);
        s.on("GET", "sdk/telemetry/received", r -> {
            JsonArray list = new JsonArray();
            synchronized (TELEMETRY) {
                for (Object[] payload : TELEMETRY) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", (String) payload[0]);
                    o.addProperty("version", (Integer) payload[1]);
                    o.addProperty("size", ((byte[]) payload[2]).length);
                    list.add(o);
                }
            }
            return list;
        });
    }

    private static Object telemetryUpload(Req r) {
        List<Object[]> taken = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(r.raw))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                byte[] data = zip.readAllBytes();
                if (data.length >= 8 && Arrays.equals(Arrays.copyOf(data, 4), PAYLOAD_HEADER)) {
                    int version = (data[4] & 0xFF) << 24 | (data[5] & 0xFF) << 16 | (data[6] & 0xFF) << 8 | data[7] & 0xFF;
                    taken.add(new Object[] {entry.getName(), version, Arrays.copyOfRange(data, 8, data.length)});
                }
            }
        } catch (IOException e) {
            throw new BackendServer.ApiError(400, "BadUpload", "The upload is not a zip file.");
        }
        if (taken.isEmpty()) {
            throw new BackendServer.ApiError(400, "BadUpload", "The upload holds no telemetry payload.");
        }
        synchronized (TELEMETRY) {
            TELEMETRY.addAll(taken);
        }
        JsonObject o = new JsonObject();
        o.addProperty("accepted", taken.size());
        return o;
    }
}
