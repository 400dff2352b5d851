package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubs.backend.Req.arr;
import static stubs.backend.Req.bool;
import static stubs.backend.Req.dbl;
import static stubs.backend.Req.find;
import static stubs.backend.Req.o;
import static stubs.backend.Req.obj;
import static stubs.backend.Req.str;

/**
 * Part of the backend STAND-IN (DA_DV3): the member's cards (Card/*). A lock, unlock, lost or
 * stolen report, control change, limit reduction, PIN change, activation or replacement holds for
 * later reads. Card statuses are the app's CardStatus codes: 0 active, 1 inactive, 2 closed,
 * 3 restricted (locked), 4 lost, 5 stolen. Card numbers, CVV and PIN live apart ("CardSecrets").
 */
final class CardRoutes {

    private CardRoutes() {
    }

    static void register(BackendServer s) {
        BackendServer.Route getCards = r -> {
            JsonArray statuses = arr(r.body(), "Statuses");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("Cards")) {
                JsonObject c = e.getAsJsonObject();
                boolean wanted = statuses.isEmpty();
                for (JsonElement st : statuses) wanted |= Req.same(st.getAsString(), str(c, "Status"));
                if (!wanted) continue;
                if (Req.m(r.body(), "IncludeCardControls") != null && !r.b("IncludeCardControls")) {
                    c = c.deepCopy();
                    c.add("ControlGroups", new JsonArray());
                }
                out.add(c);
            }
            return o("Cards", out);
        };
        s.on("POST", "dadv3/Card/GetCards", getCards);
        s.on("POST", "dadv3/Card/RequestCardLimitReduction", r -> {
            JsonObject c = card(r.store, r.need("CardId"));
            if (!bool(c, "CanRequestLimitReduction")) throw new BackendServer.ApiError("V00110", "The limit of this card cannot be reduced.");
            double limit = r.d("Limit");
            double minimum = dbl(obj(c, "CardLimitReduce"), "MinimumCardLimit");
            if (limit >= dbl(c, "CardLimit") || limit < minimum) {
                throw new BackendServer.ApiError("V00110", "Please enter a limit below " + Req.numText(dbl(c, "CardLimit")) + " and at least " + Req.numText(minimum) + ".");
            }
            c.addProperty("CardLimitReductionAmount", Store.round(dbl(c, "CardLimit") - limit));
            c.addProperty("CardLimit", limit);
            JsonObject info = obj(c, "CardLimitReduce");
            if (info != null) info.addProperty("CurrentCardLimit", limit);
            JsonObject account = r.store.institutionAccount(str(c, "PrimaryAccountNumber"));
            if (account != null && Req.m(account, "OverdraftLimitAmount") != null) {
                double drop = dbl(account, "OverdraftLimitAmount") - limit;
                account.addProperty("OverdraftLimitAmount", limit);
                account.addProperty("AvailableBalance", Store.round(dbl(account, "AvailableBalance") - Math.max(0, drop)));
            }
            return o("Successful", true);
        });
        s.on("POST", "dadv3/Card/ActivateCard", r -> {
            JsonObject c = card(r.store, r.need("Id"));
            JsonObject secret = secret(r.store, c);
            if (!"1".equals(str(c, "Status"))) throw new BackendServer.ApiError("V00111", "This card does not need activating.");
            String number = r.need("Number").replaceAll("\\D", "");
            String full = str(secret, "NumberUnmasked").replaceAll("\\D", "");
            if (number.length() < 4 || !full.endsWith(number.substring(number.length() - 4))) throw new BackendServer.ApiError("V00112", "The card number does not match this card.");
            if (bool(c, "RequiresMonthYearForActivate")) {
                String expiry = String.valueOf(str(secret, "ExpiryDate"));
                String given = r.s("ExpiryMonth") + "/" + r.s("ExpiryYear");
                if (!expiry.equals(given) && !expiry.equals(r.s("ExpiryMonth") + "/" + String.valueOf(r.s("ExpiryYear")).substring(Math.max(0, String.valueOf(r.s("ExpiryYear")).length() - 2)))) {
                    throw new BackendServer.ApiError("V00112", "The expiry date does not match this card.");
                }
            }
            c.addProperty("Status", "0");
            c.addProperty("IsNewCard", false);
            return o("ActivationCode", r.store.nextId() % 100000, "ReceiptNumber", (int) (r.store.nextId() % 1_000_000),
                    "ExpiryDate", null, "Number", str(c, "Number"), "IsEmailDelivered", true);
        });
        s.on("POST", "dadv3/Card/Controls", r -> {
            JsonObject c = card(r.store, r.need("CardId"));
            for (JsonElement e : arr(r.body(), "CardControls")) {
                JsonObject wanted = e.getAsJsonObject();
                JsonObject control = null;
                for (JsonElement g : arr(c, "ControlGroups")) {
                    JsonObject hit = find(arr(g.getAsJsonObject(), "Controls"), "Id", str(wanted, "Id"));
                    if (hit != null) control = hit;
                }
                if (control == null) throw new BackendServer.ApiError("V00115", "Unknown card control " + str(wanted, "Id") + ".");
                if (obj(control, "Dependencies") != null && bool(obj(control, "Dependencies"), "Disabled")) {
                    throw new BackendServer.ApiError("V00116", "The control " + str(control, "Name") + " cannot be changed.");
                }
                control.addProperty("Value", str(wanted, "Value"));
            }
            return o("ControlGroups", arr(c, "ControlGroups"));
        });
        s.on("POST", "dadv3/Card/RequestCardCancellation", r -> {
            JsonObject c = card(r.store, r.need("CardId"));
            if (!bool(c, "CanRequestCancelation")) throw new BackendServer.ApiError("V00117", "This card cannot be cancelled in the app.");
            c.add("CardOverride", o("PendingLimit", 0.0, "OverrideStatus", "2"));
            c.addProperty("CanRequestCancelation", false);
            c.addProperty("CanRequestLimitReduction", false);
            return o("Successful", true);
        });
        s.on("POST", "dadv3/Card/ReplaceCard", r -> {
            JsonObject c = card(r.store, r.need("CardId"));
            if (!r.b("TandCs")) throw new BackendServer.ApiError("V00041", "Please accept the terms and conditions.");
            if (!bool(c, "CanBeReplaced")) throw new BackendServer.ApiError("V00118", "This card cannot be replaced in the app.");
            JsonObject secret = secret(r.store, c);
            long index = r.store.nextId();
            String digits = String.format("%04d", index % 10000);
            JsonObject fresh = c.deepCopy();
            fresh.addProperty("Index", index);
            fresh.addProperty("Number", str(c, "Number").substring(0, str(c, "Number").length() - 4) + digits);
            fresh.addProperty("Status", "1");
            fresh.addProperty("IsNewCard", true);
            fresh.addProperty("CanBeReplaced", false);
            c.addProperty("Status", "2");
            c.addProperty("CanBeReplaced", false);
            JsonObject newSecret = secret.deepCopy();
            String full = str(secret, "NumberUnmasked");
            newSecret.addProperty("Index", index);
            newSecret.addProperty("NumberUnmasked", full.substring(0, full.length() - 4) + digits);
            newSecret.addProperty("CVV", AuthRoutes.digits(3));
            r.store.list("Cards").add(fresh);
            r.store.list("CardSecrets").add(newSecret);
            return o("Card", fresh);
        });
        s.on("POST", "dadv3/Card/SetPin", r -> {
            JsonObject c = card(r.store, r.need("Id"));
            String pin = r.need("NewPin");
            if (!pin.matches("\\d{4}") || pin.chars().distinct().count() == 1 || "0123456789".contains(pin) || "9876543210".contains(pin)) {
                throw new BackendServer.ApiError("V00113", "Please choose a 4-digit PIN that is not a sequence or a repeated digit.");
            }
            secret(r.store, c).addProperty("Pin", pin);
            return o("ReferenceMember", "PIN" + r.store.nextId());
        });
        s.on("POST", "dadv3/Card/SensitiveDetails", r -> {
            JsonObject c = card(r.store, r.need("CardId"));
            if (!bool(c, "CanShowSensitiveDetails")) throw new BackendServer.ApiError("V00119", "The details of this card cannot be shown.");
            if (!r.b("TandCs")) throw new BackendServer.ApiError("V00041", "Please accept the terms and conditions.");
            JsonObject secret = secret(r.store, c);
            return o("Id", c.get("Index"), "Details", o("ExpiryDate", str(secret, "ExpiryDate").replace("/", ""), "NumberUnmasked", str(secret, "NumberUnmasked"),
                    "CVV", str(secret, "CVV"), "EmbossedName1", str(secret, "EmbossedName1"), "EmbossedName2", str(secret, "EmbossedName2")));
        });
        s.on("POST", "dadv3/Card/UpdateCardStatus", r -> {
            JsonObject given = obj(r.body(), "Card");
            JsonObject c = card(r.store, given == null ? null : str(given, "Index"));
            String status = Req.numText(r.d("Status"));
            String current = str(c, "Status");
            if ("2".equals(current) || "4".equals(current) || "5".equals(current)) {
                throw new BackendServer.ApiError("V00114", "This card has been closed or reported lost or stolen and cannot be changed.");
            }
            if (!status.matches("[0345]")) throw new BackendServer.ApiError("V00001", "That status cannot be set from the app.");
            if ("0".equals(status) && !"3".equals(current)) throw new BackendServer.ApiError("V00114", "Only a locked card can be unlocked.");
            c.addProperty("Status", status);
            if ("4".equals(status) || "5".equals(status)) c.addProperty("CanBeReplaced", true);
            return o("Number", (int) (r.store.nextId() % 1_000_000), "Card", c, "NewStatus", status, "DateCreated", Req.now(), "IsEmailDelivered", true);
        });
    }

    private static JsonObject card(Store st, String index) {
        JsonObject c = find(st.list("Cards"), "Index", index);
        if (c == null) throw new BackendServer.ApiError(404, "V00120", "That card was not found.");
        return c;
    }

    private static JsonObject secret(Store st, JsonObject card) {
        JsonObject secret = find(st.list("CardSecrets"), "Index", str(card, "Index"));
        if (secret == null) {
            secret = o("Index", card.get("Index"), "NumberUnmasked", str(card, "Number"));
            st.list("CardSecrets").add(secret);
        }
        return secret;
    }
}
