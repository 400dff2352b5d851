package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.briravia.ByteString;
import app.briravia.CodedInputStream;
import app.briravia.CodedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
 * <li>POST sdk/ap: the access-point reputation server, that the SDK's
 * {@code AccessPoint_server_url} setting points at. Takes the client's protobuf request (one
 * item per access point: BSSID, SSID, cookie) and rates each access point by its BSSID's maker
 * prefix: a prefix of rogue-access-point hardware in {@link #ROGUE_AP_PREFIXES} is untrusted
 * (-110), any other is unknown (0); each rating holds for 24 hours. A request without a partner
 * key is answered "product not registered", one without a client id "authentication failure";
 * a body that is no request is refused with 400.</li>
 * <li>POST sdk/reputation: the file-reputation server, that the SDK's
 * {@code Beryllium_server_url} setting points at. Takes the client's protobuf query (one item per
 * file: SHA-256, package name, rank) and rates each file by its hash from the store's list
 * {@code FileReputations} ({@code Sha256} in hex, {@code Rating}); a hash it doesn't hold is
 * unknown (0). Each answer holds for 24 hours; every query is kept in {@code ReputationQueries}.
 * Partner key and client id are checked as for access points.</li>
 * <li>POST sdk/europa: the signature-reputation server of the Europa engine
 * ({@code app.messages2.ScanReporter.serverUrl}). Takes the client's protobuf query (one item
 * per file: SHA-256, rank, code, manifest and resource signatures) and rates each file by its code
 * signature from the store's list {@code SignatureReputations} ({@code MethodSignature} in hex,
 * {@code Rating} from -9, malicious, to 7, trusted), so that a repackaged app keeps the rating
 * of its code; a signature it doesn't hold is unknown (0). Each answer holds for 24 hours; every
 * query's code signatures are kept in {@code SignatureQueries}.</li>
 * </ul>
 */
public final class SdkRoutes {

    private static final byte[] PAYLOAD_HEADER = {'S', 'M', 'T', 'F'};

    /** Payload files taken by the telemetry server: entry name, format version, message bytes. */
    private static final List<Object[]> TELEMETRY = new ArrayList<>();

    private SdkRoutes() {
    }

    /** Maker prefixes (OUI) of hardware sold for rogue access points. */
    static final List<String> ROGUE_AP_PREFIXES = Arrays.asList("00:13:37");

