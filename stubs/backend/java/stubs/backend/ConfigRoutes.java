package stubs.backend;

import app.briravia.ByteString;
import app.briravia.CodedOutputStream;
import app.briravia.InvalidProtocolBufferException;
import proto.ConfigProto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the backend STAND-IN: the security SDK's mobile-configuration server (MobConfig), under
 * /sdk/, that the SDK's {@code MobConfig_server_url} setting points at on this machine
 * (registered by {@code ConfigRoutes.register(this)} in {@link BackendServer}).
 * <ul>
 * <li>POST sdk/mobconfig: takes the client's protobuf query (one item per module asked for) and
 * answers each module from its table: status, expiry in hours, extra-data version and extra data
 * (sent only when the client's version differs). A query without a partner key is answered
 * "product not registered", one without a client id "authentication failure"; a body that is no
 * query is refused with 400. An unknown module is answered as off. A test may give the /system
 * integrity scan (OSTamper) its directories and the SSL-strip check its target (module rows of
 * this server, cleared at each start).</li>
 * <li>GET sdk/captive: the page that the ReachableInternet probe expects ("{}", 200).</li>
 * </ul>
 */
public final class ConfigRoutes {

    /** A module's row: status, expiry in hours, extra-data version, extra data. */
    private static final Map<String, Object[]> MODULES = new LinkedHashMap<>();

    private ConfigRoutes() {
    }

    public static void register(BackendServer s) {
        synchronized (MODULES) {
            MODULES.clear();
            // ReachableInternet: one captive-portal probe, the stand-in's own page.
            byte[] probe = message(str(1, s.url("sdk") + "captive"), str(2, "{}"), varint(3, 200));
            MODULES.put("reachableinternet", new Object[] {2, 24, 1, message(bytes(1, message(bytes(1, probe))))});
        }
        s.on("POST", "sdk/mobconfig", ConfigRoutes::query);
        s.on("GET", "sdk/captive", r -> null);
    }

    /** OSTamper: the directories that the /system integrity scan watches. */
    public static void watchDirectories(String... dirs) {
        byte[][] entries = new byte[dirs.length][];
        for (int i = 0; i < dirs.length; i++) {
            entries[i] = str(1, dirs[i]);
        }
        module("ostamper", message(bytes(6, message(entries))));
    }

    /** SSLStrip: a plain-HTTP address and the HTTPS location it is expected to redirect to. */
    public static void sslStripTarget(String plainUrl, String location) {
        module("sslstrip", message(bytes(5, message(bytes(1, message(str(1, plainUrl), str(2, location)))))));
    }

    /** A module left at the status unknown modules get (off: no cloud revocation), with [extraData]. */
    private static void module(String name, byte[] extraData) {
        synchronized (MODULES) {
            MODULES.put(name, new Object[] {0, 72, 1, extraData});
        }
    }

    private static Object query(Req r) {
        ConfigProto.Config2 query;
        try {
            query = ConfigProto.Config2.parseFrom(r.raw);
        } catch (InvalidProtocolBufferException e) {
            throw new BackendServer.ApiError(400, "BadQuery", "The body is no MobConfig query.");
        }
        int mode;
        if (query.getOwnerName().isEmpty()) {
            mode = ConfigProto.ResponseMode.PRODUCT_NOT_REGISTERED.getNumber();
        } else if (query.getOwner().isEmpty()) {
            mode = ConfigProto.ResponseMode.AUTHENTICATION_FAILURE.getNumber();
        } else {
            mode = ConfigProto.ResponseMode.SUCCESS.getNumber();
        }
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        write(answer, varint(1, mode));
        if (mode == ConfigProto.ResponseMode.SUCCESS.getNumber()) {
            for (ConfigProto.Feedback item : query.getItemsList()) {
                Object[] row;
                synchronized (MODULES) {
                    row = MODULES.get(item.getLabel().toLowerCase());
                }
                if (row == null) {
                    row = new Object[] {0, 72, 0, null};
                }
                ByteArrayOutputStream config = new ByteArrayOutputStream();
                write(config, varint(1, (Integer) row[0]));
                write(config, varint(2, (Integer) row[2]));
                if (row[3] != null && item.getCount() != (Integer) row[2]) {
                    write(config, bytes(3, (byte[]) row[3]));
                }
                byte[] flags = message(bool(1, true), bool(2, true), bool(3, true));
                byte[] detail = message(varint(1, item.getRank()), varint(2, (Integer) row[1]), bytes(3, flags),
                        bytes(4, config.toByteArray()));
                write(answer, bytes(2, detail));
            }
        }
        return answer.toByteArray();
    }

    // One field of a protobuf message, written with the SDK's wire format.

    private interface FieldWriter {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] field(FieldWriter writer) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try {
            CodedOutputStream out = CodedOutputStream.newInstance(buffer);
            writer.write(out);
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return buffer.toByteArray();
    }

    private static byte[] varint(int number, int value) {
        return field(out -> out.writeInt32(number, value));
    }

    private static byte[] bool(int number, boolean value) {
        return field(out -> out.writeBool(number, value));
    }

    private static byte[] str(int number, String value) {
        return field(out -> out.writeString(number, value));
    }

    private static byte[] bytes(int number, byte[] value) {
        return field(out -> out.writeBytes(number, ByteString.copyFrom(value)));
    }

    private static byte[] message(byte[]... fields) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        for (byte[] f : fields) {
            write(buffer, f);
        }
        return buffer.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, byte[] data) {
        out.write(data, 0, data.length);
    }
}
