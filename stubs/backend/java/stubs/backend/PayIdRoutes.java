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
 * Part of the backend STAND-IN (DA_DV3): the member's PayIDs (PayId/*) and PayTo agreements
 * (agreements/*, the PayID check agreements/payId among them). A registered PayID joins the NPP
 * directory that Npp/PayToAlias and Npp/ValidateAlias read, so money sent to it lands in the
 * linked account. NPP00003 = PayID already in use; F00002 = wrong verification code.
 */
final class PayIdRoutes {

    private PayIdRoutes() {
    }

    static void register(BackendServer s) {
        s.on("GET", "dadv3/PayId/Get", r -> r.store.list("PayIds"));
        s.on("GET", "dadv3/PayId/IsIdentityVerified", r -> o("IsVerified", bool(r.store.member(), "IdentityVerified")));
        s.on("GET", "dadv3/PayId/GetQuickPayId", r -> {
            JsonObject m = r.store.member();
            JsonObject account = r.store.list("Accounts").get(0).getAsJsonObject();
            for (JsonElement e : r.store.list("Accounts")) {
                if (bool(e.getAsJsonObject(), "UseForPayIdRegistration")) {
                    account = e.getAsJsonObject();
                    break;
                }
            }
            return o("PayIdIdentifier", str(m, "MobileNumber"), "PayIdName", str(m, "FullName"), "AccountNumber", str(account, "AccountNumber"),
                    "AccountDescription", str(account, "Description"), "MobileNumber", str(m, "MobileNumber"));
        });
        s.on("POST", "dadv3/PayId/GetValidPayIdNames", r -> {
            JsonObject account = r.store.ownAccount(r.need("AccountNumber"));
            JsonObject m = r.store.member();
            JsonArray names = new JsonArray();
            names.add(str(m, "FullName"));
            names.add(str(m, "FirstName") + " " + str(m, "LastName"));
            names.add(str(m, "FirstName").charAt(0) + " " + str(m, "LastName"));
            if (str(account, "Title1") != null && !names.contains(account.get("Title1"))) names.add(str(account, "Title1"));
            return o("ValidPayIdNames", names);
        });
        s.on("POST", "dadv3/PayId/CheckAvailability", r -> {
            String id = normalise(r.need("Identifier"));
            return o("IsAvailable", find(r.store.list("NppDirectory"), "Identifier", id) == null, "Identifier", id, "Type", r.body().get("Type"));
        });
        s.on("POST", "dadv3/PayId/QuickRegister", r -> {
            JsonObject m = r.store.member();
            String id = normalise(r.s("PayIdIdentifier") == null ? str(m, "MobileNumber") : r.s("PayIdIdentifier"));
            if (!id.equals(normalise(str(m, "MobileNumber")))) throw new BackendServer.ApiError("V00100", "Quick registration is only for your own mobile number.");
            JsonObject account = r.store.ownAccount(r.need("AccountNumber"));
            String name = r.s("PayIdName") == null ? str(m, "FullName") : r.s("PayIdName");
            add(r.store, id, "1", name, account);
            return o("PayIdIdentifier", id, "PayIdName", name, "AccountNumber", str(account, "AccountNumber"),
                    "AccountDescription", str(account, "Description"), "MobileNumber", str(m, "MobileNumber"));
        });
        s.on("POST", "dadv3/PayId/SendVerificationCode", r -> {
            AuthRoutes.sendOtp(r);
            return null;
        });
        s.on("POST", "dadv3/PayId/Register", r -> {
            String id = normalise(r.need("PayIdIdentifier"));
            if (find(r.store.list("NppDirectory"), "Identifier", id) != null) throw new BackendServer.ApiError("NPP00003", "This PayID is already in use.");
            AuthRoutes.checkOtp(r, r.s("VerificationCode"));
            add(r.store, id, r.s("PayIdType") == null ? "2" : r.s("PayIdType"), r.need("PayIdName"), r.store.ownAccount(r.need("AccountNumber")));
            return null;
        });
        s.on("POST", "dadv3/PayId/Enable", r -> status(r, "1"));
        s.on("POST", "dadv3/PayId/Disable", r -> status(r, "2"));
        s.on("POST", "dadv3/PayId/RequestPort", r -> status(r, "3"));
        s.on("POST", "dadv3/PayId/Dispute", r -> {
            String id = normalise(r.need("PayIdIdentifier"));
            AuthRoutes.checkOtp(r, r.s("VerificationCode"));
            JsonObject entry = find(r.store.list("NppDirectory"), "Identifier", id);
            if (entry == null) throw new BackendServer.ApiError("NPP00025", "No PayID was found for " + id + ".");
            r.store.list("PayIdDisputes").add(o("Identifier", id, "Type", r.body().get("PayIdType"), "Time", Req.now()));
            return null;
        });
        s.on("POST", "dadv3/PayId/Deregister", r -> {
            JsonObject p = own(r);
            r.store.list("PayIds").remove(p);
            Req.remove(r.store.list("NppDirectory"), "Identifier", str(obj(p, "Alias"), "Identifier"));
            return null;
        });
        s.on("POST", "dadv3/PayId/Update", r -> {
            JsonObject p = own(r);
            JsonObject alias = obj(p, "Alias");
            JsonObject entry = find(r.store.list("NppDirectory"), "Identifier", str(alias, "Identifier"));
            if (r.s("PayIdName") != null) {
                alias.addProperty("Name", r.s("PayIdName"));
                alias.addProperty("NameIsCustomised", true);
                entry.addProperty("Name", r.s("PayIdName"));
            }
            if (r.s("AccountNumber") != null) {
                JsonObject account = r.store.ownAccount(r.s("AccountNumber"));
                p.add("Account", payIdAccount(r.store, account));
                entry.addProperty("AccountNumber", str(account, "AccountNumber"));
            }
            entry.addProperty("LastModified", Req.now());
            return null;
        });

        // ---- PayTo agreements ----
        s.on("GET", "dadv3/agreements/accounts", r -> {
            JsonArray payIds = new JsonArray();
            for (JsonElement e : r.store.list("PayIds")) {
                JsonObject alias = obj(e.getAsJsonObject(), "Alias");
                payIds.add(o("AliasName", str(alias, "Name"), "AliasIdentifier", str(alias, "Identifier"), "AliasType", str(alias, "Type")));
            }
            JsonArray accounts = new JsonArray();
            for (JsonElement e : r.store.list("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (!bool(a, "UseForExternalTransferSource")) continue;
                accounts.add(o("AccountNumber", str(a, "AccountNumber"), "Description", str(a, "Description"), "CurrentBalance", dbl(a, "CurrentBalance"),
                        "AvailableBalance", dbl(a, "AvailableBalance"), "ApplicationType", str(a, "ApplicationType"), "AccountType", str(a, "AccountType"),
                        "AccountStatus", str(a, "Status"), "NumberOfSignatures", a.get("NumberOfSignatures")));
            }
            return o("PayIDs", payIds, "Accounts", accounts);
        });
        s.on("POST", "dadv3/agreements/details", r -> agreement(r, r.need("AgreementId")));
        s.on("GET", "dadv3/agreements/Summaries", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("Agreements")) {
                JsonObject a = e.getAsJsonObject();
                if (!"1".equals(str(a, "DisplayStatus")) && obj(a, "MultiSignPendingAction") == null) continue;
                JsonObject pending = obj(a, "MultiSignPendingAction");
                out.add(o("Id", str(a, "Id"), "PayeeName", str(a, "PayeeName"), "MultiSignRequestor", str(pending, "CreatedByName"),
                        "Type", pending == null ? null : pending.get("Type"), "NumberOfSignaturesRemaining", pending == null ? null : pending.get("NumberOfSignaturesRemaining"),
                        "CreatedByName", str(pending, "CreatedByName"), "DisplayStatus", str(a, "DisplayStatus"), "Status", a.get("Status"),
                        "IsMultiToSign", bool(a, "IsMultiToSign"), "CurrentMemberApprovalStatus", pending == null ? null : pending.get("Status"),
                        "IsMigratedDirectDebit", bool(a, "IsMigratedDirectDebit"), "IsPaymentSourceEligible", bool(a, "IsPaymentSourceEligible")));
            }
            return out;
        });
        s.on("POST", "dadv3/agreements", r -> {
            String display = r.s("DisplayStatus");
            String category = r.q("agreementsFilterCategory");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("Agreements")) {
                JsonObject a = e.getAsJsonObject();
                if (display != null && !"0".equals(display) && !display.equals(str(a, "DisplayStatus"))) continue;
                if (category != null && !category.isBlank() && !category.equals(category(a))) continue;
                out.add(o("Id", str(a, "Id"), "PayeeName", str(a, "PayeeName"), "DisplayStatus", str(a, "DisplayStatus"), "Status", a.get("Status"),
                        "IsMultiToSign", bool(a, "IsMultiToSign"), "Description", str(a, "Description"), "MultiSignPendingAction", a.get("MultiSignPendingAction"),
                        "IsMigratedDirectDebit", bool(a, "IsMigratedDirectDebit"), "IsPaymentSourceEligible", bool(a, "IsPaymentSourceEligible"),
                        "UltimateCreditorName", str(a, "CreditorName")));
            }
            return out;
        });
        s.on("POST", "dadv3/agreements/payId", r -> {
            String payId = normalise(r.need("PayId"));
            boolean linked = false;
            for (JsonElement e : r.store.list("Agreements")) {
                JsonObject a = e.getAsJsonObject();
                linked |= payId.equals(normalise(String.valueOf(str(a, "SourcePayId")))) && !"10".equals(str(a, "DisplayStatus"));
            }
            return o("HasLinkedAgreement", linked);
        });
        s.on("POST", "dadv3/agreements/{id}/status", r -> {
            JsonObject a = agreement(r, r.param("id"));
            String current = str(a, "DisplayStatus");
            switch (r.need("Status")) {
                case "1":
                    if (!"4".equals(current)) throw new BackendServer.ApiError("PT00002", "Only an active agreement can be paused.");
                    a.addProperty("DisplayStatus", "6");
                    break;
                case "2":
                    if (!"6".equals(current)) throw new BackendServer.ApiError("PT00002", "Only an agreement you paused can be resumed.");
                    a.addProperty("DisplayStatus", "4");
                    break;
                case "3":
                    if ("10".equals(current)) throw new BackendServer.ApiError("PT00002", "This agreement is already cancelled.");
                    a.addProperty("DisplayStatus", "10");
                    break;
                default:
                    throw new BackendServer.ApiError("V00001", "Unknown status change.");
            }
            return null;
        });
        s.on("POST", "dadv3/agreements/{id}/action/{actionId}", r -> {
            JsonObject a = agreement(r, r.param("id"));
            JsonObject action = null;
            for (JsonElement e : arr(a, "PendingActions")) {
                if (Req.same(str(e.getAsJsonObject(), "ActionId"), r.param("actionId"))) action = e.getAsJsonObject();
            }
            if (action == null) throw new BackendServer.ApiError("PT00002", "This agreement has no such pending action.");
            arr(a, "PendingActions").remove(action);
            boolean confirm = "1".equals(r.need("ActionType"));
            if ("1".equals(str(a, "DisplayStatus"))) a.addProperty("DisplayStatus", confirm ? "4" : "10");
            if (confirm && obj(action, "Changes") != null) {
                for (var change : obj(action, "Changes").entrySet()) a.add(change.getKey(), change.getValue());
            }
            return null;
        });
        s.on("POST", "dadv3/agreements/{id}/pendingaction/{pid}", r -> {
            JsonObject a = agreement(r, r.param("id"));
            JsonObject pending = obj(a, "MultiSignPendingAction");
            if (pending == null || !Req.same(str(pending, "Id"), r.param("pid"))) throw new BackendServer.ApiError("PT00002", "There is no such approval request.");
            if ("1".equals(r.need("ActionType"))) {
                int left = (int) dbl(pending, "NumberOfSignaturesRemaining") - 1;
                pending.addProperty("NumberOfSignaturesRemaining", left);
                if (left <= 0) {
                    if (str(pending, "NewPaymentSourceAccountNumber") != null) {
                        a.addProperty("SourceAccountNumber", str(pending, "NewPaymentSourceAccountNumber"));
                        a.addProperty("SourceAccountDescription", str(pending, "NewPaymentSourceDescription"));
                    }
                    if ("1".equals(str(a, "DisplayStatus"))) a.addProperty("DisplayStatus", "4");
                    a.add("MultiSignPendingAction", null);
                }
            } else {
                a.add("MultiSignPendingAction", null);
            }
            return null;
        });
        s.on("POST", "dadv3/agreements/{id}/amend", r -> {
            JsonObject a = agreement(r, r.param("id"));
            if (r.s("AccountNumber") != null) {
                JsonObject account = r.store.ownAccount(r.s("AccountNumber"));
                a.addProperty("SourceAccountNumber", str(account, "AccountNumber"));
                a.addProperty("SourceAccountDescription", str(account, "Description"));
                a.add("SourcePayId", null);
            } else {
                JsonObject p = null;
                for (JsonElement e : r.store.list("PayIds")) {
                    if (normalise(r.need("PayId")).equals(str(obj(e.getAsJsonObject(), "Alias"), "Identifier"))) p = e.getAsJsonObject();
                }
                if (p == null) throw new BackendServer.ApiError("NPP00025", "That PayID is not one of yours.");
                a.addProperty("SourcePayId", str(obj(p, "Alias"), "Identifier"));
                a.addProperty("SourceAccountNumber", str(obj(p, "Account"), "AccountNumber"));
            }
            return null;
        });
    }

    private static String normalise(String id) {
        String t = id.trim();
        return t.matches("[+0-9 ()-]{8,}") ? t.replaceAll("[ ()-]", "") : t.toLowerCase();
    }

    /** Registers a PayID for an account, or NPP00003 when the identifier is already in use. */
    private static void add(Store st, String id, String type, String name, JsonObject account) {
        if (find(st.list("NppDirectory"), "Identifier", id) != null) throw new BackendServer.ApiError("NPP00003", "This PayID is already in use.");
        st.list("PayIds").add(o("Alias", o("Identifier", id, "Name", name, "Status", "1", "Type", type, "NameIsCustomised", false),
                "Account", payIdAccount(st, account), "IsReadOnly", false, "CanDisable", true, "CanRequestPorting", false,
                "CanUpdateDetails", true, "CanDeregister", true, "CanUpdateAccount", true));
        st.list("NppDirectory").add(o("Identifier", id, "Type", type, "Name", name, "Status", "1",
                "Bsb", str(st.object("Settings"), "Bsb"), "AccountNumber", str(account, "AccountNumber"), "LastModified", Req.now()));
    }

    private static JsonObject payIdAccount(Store st, JsonObject account) {
        return o("AccountNumber", str(account, "AccountNumber"), "LegalName", str(st.member(), "FullName"),
                "Name", str(account, "Title1"), "AccountDescription", str(account, "Description"));
    }

    private static JsonObject own(Req r) {
        String id = normalise(r.need("PayIdIdentifier"));
        for (JsonElement e : r.store.list("PayIds")) {
            if (id.equals(str(obj(e.getAsJsonObject(), "Alias"), "Identifier"))) return e.getAsJsonObject();
        }
        throw new BackendServer.ApiError("NPP00025", "No PayID of yours matches " + id + ".");
    }

    private static Object status(Req r, String status) {
        JsonObject p = own(r);
        obj(p, "Alias").addProperty("Status", status);
        JsonObject entry = find(r.store.list("NppDirectory"), "Identifier", str(obj(p, "Alias"), "Identifier"));
        if (entry != null) entry.addProperty("Status", status);
        p.addProperty("CanDisable", "1".equals(status));
        return null;
    }

    private static JsonObject agreement(Req r, String id) {
        JsonObject a = find(r.store.list("Agreements"), "Id", id);
        if (a == null) throw new BackendServer.ApiError(404, "PT00002", "That agreement was not found.");
        return a;
    }

    /** The AgreementsFilterCategory ordinal the app sends: 0 current, 1 cancelled (or ended). */
    private static String category(JsonObject a) {
        switch (String.valueOf(str(a, "DisplayStatus"))) {
            case "3": case "8": case "9": case "10": return "1";
            default: return "0";
        }
    }
}
