package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import static stubs.backend.Req.arr;
import static stubs.backend.Req.bool;
import static stubs.backend.Req.dbl;
import static stubs.backend.Req.find;
import static stubs.backend.Req.o;
import static stubs.backend.Req.obj;
import static stubs.backend.Req.str;

/**
 * Part of the backend STAND-IN (DA_DV3): member alerts (Alert/*), the secure-message mailbox
 * (Mailbox/*, File/UploadMessageAttachment with resumable.js chunks) and marketing campaigns.
 * A new alert, message, draft or attachment is there on the next read. Message folders are the
 * app's MessageFolder codes (0 inbox, 1 outbox, 2 sent, 3 draft); statuses its MessageStatus codes.
 */
final class MessageRoutes {

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        // ---- alerts ----
        s.on("GET", "dadv3/Alert/GetMemberAlertRegistration", r -> r.store.object("Alerts"));
        s.on("GET", "dadv3/Alert/GetPhoneNumbers", r -> {
            JsonObject m = r.store.member();
            return o("HomePhoneNumber", str(m, "HomePhoneNumber"), "BusinessPhoneNumber", str(m, "BusinessPhoneNumber"), "MobileNumber", str(m, "MobileNumber"));
        });
        String[][] cardAlerts = {{"AtmWithdrawal", "AtmWithdrawalAlert"}, {"EFTPOS", "EFTPOSAlert"}, {"CreditCard", "CreditCardAlert"},
                {"PayWaveOrPayPass", "PayWaveOrPayPassAlert"}};
        for (String[] a : cardAlerts) {
            s.on("POST", "dadv3/Alert/Register" + a[0] + "Alert", r -> cardAlert(r, a[1], false));
            // EFTPOS alerts are modified through the register path as well.
            if (!a[0].equals("EFTPOS")) s.on("POST", "dadv3/Alert/Modify" + a[0] + "Alert", r -> cardAlert(r, a[1], true));
        }
        s.on("POST", "dadv3/Alert/RegisterThresholdAlert", r -> threshold(r, false));
        s.on("POST", "dadv3/Alert/ModifyThresholdAlert", r -> threshold(r, true));
        s.on("POST", "dadv3/Alert/RegisterAccountBalanceAlert", r -> accountAlert(r, "AccountBalanceAlert", false));
        s.on("POST", "dadv3/Alert/ModifyAccountBalanceAlert", r -> accountAlert(r, "AccountBalanceAlert", true));
        s.on("POST", "dadv3/Alert/RegisterScheduleBalanceAdviceAlert", r -> accountAlert(r, "ScheduledBalanceAdviceAlert", false));
        s.on("POST", "dadv3/Alert/ModifyScheduleBalanceAdviceAlert", r -> accountAlert(r, "ScheduledBalanceAdviceAlert", true));
        for (String kind : new String[]{"DirectDebitAlert", "DirectCreditAlert"}) {
            s.on("POST", "dadv3/Alert/Register" + kind, r -> {
                JsonObject alert = registered(r, r.body().deepCopy(), r.store.object("Alerts").get(kind));
                r.store.object("Alerts").add(kind, alert);
                return null;
            });
        }
        s.on("GET", "dadv3/Alert/GetMemberSettings", r -> r.store.object("AlertSettings"));
        s.on("POST", "dadv3/Alert/UpdateMemberSettings", r -> {
            String email = r.s("Email");
            if (r.b("EmailAlert") && (email == null || !email.contains("@"))) throw new BackendServer.ApiError("V00131", "Please enter a valid email address.");
            merge(r.store.object("AlertSettings"), r.body());
            return null;
        });
        s.on("GET", "dadv3/Alert/GetMemberRegistration", r -> r.store.object("AlertRegistration"));
        s.on("POST", "dadv3/Alert/UpdateMemberRegistration", r -> {
            if (r.s("ChargeAccountNumber") != null) r.store.ownAccount(r.s("ChargeAccountNumber"));
            merge(r.store.object("AlertRegistration"), r.body());
            r.store.object("AlertRegistration").addProperty("IsRegistered", true);
            return null;
        });
        s.on("POST", "dadv3/Alert/UpdatePushAlert", r -> {
            String[] keys = {"NegativeBalanceAlert", "OverdueLoanOrCreditCardPaymentAlert", "LoanOrCreditCardPaymentDueAlert"};
            String type = r.need("AlertType");
            int index = type.matches("1[0-2]") ? Integer.parseInt(type) - 10 : java.util.Arrays.asList("NegativeBalance",
                    "OverdueLoanOrCreditCardPayment", "LoanOrCreditCardPaymentDue").indexOf(type);
            if (index < 0) throw new BackendServer.ApiError("V00001", "Unknown alert type.");
            JsonObject alerts = r.store.object("Alerts");
            JsonObject alert = obj(alerts, keys[index]);
            if (alert == null) alerts.add(keys[index], alert = o("RegistrationId", r.store.nextId(), "SupplierNumber", null));
            alert.addProperty("Enabled", r.b("Enabled"));
            return null;
        });
        s.on("POST", "dadv3/Alert/DeregisterAlert", r -> {
            if (!removeRegistration(r.store.object("Alerts"), r.need("RegistrationId"))) {
                throw new BackendServer.ApiError(404, "V00130", "That alert is not registered.");
            }
            return null;
        });
        s.on("GET", "dadv3/Alert/DeregisterMember", r -> {
            JsonObject alerts = r.store.object("Alerts");
            alerts.add("AccountAlerts", new JsonArray());
            alerts.add("CardAlerts", new JsonArray());
            alerts.add("DirectDebitAlert", null);
            alerts.add("DirectCreditAlert", null);
            r.store.object("AlertRegistration").addProperty("IsRegistered", false);
            return null;
        });