    public static void register(BackendServer s) {
        s.on("POST", "sdk/ap", SdkRoutes::apReputation);
        s.on("POST", "sdk/reputation", SdkRoutes::fileReputation);
        s.on("POST", "sdk/europa", SdkRoutes::signatureReputation);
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

    private static Object apReputation(Req r) {
        List<Object[]> aps = new ArrayList<>();
        boolean hasClientId = false;
        boolean hasPartnerKey = false;
        try {
            CodedInputStream in = CodedInputStream.newInstance(r.raw);
            for (int tag; (tag = in.readTag()) != 0; ) {
                if (tag == 18) {
                    hasClientId = !in.readBytes().isEmpty();
                } else if (tag == 66) {
                    hasPartnerKey = !in.readBytes().isEmpty();
                } else if (tag == 50) {
                    CodedInputStream ap = in.readBytes().newCodedInput();
                    Object[] item = {"", 0};
                    for (int t; (t = ap.readTag()) != 0; ) {
                        if (t == 10) {
                            item[0] = ap.readBytes().toStringUtf8();
                        } else if (t == 40) {
                            item[1] = ap.readInt32();
                        } else {
                            ap.skipField(t);
                        }
                    }
                    aps.add(item);
                } else {
                    in.skipField(tag);
                }
            }
        } catch (IOException e) {
            throw new BackendServer.ApiError(400, "BadQuery", "The body is no access-point query.");
        }
        // 1 success, 2 authentication failure, 5 product not registered
        int code = !hasPartnerKey ? 5 : !hasClientId ? 2 : 1;
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try {
            CodedOutputStream out = CodedOutputStream.newInstance(answer);
            out.writeInt32(1, 1);
            out.writeEnum(2, code);
            if (code == 1) {
                for (Object[] ap : aps) {
                    String bssid = ((String) ap[0]).toLowerCase();
                    int rating = bssid.length() >= 8 && ROGUE_AP_PREFIXES.contains(bssid.substring(0, 8)) ? -110 : 0;
                    ByteArrayOutputStream item = new ByteArrayOutputStream();
                    CodedOutputStream itemOut = CodedOutputStream.newInstance(item);
                    itemOut.writeInt32(1, (Integer) ap[1]);
                    itemOut.writeInt32(2, 24);
                    itemOut.writeSInt32(4, rating);
                    itemOut.flush();
                    out.writeBytes(3, ByteString.copyFrom(item.toByteArray()));
                }
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return answer.toByteArray();
    }

    private static Object fileReputation(Req r) {
        List<Object[]> files = new ArrayList<>();
        boolean hasClientId = false;
        boolean hasPartnerKey = false;
        try {
            CodedInputStream in = CodedInputStream.newInstance(r.raw);
            for (int tag; (tag = in.readTag()) != 0; ) {
                if (tag == 18) {
                    hasClientId = !in.readBytes().isEmpty();
                } else if (tag == 66) {
                    hasPartnerKey = !in.readBytes().isEmpty();
                } else if (tag == 42) {
                    CodedInputStream file = in.readBytes().newCodedInput();
                    Object[] item = {"", 0};
                    for (int t; (t = file.readTag()) != 0; ) {
                        if (t == 10) {
                            StringBuilder hex = new StringBuilder();
                            for (byte b : file.readBytes().toByteArray()) hex.append(String.format("%02x", b));
                            item[0] = hex.toString();
                        } else if (t == 32) {
                            item[1] = file.readInt32();
                        } else {
                            file.skipField(t);
                        }
                    }
                    files.add(item);
                } else {
                    in.skipField(tag);
                }
            }
        } catch (IOException e) {
            throw new BackendServer.ApiError(400, "BadQuery", "The body is no reputation query.");
        }
        int code = !hasPartnerKey ? 5 : !hasClientId ? 2 : 1;
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        synchronized (r.store) {
            JsonArray query = new JsonArray();
            for (Object[] file : files) query.add((String) file[0]);
            JsonObject logged = new JsonObject();
            logged.add("Sha256", query);
            r.store.list("ReputationQueries").add(logged);
            try {
                CodedOutputStream out = CodedOutputStream.newInstance(answer);
                out.writeInt32(1, 1);
                out.writeEnum(2, code);
                if (code == 1) {
                    for (Object[] file : files) {
                        int rating = 0;
                        for (com.google.gson.JsonElement e : r.store.list("FileReputations")) {
                            JsonObject known = e.getAsJsonObject();
                            if (known.get("Sha256").getAsString().equalsIgnoreCase((String) file[0])) {
                                rating = known.get("Rating").getAsInt();
                            }
                        }
                        out.writeBytes(3, ratedItem(rating, false, (Integer) file[1]));
                    }
                }
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return answer.toByteArray();
    }

    private static Object signatureReputation(Req r) {
        List<Object[]> files = new ArrayList<>();
        try {
            CodedInputStream in = CodedInputStream.newInstance(r.raw);
            for (int tag; (tag = in.readTag()) != 0; ) {
                if (tag != 42) {
                    in.skipField(tag);
                    continue;
                }
                CodedInputStream file = in.readBytes().newCodedInput();
                Object[] item = {0, ""};
                for (int t; (t = file.readTag()) != 0; ) {
                    if (t == 32) {
                        item[0] = file.readInt32();
                    } else if (t == 58) {
                        StringBuilder hex = new StringBuilder();
                        for (byte b : file.readBytes().toByteArray()) hex.append(String.format("%02x", b));
                        item[1] = hex.toString();
                    } else {
                        file.skipField(t);
                    }
                }
                files.add(item);
            }
        } catch (IOException e) {
            throw new BackendServer.ApiError(400, "BadQuery", "The body is no signature query.");
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        synchronized (r.store) {
            JsonArray query = new JsonArray();
            for (Object[] file : files) query.add((String) file[1]);
            JsonObject logged = new JsonObject();
            logged.add("MethodSignature", query);
            r.store.list("SignatureQueries").add(logged);
            try {
                CodedOutputStream out = CodedOutputStream.newInstance(answer);
                out.writeInt32(1, 1);
                for (Object[] file : files) {
                    int rating = 0;
                    for (com.google.gson.JsonElement e : r.store.list("SignatureReputations")) {
                        JsonObject known = e.getAsJsonObject();
                        if (known.get("MethodSignature").getAsString().equalsIgnoreCase((String) file[1])) {
                            rating = known.get("Rating").getAsInt();
                        }
                    }
                    out.writeBytes(3, ratedItem(rating, true, (Integer) file[0]));
                }
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return answer.toByteArray();
    }

    /**
     * One rated file of a reputation answer: hours valid, reputation format, the reputation bytes (a
     * header holding the rating, zigzag-encoded where the engine reads it signed, and depth 0) and the
     * query's rank.
     */
    private static ByteString ratedItem(int rating, boolean signed, int rank) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        CodedOutputStream headerOut = CodedOutputStream.newInstance(header);
        if (signed) headerOut.writeSInt32(2, rating); else headerOut.writeUInt32(2, rating);
        headerOut.writeInt32(3, 0);
        headerOut.flush();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream bytesOut = CodedOutputStream.newInstance(bytes);
        bytesOut.writeBytes(2, ByteString.copyFrom(header.toByteArray()));
        bytesOut.flush();
        ByteArrayOutputStream item = new ByteArrayOutputStream();
        CodedOutputStream itemOut = CodedOutputStream.newInstance(item);
        itemOut.writeInt32(1, 24);
        itemOut.writeInt32(2, 3);
        itemOut.writeBytes(3, ByteString.copyFrom(bytes.toByteArray()));
        itemOut.writeInt32(4, rank);
        itemOut.flush();
        return ByteString.copyFrom(item.toByteArray());
    }
}
