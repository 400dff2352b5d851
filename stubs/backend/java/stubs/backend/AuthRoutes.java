package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.ZonedDateTime;
import java.util.UUID;

import static stubs.backend.Req.arr;
import static stubs.backend.Req.bool;
import static stubs.backend.Req.dbl;
import static stubs.backend.Req.find;
import static stubs.backend.Req.o;
import static stubs.backend.Req.remove;
import static stubs.backend.Req.str;

/**
 * Part of the backend STAND-IN (DA_DV3): sign-in and the member's identity. Session/Create and
 * Device/Register check the member number, password and PIN and issue the session token;
 * Device/*, Factor2/*, VipCredentials/*, User/*, UserFlags, Rules, Configuration, OpenBanking,
 * SoftLogin, activity and Notification.
 */
final class AuthRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    static void register(BackendServer s) {
        // ---- sessions ----
        s.open("POST", "dadv3/Session/Create", AuthRoutes::createSession);
        s.open("POST", "dadv3/Session/KeepAlive", r -> {
            JsonObject live = r.store.session(r.header("MP-AUTH-TOKEN"), r.header("MP-DEVICE-ID"));
            int seconds = (int) (r.store.timeoutMinutes() * 60);
            return o("IsSessionAlive", live != null, "SessionTimeOut", seconds,
                    "SessionExpires", live == null ? null : Req.date(ZonedDateTime.now().plusSeconds(seconds)));
        });
        s.open("POST", "dadv3/Session/IsSessionIsAlive", r ->
                o("IsAlive", r.store.session(r.header("MP-AUTH-TOKEN"), r.header("MP-DEVICE-ID")) != null));
        s.open("GET", "dadv3/Session/End", r -> {
            r.store.endSession(r.header("MP-AUTH-TOKEN"));
            return null;
        });