        // ---- mailbox ----
        s.on("POST", "dadv3/Mailbox/GetMessageSummary", r -> {
            String folder = r.s("FolderType") == null ? "0" : r.s("FolderType");
            int page = Math.max(1, (int) r.d("Page"));
            int size = r.d("RecordsPerPage") > 0 ? (int) r.d("RecordsPerPage") : 20;
            JsonArray hits = new JsonArray();
            for (JsonElement e : r.store.list("Messages")) {
                if (folder.equals(str(e.getAsJsonObject(), "FolderType"))) hits.add(summary(e.getAsJsonObject()));
            }
            JsonArray pageOut = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) pageOut.add(hits.get(hits.size() - 1 - i));
            return o("Messages", pageOut, "TotalRecords", hits.size(), "TotalPages", (hits.size() + size - 1) / size);
        });
        s.on("POST", "dadv3/Mailbox/GetUnreadMessageSummary", r -> {
            int unread = 0;
            for (JsonElement e : r.store.list("Messages")) {
                JsonObject m = e.getAsJsonObject();
                if ("0".equals(str(m, "FolderType")) && "0".equals(str(m, "Status"))) unread++;
            }
            return o("NumberUnreadMessages", unread);
        });
        s.on("POST", "dadv3/Mailbox/GetMessageCategories", r -> r.store.list("MessageCategories"));
        s.on("POST", "dadv3/Mailbox/GetMessage", r -> {
            JsonObject m = message(r);
            if (!r.b("DoNotMarkAsRead") && "0".equals(str(m, "Status"))) m.addProperty("Status", "1");
            if ("1".equals(str(m, "Status")) && str(m, "ReadWhen") == null) m.addProperty("ReadWhen", Req.now());
            JsonObject out = m.deepCopy();
            out.add("AttachedFileIds", arr(m, "AttachedFileIds"));
            out.addProperty("AttachmentCount", arr(m, "AttachedFileIds").size());
            return out;
        });
        s.on("POST", "dadv3/Mailbox/GetMessageAttachmentList", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : arr(message(r), "AttachedFileIds")) {
                JsonObject a = find(r.store.list("Attachments"), "AttachmentId", id.getAsString());
                if (a != null) out.add(o("AttachmentId", str(a, "AttachmentId"), "AttachmentName", str(a, "AttachmentName"),
                        "CreateDate", str(a, "CreateDate"), "Deleted", bool(a, "Deleted"), "DeletedDate", str(a, "DeletedDate"), "OldId", null));
            }
            return out;
        });
        s.on("POST", "dadv3/Mailbox/UpdateReadStatus", r -> {
            message(r).addProperty("Status", r.b("Read") ? "1" : "0");
            return null;
        });
        s.on("POST", "dadv3/Mailbox/DeleteMessages", r -> {
            for (JsonElement e : r.bodyArray()) {
                JsonObject m = find(r.store.list("Messages"), "MessageId", str(e.getAsJsonObject(), "MessageId"));
                if (m == null) throw new BackendServer.ApiError(404, "V00140", "That message was not found.");
                r.store.list("Messages").remove(m);
            }
            return null;
        });
        s.on("POST", "dadv3/Mailbox/DeleteMessageAttachment", r -> {
            JsonObject a = attachment(r.store, r.need("AttachmentId"));
            a.addProperty("Deleted", true);
            a.addProperty("DeletedDate", Req.now());
            for (JsonElement m : r.store.list("Messages")) arr(m.getAsJsonObject(), "AttachedFileIds").remove(a.get("AttachmentId"));
            return null;
        });
        s.on("GET", "dadv3/Mailbox/GetMessageAttachment", r -> {
            JsonObject a = attachment(r.store, r.q("attachmentId"));
            if (bool(a, "Deleted")) throw new BackendServer.ApiError(404, "V00141", "That attachment was deleted.");
            return str(a, "Data") != null ? Base64.getDecoder().decode(str(a, "Data")) : AccountRoutes.pdf(String.valueOf(str(a, "AttachmentName")));
        });
        s.on("POST", "dadv3/Mailbox/ReplyToMessage", r -> {
            JsonObject original = message(r);
            JsonObject reply = compose(r, "Re: " + str(original, "Subject"), r.need("Response"), str(original, "CategoryId"), original.get("TicketId"));
            original.addProperty("ReplyMade", true);
            return o("TicketId", reply.get("TicketId"));
        });
        s.on("POST", "dadv3/Mailbox/SendMessage", r -> {
            compose(r, r.need("Subject"), r.need("Body"), r.s("CategoryId"), null);
            return null;
        });
        s.on("POST", "dadv3/Mailbox/SaveMessageDraft", r -> {
            JsonObject draft = draft(r, r.s("Subject"), r.s("Body"), r.s("CategoryId"));
            return o("MessageIdentifier", draft.get("MessageId"));
        });
        s.on("POST", "dadv3/Mailbox/SaveReplyToMessageDraft", r -> {
            JsonObject original = find(r.store.list("Messages"), "MessageId", r.need("ReplyMessageIdentifier"));
            if (original == null) throw new BackendServer.ApiError(404, "V00140", "That message was not found.");
            JsonObject draft = draft(r, "Re: " + str(original, "Subject"), r.s("Response"), str(original, "CategoryId"));
            draft.add("TicketId", original.get("TicketId"));
            draft.add("ReplyTo", original.get("MessageId"));
            return o("MessageIdentifier", draft.get("MessageId"));
        });
        s.on("POST", "dadv3/Mailbox/SendMessageDraft", r -> {
            JsonObject draft = message(r);
            if (!"3".equals(str(draft, "FolderType"))) throw new BackendServer.ApiError("V00142", "That message is not a draft.");
            if (str(draft, "Subject") == null || str(draft, "Body") == null) throw new BackendServer.ApiError("V00001", "A subject and a message are required.");
            draft.addProperty("FolderType", "2");
            draft.addProperty("Status", "4");
            draft.addProperty("Sent", Req.now());
            if (Req.m(draft, "TicketId") == null) draft.addProperty("TicketId", r.store.nextId());
            JsonObject original = find(r.store.list("Messages"), "MessageId", str(draft, "ReplyTo"));
            if (original != null) original.addProperty("ReplyMade", true);
            return o("TicketId", draft.get("TicketId"));
        });
        s.on("POST", "dadv3/File/UploadMessageAttachment", MessageRoutes::upload);

        // ---- marketing (both casings of the path are one route) ----
        s.on("GET", "dadv3/MarketingCampaigns/GetImageMarketingCampaigns", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("MarketingCampaigns")) if (!bool(e.getAsJsonObject(), "Dismissed")) out.add(e);
            return out;
        });
        s.on("POST", "dadv3/MarketingCampaigns/Impression", r -> {
            JsonObject c = find(r.store.list("MarketingCampaigns"), "Id", r.need("Id"));
            if (c == null) throw new BackendServer.ApiError(404, "V00150", "Unknown campaign.");
            c.addProperty("Impressions", (int) dbl(c, "Impressions") + 1);
            if (r.b("Dismiss")) c.addProperty("Dismissed", true);
            return null;
        });
    }

    /** Puts a message from the bank into the member's inbox. */
    static void deliver(Store st, String subject, String body) {
        long id = st.nextId();
        st.list("Messages").add(o("MessageId", id, "Identifier", id, "MessageNodeId", id, "TicketId", id, "FolderType", "0", "Status", "0",
                "Subject", subject, "Body", body, "CategoryId", 1, "CategoryDescription", "General", "Sent", Req.now(),
                "SentWhenText", "Today", "StaffName", "Member Services", "CreatedByType", "Staff", "IsInformation", true,
                "AttachedFileIds", new JsonArray(), "ReplyMade", false, "CanSaveDraft", false));
    }

    private static JsonObject message(Req r) {
        String id = r.s("MessageId") != null ? r.s("MessageId") : r.s("Identity");
        JsonObject m = find(r.store.list("Messages"), "MessageId", id);
        if (m == null) m = find(r.store.list("Messages"), "Identifier", r.s("Identifier"));
        if (m == null) throw new BackendServer.ApiError(404, "V00140", "That message was not found.");
        return m;
    }

    private static JsonObject summary(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("Body");
        out.remove("AttachedFileIds");
        out.remove("FolderType");
        out.addProperty("AttachmentCount", arr(m, "AttachedFileIds").size());
        return out;
    }

    private static JsonArray attachments(Req r) {
        JsonArray ids = new JsonArray();
        for (JsonElement e : arr(r.body(), "AttachmentIds")) {
            attachment(r.store, e.getAsString());
            ids.add(e.getAsString());
        }
        return ids;
    }

    private static JsonObject compose(Req r, String subject, String body, String category, JsonElement ticket) {
        long id = r.store.nextId();
        JsonObject c = find(r.store.list("MessageCategories"), "CategoryId", category);
        JsonObject m = o("MessageId", id, "Identifier", id, "MessageNodeId", id, "TicketId", ticket == null ? new com.google.gson.JsonPrimitive(id) : ticket,
                "FolderType", "2", "Status", "4", "Subject", subject, "Body", body, "CategoryId", category == null ? null : (int) Double.parseDouble(category),
                "CategoryDescription", str(c, "Description"), "Sent", Req.now(), "SentWhenText", "Today", "UserName", str(r.store.member(), "FullName"),
                "CreatedByType", "User", "AttachedFileIds", attachments(r), "ReplyMade", false, "CanSaveDraft", false);
        r.store.list("Messages").add(m);
        return m;
    }

    private static JsonObject draft(Req r, String subject, String body, String category) {
        JsonObject d = r.s("MessageId") == null ? null : find(r.store.list("Messages"), "MessageId", r.s("MessageId"));
        if (d == null || !"3".equals(str(d, "FolderType"))) {
            long id = r.store.nextId();
            d = o("MessageId", id, "Identifier", id, "MessageNodeId", id, "FolderType", "3", "Status", "7", "CanSaveDraft", true,
                    "CreatedByType", "User", "UserName", str(r.store.member(), "FullName"));
            r.store.list("Messages").add(d);
        }
        d.addProperty("Subject", subject);
        d.addProperty("Body", body);
        if (category != null) d.addProperty("CategoryId", (int) Double.parseDouble(category));
        d.addProperty("AllocatedWhen", Req.now());
        d.add("AttachedFileIds", attachments(r));
        return d;
    }

    private static JsonObject attachment(Store st, String id) {
        JsonObject a = find(st.list("Attachments"), "AttachmentId", id);
        if (a == null) throw new BackendServer.ApiError(404, "V00141", "That attachment was not found.");
        return a;
    }

    /** Receives one resumable.js chunk; the attachment exists once all its chunks are in. */
    private static Object upload(Req r) {
        Map<String, byte[]> parts = multipart(r);
        String id = text(parts, "resumableIdentifier");
        int chunk = Integer.parseInt(text(parts, "resumableChunkNumber"));
        int total = Integer.parseInt(text(parts, "resumableTotalChunks"));
        byte[] data = parts.get("file");
        if (id == null || data == null) throw new BackendServer.ApiError("V00143", "The upload is missing its file.");
        double max = dbl(r.store.object("Configuration"), "MessageInboxMaxFileSize");
        if (max > 0 && Double.parseDouble(text(parts, "resumableTotalSize")) > max) throw new BackendServer.ApiError("V00144", "The file is too large.");
        JsonObject pending = r.store.object("Uploads");
        JsonObject upload = obj(pending, id);
        if (upload == null) pending.add(id, upload = new JsonObject());
        upload.addProperty(String.valueOf(chunk), Base64.getEncoder().encodeToString(data));
        if (upload.size() == total) {
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (int i = 1; i <= total; i++) all.writeBytes(Base64.getDecoder().decode(str(upload, String.valueOf(i))));
            Req.remove(r.store.list("Attachments"), "AttachmentId", id);
            r.store.list("Attachments").add(o("AttachmentId", id, "AttachmentName", text(parts, "resumableFilename"),
                    "MimeType", text(parts, "resumableType"), "CreateDate", Req.now(), "Deleted", false,
                    "Data", Base64.getEncoder().encodeToString(all.toByteArray())));
            pending.remove(id);
        }
        return o("IsSuccessStatusCode", true);
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] v = parts.get(name);
        return v == null ? null : new String(v, StandardCharsets.UTF_8).trim();
    }

    /** Splits a multipart/form-data body into its named parts. */
    private static Map<String, byte[]> multipart(Req r) {
        String type = r.contentType();
        int at = type.indexOf("boundary=");
        if (at < 0) throw new BackendServer.ApiError("X00400", "A multipart body is required.");
        String boundary = "--" + type.substring(at + 9).replace("\"", "").split(";")[0].trim();
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    // ---- alert helpers ----

    private static void merge(JsonObject into, JsonObject from) {
        for (var e : from.entrySet()) into.add(e.getKey(), e.getValue());
    }

    /** The alert as registered: a new RegistrationId, or the existing one when modifying. */
    private static JsonObject registered(Req r, JsonObject alert, JsonElement existing) {
        JsonElement id = existing != null && existing.isJsonObject() ? Req.m(existing.getAsJsonObject(), "RegistrationId") : null;
        alert.add("RegistrationId", id != null ? id : Req.el(r.store.nextId()));
        if (!alert.has("Enabled")) alert.addProperty("Enabled", true);
        return alert;
    }

    private static JsonObject cardEntry(Req r) {
        String index = r.s("CardIndex");
        JsonObject card = find(r.store.list("Cards"), "Index", index);
        if (card == null) card = find(r.store.list("Cards"), "Number", r.s("CardNumber"));
        if (card == null) throw new BackendServer.ApiError(404, "V00120", "That card was not found.");
        JsonObject alerts = r.store.object("Alerts");
        JsonArray list = arr(alerts, "CardAlerts");
        alerts.add("CardAlerts", list);
        JsonObject entry = find(list, "CardIndex", str(card, "Index"));
        if (entry == null) {
            list.add(entry = o("CardNumber", str(card, "Number"), "CardIndex", card.get("Index"), "ThresholdAlert", new JsonArray()));
        }
        return entry;
    }

    private static Object cardAlert(Req r, String key, boolean modify) {
        JsonObject entry = cardEntry(r);
        if (modify && obj(entry, key) == null) throw new BackendServer.ApiError(404, "V00130", "That alert is not registered.");
        entry.add(key, registered(r, r.body().deepCopy(), entry.get(key)));
        return null;
    }

    private static Object threshold(Req r, boolean modify) {
        JsonObject entry = cardEntry(r);
        JsonArray list = arr(entry, "ThresholdAlert");
        entry.add("ThresholdAlert", list);
        if (!(r.d("Amount") > 0)) throw new BackendServer.ApiError("V00002", "Please enter an amount greater than zero.");
        JsonObject old = modify ? find(list, "RegistrationId", r.s("RegistrationId")) : null;
        if (modify && old == null) throw new BackendServer.ApiError(404, "V00130", "That alert is not registered.");
        if (old != null) list.remove(old);
        list.add(registered(r, r.body().deepCopy(), old));
        return null;
    }

    private static Object accountAlert(Req r, String key, boolean modify) {
        JsonObject account = r.store.ownAccount(r.need("AccountNumber"));
        if (!bool(account, "AllowSmsAlerts")) throw new BackendServer.ApiError("V00132", "Alerts are not available for this account.");
        if (key.equals("AccountBalanceAlert") && r.d("LowBalanceAmount") > 0 && r.d("HighBalanceAmount") > 0
                && r.d("LowBalanceAmount") >= r.d("HighBalanceAmount")) {
            throw new BackendServer.ApiError("V00133", "The low balance must be less than the high balance.");
        }
        JsonObject alerts = r.store.object("Alerts");
        JsonArray list = arr(alerts, "AccountAlerts");
        alerts.add("AccountAlerts", list);
        JsonObject entry = find(list, "AccountNumber", str(account, "AccountNumber"));
        if (entry == null) list.add(entry = o("AccountNumber", str(account, "AccountNumber"), "AccountName", str(account, "Description")));
        if (modify && obj(entry, key) == null) throw new BackendServer.ApiError(404, "V00130", "That alert is not registered.");
        entry.add(key, registered(r, r.body().deepCopy(), entry.get(key)));
        return null;
    }

    /** Removes the alert with this RegistrationId anywhere in the tree. */
    private static boolean removeRegistration(JsonObject node, String id) {
        for (Map.Entry<String, JsonElement> en : new java.util.ArrayList<>(node.entrySet())) {
            JsonElement v = en.getValue();
            if (v.isJsonObject()) {
                if (Req.same(str(v.getAsJsonObject(), "RegistrationId"), id)) {
                    node.add(en.getKey(), null);
                    return true;
                }
                if (removeRegistration(v.getAsJsonObject(), id)) return true;
            } else if (v.isJsonArray()) {
                for (JsonElement item : v.getAsJsonArray()) {
                    if (!item.isJsonObject()) continue;
                    if (Req.same(str(item.getAsJsonObject(), "RegistrationId"), id)) {
                        v.getAsJsonArray().remove(item);
                        return true;
                    }
                    if (removeRegistration(item.getAsJsonObject(), id)) return true;
                }
            }
        }
        return false;
    }
}
