package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import static stubs.backend.Req.dbl;
import static stubs.backend.Req.find;
import static stubs.backend.Req.o;
import static stubs.backend.Req.str;

/**
 * Part of the backend STAND-IN: the three smaller environments. PARSE (/parse/: a Parse-Server
 * style content API: classes/DashboardAdvert, functions/getAlerts, classes/Enquiry; needs the
 * X-Parse-Application-Id header), LOCATION (/location/: ServiceLocation/Get change sets of branch
 * and ATM locations; needs MP-API-KEY) and ENGAGE (/engage/: api/v1 device registration, content
 * cards, documents, feedback and feature flags; needs X-Tenant-ID).
 */
final class OtherRoutes {

    private OtherRoutes() {
    }

    static void register(BackendServer s) {
        // ---- PARSE ----
        s.on("GET", "parse/classes/DashboardAdvert", r -> {
            parse(r);
            return o("results", r.store.list("ParseDashboardAdverts"));
        });
        s.on("POST", "parse/functions/getAlerts", r -> {
            parse(r);
            String platform = r.s("platform");
            double version = r.d("version");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("ParseAlerts")) {
                JsonObject a = e.getAsJsonObject();
                if (platform != null && str(a, "platform") != null && !platform.equalsIgnoreCase(str(a, "platform"))) continue;
                if (version < dbl(a, "minVersion") || (dbl(a, "maxVersion") > 0 && version > dbl(a, "maxVersion"))) continue;
                JsonObject copy = a.deepCopy();
                copy.remove("platform");
                copy.remove("minVersion");
                copy.remove("maxVersion");
                out.add(copy);
            }
            return o("result", out);
        });
        s.on("POST", "parse/classes/Enquiry", r -> {
            parse(r);
            if (r.s("message") == null || r.s("message").isBlank()) throw new BackendServer.ApiError("142", "message is required");
            JsonObject enquiry = r.body().deepCopy();
            String id = UUID.randomUUID().toString().substring(0, 10);
            enquiry.addProperty("objectId", id);
            enquiry.addProperty("createdAt", Req.now());
            r.store.list("Enquiries").add(enquiry);
            return o("objectId", id, "createdAt", Req.now());
        });

        s.on("GET", "parse/files/{name}", r -> image(r.param("name")));

        // ---- the bank's web pages (join flow) ----
        s.on("GET", "web/{page}", r -> {
            JsonElement page = r.store.object("WebPages").get(r.param("page"));
            if (page == null) throw new BackendServer.ApiError(404, "X00404", "No such page: " + r.param("page"));
            return page.getAsString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
        });

        // ---- LOCATION ----
        s.on("GET", "location/ServiceLocation/Get", r -> {
            String updated = r.q("updated");
            int start = r.q("startIndex") == null ? 0 : Integer.parseInt(r.q("startIndex"));
            int max = r.q("maxCount") == null ? 100 : Integer.parseInt(r.q("maxCount"));
            JsonArray changed = new JsonArray();
            for (JsonElement e : r.store.list("Locations")) {
                String when = str(e.getAsJsonObject(), "updated");
                if (updated == null || updated.isBlank() || when == null || when.compareTo(updated) >= 0) changed.add(e);
            }
            JsonArray page = new JsonArray();
            for (int i = start; i < Math.min(changed.size(), start + max); i++) page.add(changed.get(i));
            return o("locations", page);
        });

        // ---- ENGAGE ----
        s.on("POST", "engage/api/v1/device/register", r -> {
            tenant(r);
            String id = r.s("engageId");
            JsonObject device = id == null ? null : find(r.store.list("EngageDevices"), "engageId", id);
            if (device == null) {
                device = r.body().deepCopy();
                device.addProperty("engageId", id == null || id.isBlank() ? UUID.randomUUID().toString() : id);
                r.store.list("EngageDevices").add(device);
            } else {
                for (var e : r.body().entrySet()) device.add(e.getKey(), e.getValue());
            }
            device.addProperty("active", true);
            return o("engageId", str(device, "engageId"));
        });
        s.on("POST", "engage/api/v1/device/activate", r -> {
            JsonObject device = engageDevice(r);
            device.addProperty("active", true);
            if (r.s("fcmToken") != null) device.addProperty("fcmToken", r.s("fcmToken"));
            return null;
        });
        s.on("POST", "engage/api/v1/device/deactivate", r -> {
            engageDevice(r).addProperty("active", false);
            return null;
        });
        s.on("GET", "engage/api/v1/content/dashcards", r -> {
            tenant(r);
            return o("groups", r.store.list("EngageDashCards"));
        });
        s.on("GET", "engage/api/v1/content/prinelio", r -> {
            tenant(r);
            return o("groups", r.store.list("EngageIntroCards"));
        });
        s.on("GET", "engage/api/v1/content/document", r -> {
            tenant(r);
            JsonObject doc = find(r.store.list("EngageDocuments"), "type", r.q("type"));
            if (doc == null) throw new BackendServer.ApiError(404, "E404", "No document of type " + r.q("type") + ".");
            return o("contentType", doc.get("contentType"), "content", str(doc, "content"), "url", str(doc, "url"));
        });
        s.on("POST", "engage/api/v1/content/feedback", r -> {
            tenant(r);
            if (r.s("message") == null || r.s("message").isBlank()) throw new BackendServer.ApiError("E400", "message is required");
            JsonObject feedback = r.body().deepCopy();
            feedback.addProperty("engageId", r.header("X-Engage-Id"));
            feedback.addProperty("received", Req.now());
            r.store.list("EngageFeedback").add(feedback);
            return null;
        });
        s.on("GET", "engage/api/v1/featureflags", r -> {
            tenant(r);
            return r.store.object("EngageFeatureFlags");
        });
    }

    /** A plain solid banner image (a placeholder: the campaign art is not part of the seed). */
    private static byte[] image(String name) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(600, 200, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x1B5E20 + (name.hashCode() & 0x3F3F3F)));
        g.fillRect(0, 0, 600, 200);
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static void parse(Req r) {
        String app = r.header("X-Parse-Application-Id");
        if (app == null || app.isBlank()) throw new BackendServer.ApiError(403, "unauthorized", "unauthorized");
    }

    private static void tenant(Req r) {
        String tenant = r.header("X-Tenant-ID");
        if (tenant == null || tenant.isBlank()) throw new BackendServer.ApiError(401, "E401", "X-Tenant-ID is required");
    }

    private static JsonObject engageDevice(Req r) {
        tenant(r);
        JsonObject device = find(r.store.list("EngageDevices"), "engageId", r.need("engageId"));
        if (device == null) throw new BackendServer.ApiError(404, "E404", "Unknown engage device.");
        return device;
    }
}