        // ---- devices ----
        s.open("POST", "dadv3/Device/VersionRestricted", r -> {
            JsonObject settings = r.store.object("Settings");
            String version = r.s("AppVersion");
            boolean obsolete = false;
            for (JsonElement v : arr(settings, "ObsoleteAppVersions")) obsolete |= v.getAsString().equalsIgnoreCase(version);
            return o("ForceUpgrade", obsolete, "ObsoleteVersion", obsolete,
                    "Title", obsolete ? "Update required" : null,
                    "Message", obsolete ? "This version of the app is no longer supported. Please update to continue." : null);
        });
        s.open("GET", "dadv3/Device/GenerateDeviceId", r -> o("Body", UUID.randomUUID().toString()));
        s.open("POST", "dadv3/Device/Register", AuthRoutes::registerDevice);
        s.on("POST", "dadv3/Device/ChangeNotificationId", r -> {
            device(r, r.s("DeviceId")).addProperty("NotificationId", r.s("NewNotificationId"));
            return null;
        });
        s.on("POST", "dadv3/Device/ChangeAllowNotification", r -> {
            JsonObject d = device(r, r.s("DeviceId"));
            boolean allow = Req.m(r.body(), "AllowNotification") != null ? r.b("AllowNotification") : r.b("Enabled");
            d.addProperty("AllowNotification", allow);
            return null;
        });
        s.on("POST", "dadv3/Device/WriteDeviceInfo", r -> {
            JsonObject d = device(r, r.s("DeviceId"));
            d.add("Info", r.body());
            d.addProperty("UserAgent", r.s("DeviceManufacturer") + " " + r.s("DeviceModel") + " Android " + r.s("SoftwareVersion"));
            return null;
        });
        s.on("GET", "dadv3/Device/SendOtpDeviceRegistration", r -> o("MaskedMobileNumber", sendOtp(r)));
        s.on("POST", "dadv3/Device/ValidateOtpOnRegistration", r -> {
            checkOtp(r, r.s("OtpCode"));
            return null;
        });
        s.on("POST", "dadv3/Device/Deregister", r -> {
            String id = r.s("DeviceId") != null ? r.s("DeviceId") : str(r.session, "DeviceId");
            if (!remove(r.store.list("Devices"), "DeviceId", id)) throw new BackendServer.ApiError("V00030", "That device is not registered.");
            r.store.endSessionsOf(id);
            return null;
        });
        s.on("GET", "dadv3/Device/GetRegisteredDevices", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("Devices")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.remove("Pin");
                d.remove("Info");
                out.add(d);
            }
            return out;
        });
        s.on("POST", "dadv3/Device/ChangePin", r -> {
            JsonObject d = device(r, r.s("DeviceId") != null ? r.s("DeviceId") : str(r.session, "DeviceId"));
            if (!r.need("OldPin").equals(str(d, "Pin"))) throw new BackendServer.ApiError("P00004", "Invalid PIN.");
            d.addProperty("Pin", checkPin(r.need("NewPin")));
            d.addProperty("ChangePin", false);
            return null;
        });

        // ---- second factor and VIP credentials ----
        s.on("POST", "dadv3/Factor2/RequestRegistrationChallenge", r -> {
            sendOtp(r);
            return null;
        });
        s.on("GET", "dadv3/Factor2/RequestPushOnDeviceRegistration", r -> {
            JsonArray names = new JsonArray();
            for (JsonElement c : r.store.list("VipCredentials")) names.add(str(c.getAsJsonObject(), "CredentialFriendlyName"));
            String tx = "PUSH" + r.store.nextId();
            r.store.object("Settings").addProperty("PushTransactionId", tx);
            r.store.object("Settings").remove("PushResponse");
            return o("TransactionId", tx, "PushedToCredentialsNames", names);
        });
        s.on("POST", "dadv3/Device/ValidateFactor2ChallengeOnLogin", r -> {
            checkOtp(r, r.s("Code"));
            r.store.member().addProperty("ChallengeRequired", false);
            return null;
        });
        s.on("POST", "dadv3/Device/PollForPushStatus", r -> {
            // IN_PROGRESS while the push waits for the device, then APPROVED or DENIED (its MobilePush/UpdateResponse).
            JsonObject settings = r.store.object("Settings");
            if (!Req.same(r.s("TransactionId"), str(settings, "PushTransactionId"))) throw new BackendServer.ApiError("F00054", "The request was cancelled or has expired.");
            String answer = str(settings, "PushResponse");
            return o("PushStatus", answer == null ? "IN_PROGRESS" : answer, "RespondingCredentialId", answer == null ? null : str(settings, "PushCredentialId"),
                    "MaskedMobileNumber", masked(r.store), "CanSendOTP", true);
        });
        s.on("GET", "dadv3/VipCredentials/GetUserCredentials", r -> o("Credentials", r.store.list("VipCredentials")));
        s.on("POST", "dadv3/VipCredentials/RenameCredential", r -> {
            credential(r).addProperty("CredentialFriendlyName", r.need("CredentialFriendlyName"));
            return null;
        });
        s.on("GET", "dadv3/VipCredentials/GetActivationCode", r -> {
            String code = digits(8);
            r.store.object("Settings").addProperty("VipActivationCode", code);
            return o("ActivationCode", code, "ActivationCodeExpiry", Req.date(ZonedDateTime.now().plusMinutes(30)));
        });
        BackendServer.Route add = r -> {
            String id = r.need("CredentialId");
            if (find(r.store.list("VipCredentials"), "CredentialId", id) != null) {
                throw new BackendServer.ApiError("F00050", "This credential is already registered.");
            }
            r.store.list("VipCredentials").add(o("CredentialId", id, "CredentialType", r.body().get("CredentialType"),
                    "IsMobileDevice", true, "CredentialStatus", "1", "IsCredentialBindingEnabled", true,
                    "CredentialFriendlyName", r.s("CredentialFriendlyName") == null ? id : r.s("CredentialFriendlyName"),
                    "LastBindTime", Req.now(), "LastAuthnTime", null, "IsPushEnabled", true, "IsAvailableForPush", true));
            return null;
        };
        s.on("POST", "dadv3/VipCredentials/AddCredential", add);
        s.on("POST", "dadv3/VipCredentials/AutoAddCredential", add);
        s.on("POST", "dadv3/VipCredentials/DeregisterCredential", r -> {
            r.store.list("VipCredentials").remove(credential(r));
            return null;
        });

        // ---- the member ----
        s.on("GET", "dadv3/User/GetUser", r -> profile(r.store));
        s.on("GET", "dadv3/user/GetUserNotificationsPreference", r -> r.store.object("NotificationPreferences"));
        s.on("POST", "dadv3/user/UpdateNotifcationPreferences", r -> {
            JsonObject prefs = r.store.object("NotificationPreferences");
            for (var e : r.body().entrySet()) prefs.add(e.getKey(), e.getValue());
            return null;
        });
        s.on("POST", "dadv3/User/ChangePassword", r -> {
            JsonObject m = r.store.member();
            if (!r.need("OldPassword").equals(str(m, "Password"))) throw new BackendServer.ApiError("P00004", "Your current password is incorrect.");
            String next = r.need("NewPassword");
            if (next.length() < 8) throw new BackendServer.ApiError("V00005", "The new password must be at least 8 characters long.");
            m.addProperty("Password", next);
            return null;
        });
        s.on("GET", "dadv3/User/AcceptTerms", r -> {
            r.store.member().addProperty("TermsAccepted", true);
            return null;
        });
        s.on("POST", "dadv3/User/UpdateTaxFileNumber", r -> {
            String tfn = r.need("TaxFileNumber").replaceAll("\\s", "");
            if (!tfn.matches("\\d{8,9}")) throw new BackendServer.ApiError("V00004", "Please enter a valid tax file number.");
            r.store.member().addProperty("TaxFileNumber", tfn);
            r.store.member().addProperty("TFNSupplied", true);
            return null;
        });
        s.on("POST", "dadv3/User/UpdateForeignTaxNumber", r -> {
            JsonObject m = r.store.member();
            JsonArray tins = arr(m, "TinCountries");
            String code = r.need("CountryCode");
            JsonObject country = find(r.store.list("TaxCountries"), "Code", code);
            if (country == null) throw new BackendServer.ApiError("V00006", "Unknown country " + code + ".");
            remove(tins, "Code", code);
            tins.add(o("Code", code, "Name", str(country, "Name"), "Tin", r.need("Tin")));
            m.add("TinCountries", tins);
            return null;
        });
        s.on("GET", "dadv3/UserFlags/GetUserFlags", r -> r.store.object("UserFlags"));

        // ---- rules, configuration, other small calls ----
        s.open("GET", "dadv3/Rules/Met", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("Rules")) {
                JsonObject rule = e.getAsJsonObject();
                if (r.q("id") == null || Req.same(str(rule, "RuleType"), r.q("id")) || Req.same(str(rule, "Id"), r.q("id"))) {
                    // Rule 1, "can register a first PayID", holds while the member has no PayID.
                    boolean met = "1".equals(str(rule, "RuleType")) ? r.store.list("PayIds").isEmpty() : bool(rule, "CriteriaMet");
                    out.add(o("RuleType", str(rule, "RuleType"), "CriteriaMet", met && !bool(rule, "Disabled")));
                }
            }
            return o("Rules", out);
        });
        s.on("GET", "dadv3/Rules/IsNewCustomer", r -> o("IsNew", bool(r.store.member(), "IsNewCustomer")));
        s.on("POST", "dadv3/Rules/{id}", r -> {
            JsonObject rule = find(r.store.list("Rules"), "RuleType", r.param("id"));
            if (rule == null) rule = find(r.store.list("Rules"), "Id", r.param("id"));
            if (rule == null) throw new BackendServer.ApiError(404, "V00007", "Unknown rule " + r.param("id") + ".");
            rule.addProperty("Disabled", r.b("Disable"));
            return null;
        });
        s.open("GET", "dadv3/Configuration/Get", r -> r.store.object("Configuration"));
        s.on("GET", "dadv3/OpenBanking/GetOtp", r -> o("OneTimePassword", digits(6), "OtpInvalidReason", null, "SecondsUntilExpiry", 120));
        // Quick balance is read before sign-in (soft login): a registered device is enough.
        s.open("GET", "dadv3/SoftLogin/GetDetails", r -> {
            String deviceId = r.header("MP-DEVICE-ID");
            if (deviceId == null || r.store.device(deviceId) == null) {
                throw new BackendServer.ApiError(401, "S00001", "This device is not registered.");
            }
            JsonObject soft = r.store.object("SoftLogin");
            if (!bool(soft, "OptIn")) throw new BackendServer.ApiError("V00089", "You have not turned on quick balance.");
            JsonArray out = new JsonArray();
            for (JsonElement e : arr(soft, "Accounts")) {
                JsonObject a = r.store.ownAccount(str(e.getAsJsonObject(), "AccountNumber"));
                out.add(o("Description", str(a, "Description"), "CurrentBalance", dbl(a, "CurrentBalance"), "AvailableBalance", dbl(a, "AvailableBalance")));
            }
            return o("Balances", out);
        });
        s.on("POST", "dadv3/SoftLogin/OptInOut", r -> {
            JsonObject soft = r.store.object("SoftLogin");
            soft.addProperty("OptIn", r.b("OptIn"));
            JsonArray accounts = new JsonArray();
            if (r.b("OptIn")) {
                for (JsonElement e : arr(r.body(), "Accounts")) {
                    r.store.ownAccount(str(e.getAsJsonObject(), "AccountNumber"));
                    accounts.add(e);
                }
            }
            soft.add("Accounts", accounts);
            return null;
        });
        s.on("POST", "dadv3/activity", r -> {
            r.store.list("ActivityLog").add(o("ActivityCode", r.body().get("ActivityCode"),
                    "ActivityDescription", r.s("ActivityDescription"), "Time", Req.now()));
            return null;
        });
        s.on("GET", "dadv3/Notification/MarkAllRead", r -> {
            for (JsonElement n : r.store.list("Notifications")) n.getAsJsonObject().addProperty("IsRead", true);
            return null;
        });
    }

    private static Object createSession(Req r) {
        Store st = r.store;
        JsonObject m = st.member();
        String deviceId = r.s("DeviceId");
        JsonObject device = st.device(deviceId);
        boolean devicePin = r.b("IsDeviceAndPin") || r.s("MemberNumber") == null;
        if (device == null || !bool(device, "Enabled")) {
            throw new BackendServer.ApiError("F00026", "This device is not registered. Please register it again.");
        }
        String secret = r.s("PasswordOrPin");
        if (devicePin) {
            if (secret == null || !secret.equals(str(device, "Pin"))) {
                device.addProperty("FailedLogins", (int) dbl(device, "FailedLogins") + 1);
                throw new BackendServer.ApiError("P00004", "Invalid PIN.");
            }
        } else if (!Req.same(r.s("MemberNumber"), str(m, "MemberNumber")) || secret == null || !secret.equals(str(m, "Password"))) {
            throw new BackendServer.ApiError("P00004", "Invalid member number or password.");
        }
        // With a credential on the device the app sends its current code, which must be right.
        String vipCredential = r.s("VipCredentialId");
        if (vipCredential != null && VipRoutes.secret(st, vipCredential) != null && !VipRoutes.accepts(st, vipCredential, r.s("VipSecurityCode"))) {
            throw new BackendServer.ApiError("F00002", "The security code you entered is incorrect.");
        }
        device.addProperty("FailedLogins", 0);
        device.addProperty("ThreatMetrixSessionId", r.s("ThreatMetrixSessionId"));
        return session(st, device);
    }

    private static Object registerDevice(Req r) {
        Store st = r.store;
        JsonObject m = st.member();
        // With reCAPTCHA on, the app sends its client's token: the bank refuses one that isn't a fresh
        // sign-up token, warns a member it has put a client warning on, and locks registration for
        // the configured minutes after three wrong passwords in a row.
        JsonObject recaptcha = Req.obj(r.body(), "ReCaptchaToken");
        String token = recaptcha == null ? null : str(recaptcha, "Token");
        if (token != null) {
            if (System.currentTimeMillis() < dbl(m, "RegistrationLockedUntil")) {
                throw new BackendServer.ApiError("RC00003", "Too many attempts. Please try again later.");
            }
            JsonArray used = arr(m, "UsedReCaptchaTokens");
            if (!token.contains(":signup:") || used.contains(new JsonPrimitive(token))) {
                throw new BackendServer.ApiError("V00301", "We couldn't verify this device. Please try again.");
            }
            used.add(token);
            m.add("UsedReCaptchaTokens", used);
            if (bool(m, "ClientWarning")) {
                throw new BackendServer.ApiError("V00302", "Please call us before registering this device.");
            }
        }
        if (!Req.same(r.s("UserId"), str(m, "MemberNumber")) || !r.need("Password").equals(str(m, "Password"))) {
            int failed = (int) dbl(m, "FailedRegistrations") + 1;
            if (token != null && failed >= 3) {
                m.addProperty("FailedRegistrations", 0);
                m.addProperty("RegistrationLockedUntil", System.currentTimeMillis()
                        + (long) dbl(st.object("Configuration"), "ReCaptchaLockoutMinutes") * 60_000L);
                throw new BackendServer.ApiError("RC00003", "Too many attempts. Please try again later.");
            }
            m.addProperty("FailedRegistrations", failed);
            throw new BackendServer.ApiError("P00004", "Invalid member number or password.");
        }
        m.addProperty("FailedRegistrations", 0);
        String pin = checkPin(r.need("Pin"));
        String deviceId = r.s("DeviceId");
        if (deviceId == null || deviceId.isBlank()) deviceId = UUID.randomUUID().toString();
        JsonObject device = st.device(deviceId);
        if (device == null) {
            device = o("Id", st.nextId(), "DeviceId", deviceId, "UserId", dbl(m, "Id"), "RegistrationDate", Req.now(),
                    "AllowNotification", true, "NotificationId", null, "UserAgent", null, "ProviderUnregistered", false,
                    "ProviderUnregisteredTime", null, "Factor2OnRegistration", false);
            st.list("Devices").add(device);
        }
        device.addProperty("Name", r.s("DeviceName") == null ? "Android device" : r.s("DeviceName"));
        device.addProperty("Pin", pin);
        device.addProperty("Enabled", true);
        device.addProperty("ChangePin", false);
        device.addProperty("FailedLogins", 0);
        device.addProperty("ThreatMetrixSessionId", r.s("ThreatMetrixSessionId"));
        return session(st, device);
    }

    /** A Session for a device that has just proved who it is. */
    private static JsonObject session(Store st, JsonObject device) {
        JsonObject m = st.member();
        String deviceId = str(device, "DeviceId");
        device.addProperty("LastUsedDate", Req.now());
        m.addProperty("LastLogin", Req.now());
        JsonObject settings = st.object("Settings");
        return o("UserId", dbl(m, "Id"), "AuthToken", st.openSession(deviceId), "DeviceId", deviceId,
                "PinChangeIsRequired", bool(device, "ChangePin"), "PasswordChangeIsRequired", bool(m, "PasswordChangeRequired"),
                "AcceptTermsIsRequired", !bool(m, "TermsAccepted"), "ChallengeRequired", bool(m, "ChallengeRequired"),
                "Factor2OnRegistrationType", str(settings, "RegistrationFactor2") == null ? "0" : str(settings, "RegistrationFactor2"),
                "Factor2SecureSmsSentSuccessfully", null, "IsThreatMetrixAnalysisFailed", false,
                "PushRegistrationResponse", null, "OpenBankingOTPRedirectRequired", false,
                "OpenBankingStaffRevokedAuthorisations", new JsonArray());
    }

    /** The UserProfile (member.User wire names) built from the member record. */
    static JsonObject profile(Store st) {
        JsonObject m = st.member();
        JsonObject p = o();
        for (String k : new String[]{"Id", "MemberNumber", "DisplayIdentifier", "FullName", "FirstName", "MiddleName", "LastName",
                "HomeEmailAddress", "BusinessEmailAddress", "LastLogin", "MemberType", "TFNSupplied", "TinCountries", "CanHaveTFN"}) {
            p.add(k, m.has(k) ? m.get(k) : null);
        }
        return p;
    }

    private static JsonObject device(Req r, String deviceId) {
        JsonObject d = r.store.device(deviceId == null ? str(r.session, "DeviceId") : deviceId);
        if (d == null) throw new BackendServer.ApiError("V00030", "That device is not registered.");
        return d;
    }

    private static JsonObject credential(Req r) {
        JsonObject c = find(r.store.list("VipCredentials"), "CredentialId", r.need("CredentialId"));
        if (c == null) throw new BackendServer.ApiError("F00051", "That credential is not registered.");
        return c;
    }

    private static String checkPin(String pin) {
        if (!pin.matches("\\d{4,6}")) throw new BackendServer.ApiError("V00003", "The PIN must be 4 to 6 digits.");
        return pin;
    }

    /** "Sends" a one-time code by SMS: keeps it for the check and prints it; returns the masked number. */
    static String sendOtp(Req r) {
        String code = digits(6);
        r.store.object("Settings").addProperty("LastOtp", code);
        System.out.println("[backend stand-in] SMS to " + str(r.store.member(), "MobileNumber") + ": your code is " + code);
        return masked(r.store);
    }

    static void checkOtp(Req r, String code) {
        JsonObject settings = r.store.object("Settings");
        String expected = str(settings, "LastOtp");
        if (expected == null) throw new BackendServer.ApiError("F00005", "The code has expired. Please request a new one.");
        if (code == null || !code.trim().equals(expected)) throw new BackendServer.ApiError("F00002", "The code you entered is incorrect.");
        settings.remove("LastOtp");
    }

    private static String masked(Store st) {
        String mobile = str(st.member(), "MobileNumber");
        return mobile == null || mobile.length() < 3 ? mobile : "******" + mobile.substring(mobile.length() - 3);
    }

    static String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }
}
