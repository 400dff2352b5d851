package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZonedDateTime;
import java.util.Locale;

import static stubs.backend.Req.arr;
import static stubs.backend.Req.bool;
import static stubs.backend.Req.dbl;
import static stubs.backend.Req.find;
import static stubs.backend.Req.o;
import static stubs.backend.Req.obj;
import static stubs.backend.Req.parseDate;
import static stubs.backend.Req.str;

/**
 * Part of the backend STAND-IN (DA_DV3): moving money. Transfers between the member's accounts,
 * to other members (institution) and to other banks (external), BPAY, NPP (Osko) payments to an
 * account or a PayID, scheduled payments, saved payees of every kind, multi-signatory transfer
 * requests and international transfers. Every payment debits the source account, credits the
 * destination when it is held here, and records a transaction on each side.
 * Error codes the app reacts to: X01150 (BSB/account not valid), X01188 (biller code), V00187
 * (payee already saved), NPP00025 (PayID not found); T00001 is a short balance.
 */
final class PaymentRoutes {

    private PaymentRoutes() {
    }

    static void register(BackendServer s) {
        // ---- transfers ----
        s.on("POST", "dadv3/Transaction/MakeImmediateMembershipTransaction", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject to = memberAccount(r.store, r.need("ToAccount"));
            String ref = reference(r, "Transfer");
            return Store.receipt(r.store.transfer(from, to, r.d("Amount"), ref + " to " + str(to, "AccountNumber"), ref + " from " + str(from, "AccountNumber")));
        });
        s.on("POST", "dadv3/Transaction/MakeImmediateInstitutionTransaction", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject payee = savedPayee(r, "InstitutionPayees");
            JsonObject to = institutionPayeeAccount(r.store, payee != null ? str(payee, "PayeeAccountNumber") : r.need("ToAccount"),
                    payee != null ? str(payee, "PayeeLastName") : r.s("ToAccountSurname"));
            String ref = reference(r, "Payment");
            String receipt = r.store.transfer(from, to, r.d("Amount"), ref + " to " + str(to, "Title1"), ref + " from " + str(r.store.member(), "FullName"));
            if (payee == null && r.b("SaveToFavourites")) payee = saveInstitutionPayee(r, to);
            touch(payee, r.d("Amount"));
            return Store.receipt(receipt);
        });
        s.on("POST", "dadv3/Transaction/MakeImmediateExternalTransaction", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject payee = savedPayee(r, "ExternalPayees");
            String bsb = payee != null ? str(payee, "Bsb") : r.need("ToBsb");
            String number = payee != null ? str(payee, "PayeeAccountNumber") : r.need("ToAccount");
            String title = payee != null ? str(payee, "PayeeAccountTitle") : r.s("PayeeAccountTitle");
            bsb(r.store, bsb);
            String ref = reference(r, "Payment");
            String receipt = r.store.transfer(from, localAccount(r.store, bsb, number), r.d("Amount"), ref + " to " + title + " " + bsb + " " + number,
                    ref + " from " + str(r.store.member(), "FullName"));
            if (payee == null && r.b("SaveToFavourites")) payee = saveExternalPayee(r, bsb, number, title);
            touch(payee, r.d("Amount"));
            return Store.receipt(receipt);
        });
        s.on("POST", "dadv3/Transaction/MakeScheduledMembershipTransaction", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject to = memberAccount(r.store, r.need("ToAccount"));
            return schedule(r, "MEMBERSHIP", from, o("ToAccountNumber", str(to, "AccountNumber"), "ToAccountName", str(to, "Description")));
        });
        s.on("POST", "dadv3/Transaction/MakeScheduledInstitutionTransaction", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject to = institutionPayeeAccount(r.store, r.need("ToAccount"), r.s("ToAccountSurname"));
            if (r.b("SaveToFavourites")) saveInstitutionPayee(r, to);
            return schedule(r, "INSTITUTION", from, o("ToAccountNumber", str(to, "AccountNumber"), "ToAccountName", str(to, "Title1"),
                    "ToAccountSurname", r.s("ToAccountSurname"), "PayeeAccountTitle", r.s("PayeeAccountTitle"), "Kind", "institution"));
        });
        s.on("POST", "dadv3/Transaction/MakeScheduledExternalTransaction", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject bsb = bsb(r.store, r.need("ToBsb"));
            if (r.b("SaveToFavourites")) saveExternalPayee(r, r.s("ToBsb"), r.need("ToAccount"), r.s("PayeeAccountTitle"));
            return schedule(r, "EXTERNAL", from, o("ToAccountNumber", r.s("ToAccount"), "ToBsb", str(bsb, "Bsb"),
                    "PayeeBankName", str(bsb, "Name"), "BankName", str(bsb, "Name"), "PayeeAccountTitle", r.s("PayeeAccountTitle"), "Kind", "external"));
        });
        for (String kind : new String[]{"Membership", "Institution", "External"}) {
            s.on("POST", "dadv3/Transaction/UpdateScheduled" + kind + "Transaction", PaymentRoutes::updateSchedule);
            s.on("POST", "dadv3/Transaction/DeleteScheduled" + kind + "Transaction", PaymentRoutes::deleteSchedule);
        }
        s.on("GET", "dadv3/Transaction/GetScheduledTransactions", r -> r.store.list("ScheduledTransfers"));

        // ---- saved institution and external payees ----
        s.on("POST", "dadv3/Transaction/GetSavedInstitutionTransactions", r -> filter(r.store.list("InstitutionPayees"), r.body(),
                "PayeeAccountNumber", "LodgementReference", "OptionalDescription"));
        s.on("POST", "dadv3/Transaction/GetSavedExternalTransactions", r -> filter(r.store.list("ExternalPayees"), r.body(),
                "Bsb", "PayeeAccountNumber", "PayeeAccountTitle", "LodgementReference", "OptionalDescription"));
        s.on("POST", "dadv3/transaction/GetAllSavedInstitutionTransactions", r -> ids(filter(r.store.list("InstitutionPayees"), r.body(), "PayeeAccountNumber")));
        s.on("POST", "dadv3/transaction/GetAllSavedExternalTransactions", r -> ids(filter(r.store.list("ExternalPayees"), r.body(), "Bsb", "PayeeAccountNumber")));
        s.on("POST", "dadv3/Transaction/UpdateInstitutionPayeeDetails", r -> describe(r, "InstitutionPayees"));
        s.on("POST", "dadv3/Transaction/UpdateExternalPayeeDetails", r -> describe(r, "ExternalPayees"));
        s.on("POST", "dadv3/Transaction/ValidateExternalBsb", r -> {
            JsonObject b = bsb(r.store, r.need("Bsb"));
            return o("Bsb", str(b, "Bsb"), "Name", str(b, "Name"), "AllowSameFI", bool(b, "AllowSameFI"));
        });

        // ---- BPAY ----
        s.on("POST", "dadv3/Bpay/GetBillerName", r -> {
            JsonObject b = biller(r.store, r.need("BillerCode"));
            return o("BillerCode", str(b, "BillerCode"), "Name", str(b, "Name"), "VariableCrn", bool(b, "VariableCrn"));
        });
        s.on("POST", "dadv3/Bpay/MakeImmediateBpayTransaction", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject payee = savedPayee(r, "BPayPayees");
            JsonObject b = biller(r.store, payee != null ? str(payee, "BillerCode") : r.need("BillerCode"));
            String crn = crn(payee != null ? str(payee, "BillerCrn") : r.s("BillerCrn"));
            String receipt = r.store.transfer(from, null, r.d("Amount"), "BPAY " + str(b, "Name") + " CRN " + crn, null);
            if (payee == null && r.b("SaveToFavourites")) payee = saveBpayPayee(r.store, b, crn, r.s("OptionalDescription"));
            touch(payee, r.d("Amount"));
            return Store.receipt(receipt);
        });
        s.on("POST", "dadv3/Bpay/MakeScheduledBpayTransaction", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject b = biller(r.store, r.need("BillerCode"));
            String crn = crn(r.s("BillerCrn"));
            if (r.b("SaveToFavourites") && savedBpay(r.store, str(b, "BillerCode"), crn) == null) saveBpayPayee(r.store, b, crn, r.s("OptionalDescription"));
            return schedule(r, "BPAY", from, o("BillerCode", str(b, "BillerCode"), "BillerName", str(b, "Name"),
                    "BillerCustomerReferenceNumber", crn, "IsBillerCrnVariable", bool(b, "VariableCrn"), "Kind", "bpay"));
        });
        s.on("POST", "dadv3/Bpay/UpdateScheduledBpayTransaction", PaymentRoutes::updateSchedule);
        s.on("POST", "dadv3/Bpay/DeleteScheduledBPayTransaction", PaymentRoutes::deleteSchedule);
        s.on("POST", "dadv3/Bpay/UpdateBPayPayeeDetails", r -> describe(r, "BPayPayees"));
        s.on("POST", "dadv3/Bpay/DeleteBPayPayee", r -> {
            r.store.list("BPayPayees").remove(payee(r.store, "BPayPayees", r.need("Id")));
            return null;
        });
        s.on("POST", "dadv3/Bpay/GetSavedBillers", r -> filter(r.store.list("BPayPayees"), r.body(), "BillerCode", "BillerName", "BillerCrn", "OptionalDescription"));
        s.on("POST", "dadv3/BPay/GetBpayPayee", r -> {
            JsonObject p = savedBpay(r.store, r.need("BillerCode"), r.s("BillerCrn"));
            if (p == null) throw new BackendServer.ApiError(404, "V00028", "No saved biller matches.");
            return o("id", str(p, "Id"), "BillerCode", str(p, "BillerCode"), "BillerName", str(p, "BillerName"), "BillerCrn", str(p, "BillerCrn"));
        });
        s.on("POST", "dadv3/BPayPayee/CreateBPayPayee", r -> {
            JsonObject b = biller(r.store, r.need("BillerCode"));
            String crn = crn(r.s("CustomerReference"));
            if (savedBpay(r.store, str(b, "BillerCode"), crn) != null) throw new BackendServer.ApiError("V00187", "This biller is already saved.");
            return manageBpay(saveBpayPayee(r.store, b, crn, r.s("Description")));
        });
        s.on("POST", "dadv3/BPayPayee/UpdateBPayPayee", r -> {
            JsonObject p = payee(r.store, "BPayPayees", r.need("BillerId"));
            JsonObject b = biller(r.store, r.need("BillerCode"));
            p.addProperty("BillerCode", str(b, "BillerCode"));
            p.addProperty("BillerName", str(b, "Name"));
            p.addProperty("BillerCrn", crn(r.s("CustomerReference")));
            p.addProperty("OptionalDescription", r.s("Description"));
            return null;
        });

        // ---- NPP payments ----
        s.on("POST", "dadv3/Npp/PayToAlias", r -> {
            JsonObject alias = obj(r.body(), "ToAlias");
            JsonObject entry = directory(r.store, str(alias, "Identifier"));
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject to = localAccount(r.store, str(entry, "Bsb"), str(entry, "AccountNumber"));
            if (r.b("SaveToFavourites") && find(r.store.list("NppPayees"), "AliasIdentifier", str(entry, "Identifier")) == null) {
                saveAliasPayee(r.store, entry, r.s("Nickname"));
            }
            return npp(r, from, to, o("PayeePayIdIdentifier", str(entry, "Identifier"), "PayeeName", str(entry, "Name")));
        });
        s.on("POST", "dadv3/Npp/PayToAccount", r -> {
            JsonObject target = obj(r.body(), "ToAccount");
            JsonObject b = bsb(r.store, str(target, "Bsb"));
            if (!bool(b, "NppReachable")) throw new BackendServer.ApiError("X01150", "This BSB cannot receive fast payments.");
            JsonObject from = r.store.ownAccount(r.need("FromAccount"));
            JsonObject to = localAccount(r.store, str(target, "Bsb"), str(target, "AccountNumber"));
            if (r.b("SaveToFavourites") && findAccountPayee(r.store, str(target, "Bsb"), str(target, "AccountNumber")) == null) {
                saveAccountPayee(r.store, str(target, "Name"), str(target, "Bsb"), str(target, "AccountNumber"), r.s("Nickname"));
            }
            return npp(r, from, to, o("PayeeAccountNumber", str(target, "AccountNumber"), "PayeeBsb", str(target, "Bsb"), "PayeeName", str(target, "Name")));
        });
        s.on("POST", "dadv3/NPP/GetPayment", r -> {
            JsonObject p = find(r.store.list("NppPayments"), "PaymentId", r.need("PaymentId"));
            if (p == null) throw new BackendServer.ApiError(404, "NPP00010", "That payment was not found.");
            return p;
        });
        s.on("GET", "dadv3/NPP/GetAllFailedTransactions", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : r.store.list("NppPayments")) {
                JsonObject p = e.getAsJsonObject();
                if (failedNpp(p)) rows.add(o("PaymentId", str(p, "PaymentId"), "DebtorAccountNumber", str(p, "DebtorAccountNumber"),
                        "Created", str(p, "Created"), "Description", str(p, "Description"), "Amount", dbl(p, "Amount")));
            }
            return rows;
        });
        s.on("POST", "dadv3/Npp/DeletePayment", r -> {
            JsonObject p = find(r.store.list("NppPayments"), "PaymentId", r.need("PaymentId"));
            if (p == null || !failedNpp(p)) throw new BackendServer.ApiError(404, "NPP00010", "That payment was not found.");
            r.store.list("NppPayments").remove(p);
            return null;
        });
        s.on("POST", "dadv3/Npp/IsEndToEndIdSupported", r -> {
            r.store.ownAccount(r.need("AccountNumber"));
            return o("IsSupported", bool(r.store.object("Settings"), "EndToEndIdSupported"));
        });
        s.on("POST", "dadv3/Npp/ValidateAlias", r -> {
            JsonObject e = directory(r.store, r.need("AliasIdentifier"));
            return o("Alias", alias(e), "PreferredNppOverlayType", "1", "PreferredNppOverlayId", "OSKO", "LastModified", str(e, "LastModified") == null ? Req.now() : str(e, "LastModified"));
        });
        s.on("POST", "dadv3/Npp/ValidateAccount", r -> {
            JsonObject b = bsb(r.store, r.need("Bsb"));
            if (!bool(b, "NppReachable")) throw new BackendServer.ApiError("X01150", "This BSB cannot receive fast payments.");
            return o("PreferredNppOverlayType", "1", "PreferredNppOverlayId", "OSKO");
        });

        // ---- NPP favourites and the combined payee list ----
        s.on("POST", "dadv3/nppfavourites/createaccount", r -> {
            bsb(r.store, r.need("BSB"));
            if (findAccountPayee(r.store, r.s("BSB"), r.need("AccountNumber")) != null) throw new BackendServer.ApiError("V00187", "This payee is already saved.");
            return manageAccount(saveAccountPayee(r.store, r.need("PayeeName"), r.s("BSB"), r.s("AccountNumber"), r.s("Nickname")));
        });
        s.on("POST", "dadv3/nppfavourites/createpayid", r -> {
            JsonObject entry = directory(r.store, r.need("PayId"));
            if (find(r.store.list("NppPayees"), "AliasIdentifier", str(entry, "Identifier")) != null) throw new BackendServer.ApiError("V00187", "This payee is already saved.");
            return managePayId(saveAliasPayee(r.store, entry, r.s("Nickname")));
        });
        s.on("POST", "dadv3/NppFavourites/Delete", r -> {
            r.store.list("NppPayees").remove(payee(r.store, "NppPayees", r.need("Id")));
            return null;
        });
        s.on("GET", "dadv3/NppFavourites/Get", r -> r.store.list("NppPayees"));
        s.on("POST", "dadv3/NppFavourites/Search", r -> {
            JsonArray out = new JsonArray();
            String words = null;
            for (var e : r.body().entrySet()) if (e.getValue().isJsonPrimitive()) words = e.getValue().getAsString();
            for (JsonElement e : r.store.list("NppPayees")) {
                if (words == null || e.toString().toLowerCase(Locale.ROOT).contains(words.toLowerCase(Locale.ROOT))) out.add(e);
            }
            return out;
        });
        s.on("POST", "dadv3/NppFavourites/Update", r -> {
            payee(r.store, "NppPayees", r.need("Id")).addProperty("Nickname", r.s("Nickname"));
            return null;
        });
        s.on("POST", "dadv3/NppFavourites/UpdatePayToAccount", r -> {
            JsonObject p = payee(r.store, "NppPayees", r.need("Id"));
            JsonObject b = bsb(r.store, r.need("PayeeBsb"));
            p.addProperty("Bsb", str(b, "Bsb"));
            p.addProperty("BsbName", str(b, "Name"));
            p.addProperty("PayeeAccountNumber", r.need("PayeeAccountNumber"));
            p.addProperty("PayeeAccountTitle", r.s("PayeeAccountTitle"));
            p.addProperty("Nickname", r.s("Nickname"));
            return null;
        });
        s.on("GET", "dadv3/payees/getall", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("NppPayees")) {
                JsonObject p = e.getAsJsonObject();
                out.add(str(p, "AliasIdentifier") != null ? listedPayId(p) : listedAccount(p));
            }
            for (JsonElement e : r.store.list("BPayPayees")) out.add(manageBpay(e.getAsJsonObject()));
            return out;
        });

        // ---- multi-signatory transfer requests ----
        String[][] kinds = {{"Membership", "1"}, {"Institution", "2"}, {"External", "3"}, {"BPay", "4"}, {"Npp", "5"}};
        for (String[] k : kinds) {
            s.on("POST", "dadv3/" + k[0] + "TransferRequest/Get", r -> request(r, k[1]));
            s.on("POST", "dadv3/" + k[0] + "TransferRequest/ApprovalAction", r -> approval(r, k[1]));
        }
        s.on("POST", "dadv3/MembershipTransferRequest/CreateImmediateMembershipTransaction", r -> {
            memberAccount(r.store, r.need("ToAccount"));
            return createRequest(r, "1", o("ToAccount", r.s("ToAccount"), "LodgementReference", r.s("LodgementReference")));
        });
        s.on("POST", "dadv3/InstitutionTransferRequest/CreateImmediateInstitutionTransaction", r -> {
            JsonObject to = institutionPayeeAccount(r.store, r.need("ToAccount"), r.s("ToAccountSurname"));
            return createRequest(r, "2", o("ToAccountNumber", str(to, "AccountNumber"), "ToAccountTitle", str(to, "Title1"), "LodgementReference", r.s("LodgementReference")));
        });
        s.on("POST", "dadv3/ExternalTransferRequest/CreateImmediateExternalTransaction", r -> {
            JsonObject b = bsb(r.store, r.need("ToBsb"));
            return createRequest(r, "3", o("ToAccount", o("AccountNumber", r.need("ToAccount"), "Bsb", str(b, "Bsb"), "BsbName", str(b, "Name"),
                    "Name", r.s("PayeeAccountTitle")), "LodgementReference", r.s("LodgementReference"), "PayeeEmail", r.s("PayeeEmailAddress")));
        });
        s.on("POST", "dadv3/BPayTransferRequest/CreateImmediateBPayTransaction", r -> {
            JsonObject b = biller(r.store, r.need("BillerCode"));
            return createRequest(r, "4", o("BillerCode", str(b, "BillerCode"), "BillerName", str(b, "Name"), "BillerCrn", crn(r.s("BillerCrn"))));
        });
        s.on("POST", "dadv3/NppTransferRequest/PayToAccount", r -> {
            JsonObject target = obj(r.body(), "ToAccount");
            bsb(r.store, str(target, "Bsb"));
            return createRequest(r, "5", o("ToAccount", target, "Nickname", r.s("Nickname"), "PayeeEmail", r.s("PayeeEmailAddress")));
        });
        s.on("POST", "dadv3/NppTransferRequest/PayToAlias", r -> {
            JsonObject e = directory(r.store, str(obj(r.body(), "ToAlias"), "Identifier"));
            return createRequest(r, "6", o("ToAlias", alias(e), "Nickname", r.s("Nickname"), "PayeeEmail", r.s("PayeeEmailAddress")));
        });
        s.on("POST", "dadv3/TransferRequest/Search", r -> {
            JsonObject groups = new JsonObject();
            for (JsonElement e : r.store.list("TransferRequests")) {
                JsonObject t = e.getAsJsonObject();
                if (r.s("FromAccount") != null && !r.s("FromAccount").equals(str(t, "FromAccount"))) continue;
                if (r.s("RequestStatusGroup") != null && !Req.same(r.s("RequestStatusGroup"), str(t, "RequestStatusGroup"))) continue;
                if (r.s("CreatedByName") != null && !String.valueOf(str(t, "CreatedByName")).toLowerCase(Locale.ROOT).contains(r.s("CreatedByName").toLowerCase(Locale.ROOT))) continue;
                if (r.b("CurrentUserApprover") && !bool(t, "CanApprove")) continue;
                String group = str(t, "RequestStatusGroup");
                if (!groups.has(group)) groups.add(group, new JsonArray());
                groups.getAsJsonArray(group).add(t);
            }
            JsonArray results = new JsonArray();
            for (var g : groups.entrySet()) results.add(o("TransferStatusGroup", g.getKey(), "TransferRequests", g.getValue()));
            return o("Results", results);
        });

        // ---- international transfers ----
        s.on("GET", "dadv3/InternationalTransfer/GetCountries", r -> r.store.list("Countries"));
        s.on("GET", "dadv3/InternationalTransfer/GetCurrencies", r -> r.store.list("Currencies"));
        s.on("GET", "dadv3/InternationalTransfer/GetSavedTransactions", r -> r.store.list("InternationalFavourites"));
        s.on("POST", "dadv3/InternationalTransfer/GetExchangeRate", r -> {
            String currency = r.need("ToCurrencyCode");
            JsonObject rate = find(r.store.list("ExchangeRates"), "Code", currency);
            if (rate == null) throw new BackendServer.ApiError("P00002", "No exchange rate is available for " + currency + ".");
            Store.checkAmount(r.d("Amount"));
            double perAud = dbl(rate, "Rate");
            boolean foreignBase = r.b("UseForeignCurrencyAsBase");
            double foreign = foreignBase ? r.d("Amount") : Store.round(r.d("Amount") * perAud);
            double aud = foreignBase ? Store.round(r.d("Amount") / perAud) : r.d("Amount");
            JsonObject quote = o("QuoteDateTime", Req.now(), "ExchangeRate", perAud, "Reference", "Q" + r.store.nextId(),
                    "ForeignAmount", foreign, "AudAmount", aud, "ToCurrencyCode", currency,
                    "TransferFee", dbl(r.store.object("Settings"), "InternationalTransferFee"), "UseForeignCurrencyAsBase", foreignBase);
            r.store.list("Quotes").add(quote);
            return quote;
        });
        s.on("POST", "dadv3/InternationalTransfer/PostInternationalTransfer", r -> {
            JsonObject quote = obj(r.body(), "Quote");
            JsonObject issued = find(r.store.list("Quotes"), "Reference", str(quote, "Reference"));
            if (issued == null) throw new BackendServer.ApiError("V00070", "The exchange rate quote has expired. Please get a new quote.");
            r.store.list("Quotes").remove(issued);
            JsonObject from = r.store.ownAccount(r.need("Account"));
            JsonObject beneficiary = obj(r.body(), "BeneficiaryDetails");
            double total = dbl(issued, "AudAmount") + dbl(issued, "TransferFee");
            String receipt = r.store.transfer(from, null, Store.round(total), "International transfer " + Req.numText(dbl(issued, "ForeignAmount"))
                    + " " + str(issued, "ToCurrencyCode") + " to " + str(beneficiary, "AccountName"), null);
            if (r.b("SaveToFavourites")) {
                r.store.list("InternationalFavourites").add(o("Id", r.store.nextId(), "CreatedDate", Req.now(), "ModifiedDate", null,
                        "Quote", issued, "AccountNumber", str(from, "AccountNumber"), "AccountDescription", str(from, "Description"),
                        "PurposeOfPayment", r.body().get("PurposeOfPayment"), "OtherPurpose", r.s("OtherPurpose"),
                        "BeneficiaryDetails", beneficiary, "FinancialBankDetails", obj(r.body(), "FinancialBankDetails")));
            }
            return o("AuthorisationCode", receipt, "InternationalTransferReference", "IMT" + r.store.nextId(), "Time", Req.now());
        });
        s.on("POST", "dadv3/InternationalTransfer/FindABank", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("Banks")) {
                JsonObject b = e.getAsJsonObject();
                if (!Req.same(r.need("CountryCode"), str(b, "CountryCode"))) continue;
                if (!contains(b, "SwiftAddress", r.s("SwiftOrRoutingCode")) && !contains(b, "BankRoutingCodeHighValue", r.s("SwiftOrRoutingCode"))) continue;
                if (!contains(b, "BankName", r.s("BankName")) || !contains(b, "BankCity", r.s("BankCity"))) continue;
                out.add(b);
            }
            return out;
        });
        s.on("POST", "dadv3/InternationalTransfer/DeleteFavourite", r -> {
            r.store.list("InternationalFavourites").remove(payee(r.store, "InternationalFavourites", r.need("Id")));
            return null;
        });
        s.on("POST", "dadv3/InternationalTransfer/UpdateFavourite", r -> {
            JsonObject f = payee(r.store, "InternationalFavourites", r.need("Id"));
            JsonObject beneficiary = obj(f, "BeneficiaryDetails");
            if (beneficiary == null) f.add("BeneficiaryDetails", beneficiary = new JsonObject());
            beneficiary.addProperty("AccountName", r.need("AccountName"));
            f.addProperty("ModifiedDate", Req.now());
            return null;
        });

        // ---- transfer limits ----
        s.on("GET", "dadv3/servicelimit/getservicelimits", r -> r.store.object("ServiceLimits"));
        s.on("POST", "dadv3/servicelimit/updateservicelimit", r -> {
            JsonObject limit = limit(r);
            double requested = r.d("RequestedLimit");
            Store.checkAmount(requested);
            double selfServe = dbl(limit, "SelfServeLimit");
            boolean immediate = requested <= dbl(limit, "CurrentLimit") || requested <= selfServe;
            if (immediate) {
                limit.addProperty("CurrentLimit", requested);
                limit.add("RequestedLimit", null);
            } else {
                limit.addProperty("RequestedLimit", requested);
            }
            return o("ErrorMessage", null, "ReceiptNumber", (int) (r.store.nextId() % 1_000_000), "SubmitStatus", true, "IncreasedSelfServe", immediate);
        });
        s.on("POST", "dadv3/servicelimit/cancelpendinglimitrequest", r -> {
            JsonObject limit = limit(r);
            if (Req.m(limit, "RequestedLimit") == null) throw new BackendServer.ApiError("V00080", "There is no pending limit request.");
            limit.add("RequestedLimit", null);
            return null;
        });
    }

    // ---- helpers ----

    private static String reference(Req r, String fallback) {
        String text = r.s("LodgementReference");
        if (text == null || text.isBlank()) text = r.s("OptionalDescription");
        if (text == null || text.isBlank()) text = r.s("Description");
        return text == null || text.isBlank() ? fallback : text;
    }

    /** An account of a member of this institution (own accounts included), or X01150. */
    private static JsonObject memberAccount(Store st, String number) {
        JsonObject to = st.institutionAccount(number);
        if (to == null) throw new BackendServer.ApiError("X01150", "The account " + number + " was not found.");
        return to;
    }

    /** Another member's account whose surname matches, as pay-anyone within this institution needs. */
    private static JsonObject institutionPayeeAccount(Store st, String number, String surname) {
        JsonObject to = memberAccount(st, number);
        String expected = str(to, "Surname");
        if (surname != null && expected != null && !surname.trim().equalsIgnoreCase(expected)) {
            throw new BackendServer.ApiError("X01150", "The surname does not match the account " + number + ".");
        }
        return to;
    }

    /** The account at this institution a BSB and number name, when the BSB is this institution's. */
    private static JsonObject localAccount(Store st, String bsb, String number) {
        String own = str(st.object("Settings"), "Bsb");
        return own != null && own.replace("-", "").equals(String.valueOf(bsb).replace("-", "")) ? st.institutionAccount(number) : null;
    }

    private static JsonObject bsb(Store st, String bsb) {
        String plain = bsb == null ? "" : bsb.replaceAll("[^0-9]", "");
        for (JsonElement e : st.list("Bsbs")) {
            if (str(e.getAsJsonObject(), "Bsb").replace("-", "").equals(plain)) return e.getAsJsonObject();
        }
        throw new BackendServer.ApiError("X01150", "The BSB " + bsb + " is not valid.");
    }

    private static JsonObject biller(Store st, String code) {
        JsonObject b = find(st.list("Billers"), "BillerCode", code);
        if (b == null) throw new BackendServer.ApiError("X01188", "The biller code " + code + " is not valid.");
        return b;
    }

    private static String crn(String crn) {
        if (crn == null || !crn.trim().matches("[0-9A-Za-z]{2,20}")) throw new BackendServer.ApiError("V00029", "Please enter a valid customer reference number.");
        return crn.trim();
    }

    /** The PayID directory entry for an identifier, or NPP00025 as the app expects. */
    private static JsonObject directory(Store st, String identifier) {
        JsonObject e = find(st.list("NppDirectory"), "Identifier", identifier == null ? null : identifier.trim());
        if (e == null || "2".equals(str(e, "Status"))) throw new BackendServer.ApiError("NPP00025", "No PayID was found for " + identifier + ".");
        return e;
    }

    private static JsonObject alias(JsonObject e) {
        return o("Identifier", str(e, "Identifier"), "Name", str(e, "Name"), "Status", str(e, "Status") == null ? "1" : str(e, "Status"),
                "Type", str(e, "Type"), "NameIsCustomised", false);
    }

    /** A payee of a list by Id, or the "unknown payee" error. */
    static JsonObject payee(Store st, String list, String id) {
        JsonObject p = find(st.list(list), "Id", id);
        if (p == null) throw new BackendServer.ApiError(404, "V00024", "That payee was not found.");
        return p;
    }

    /** The saved payee a payment names by its Id (null when it names none). */
    private static JsonObject savedPayee(Req r, String list) {
        String id = r.s("Id");
        return id == null || Req.same(id, "0") ? null : payee(r.store, list, id);
    }

    private static void touch(JsonObject payee, double amount) {
        if (payee == null) return;
        payee.addProperty("LastDate", Req.now());
        payee.addProperty("LastAmount", Req.numText(amount));
    }

    private static Object describe(Req r, String list) {
        payee(r.store, list, r.need("Id")).addProperty("OptionalDescription", r.s("OptionalDescription"));
        return null;
    }

    private static JsonArray filter(JsonArray list, JsonObject criteria, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            boolean ok = true;
            for (String k : keys) ok &= contains(e.getAsJsonObject(), k, str(criteria, k));
            if (ok && (!bool(criteria, "OnlySecureSMSValidated") || "PASSED".equals(str(e.getAsJsonObject(), "IsValidated")))) out.add(e);
        }
        return out;
    }

    private static boolean contains(JsonObject o, String key, String wanted) {
        if (wanted == null || wanted.isBlank()) return true;
        String have = str(o, key);
        return have != null && have.replace("-", "").toLowerCase(Locale.ROOT).contains(wanted.replace("-", "").toLowerCase(Locale.ROOT));
    }

    private static JsonArray ids(JsonArray payees) {
        JsonArray out = new JsonArray();
        for (JsonElement e : payees) {
            JsonObject p = e.getAsJsonObject();
            out.add(o("Id", str(p, "Id"), "Bsb", str(p, "Bsb"), "PayeeAccountNumber", str(p, "PayeeAccountNumber")));
        }
        return out;
    }

    private static JsonObject saveInstitutionPayee(Req r, JsonObject to) {
        JsonObject p = o("Id", r.store.nextId(), "PayeeAccountNumber", str(to, "AccountNumber"), "PayeeLastName", str(to, "Surname"),
                "PayeeAccountTitle", r.s("PayeeAccountTitle") == null ? str(to, "Title1") : r.s("PayeeAccountTitle"),
                "LodgementReference", r.s("LodgementReference"), "OptionalDescription", r.s("OptionalDescription"),
                "Bsb", str(r.store.object("Settings"), "Bsb"), "BsbName", str(r.store.object("Settings"), "InstitutionName"),
                "IsValidated", r.b("SaveAsValidated") ? "PASSED" : "NOT_VALIDATED", "SendReceipt", r.b("SendReceipt"),
                "PayeeEmailAddress", r.s("PayeeEmailAddress"));
        r.store.list("InstitutionPayees").add(p);
        return p;
    }

    private static JsonObject saveExternalPayee(Req r, String bsb, String number, String title) {
        JsonObject p = o("Id", r.store.nextId(), "PayeeAccountNumber", number, "PayeeAccountTitle", title,
                "LodgementReference", r.s("LodgementReference"), "OptionalDescription", r.s("OptionalDescription"),
                "Bsb", bsb, "BsbName", str(bsb(r.store, bsb), "Name"), "IsValidated", r.b("SaveAsValidated") ? "PASSED" : "NOT_VALIDATED",
                "SendReceipt", r.b("SendReceipt"), "PayeeEmailAddress", r.s("PayeeEmailAddress"));
        r.store.list("ExternalPayees").add(p);
        return p;
    }

    private static JsonObject savedBpay(Store st, String code, String crn) {
        for (JsonElement e : st.list("BPayPayees")) {
            JsonObject p = e.getAsJsonObject();
            if (Req.same(code, str(p, "BillerCode")) && (crn == null || crn.equalsIgnoreCase(str(p, "BillerCrn")))) return p;
        }
        return null;
    }

    private static JsonObject saveBpayPayee(Store st, JsonObject biller, String crn, String description) {
        JsonObject p = o("Id", st.nextId(), "BillerCode", str(biller, "BillerCode"), "BillerName", str(biller, "Name"),
                "BillerCrn", crn, "OptionalDescription", description);
        st.list("BPayPayees").add(p);
        return p;
    }

    private static JsonObject manageBpay(JsonObject p) {
        return o("Id", p.get("Id"), "Type", "3", "Nickname", str(p, "OptionalDescription"), "BillerName", str(p, "BillerName"),
                "BillerCode", str(p, "BillerCode"), "CustomerReference", str(p, "BillerCrn"), "Description", str(p, "OptionalDescription"));
    }

    private static JsonObject findAccountPayee(Store st, String bsb, String number) {
        for (JsonElement e : st.list("NppPayees")) {
            JsonObject p = e.getAsJsonObject();
            if (number.equals(str(p, "PayeeAccountNumber")) && String.valueOf(bsb).replace("-", "").equals(String.valueOf(str(p, "Bsb")).replace("-", ""))) return p;
        }
        return null;
    }

    private static JsonObject saveAccountPayee(Store st, String name, String bsb, String number, String nickname) {
        JsonObject p = o("Id", st.nextId(), "Bsb", bsb, "BsbName", str(bsb(st, bsb), "Name"), "PayeeAccountNumber", number,
                "PayeeAccountTitle", name, "Nickname", nickname, "Description", null, "IsValidated", "NOT_VALIDATED");
        st.list("NppPayees").add(p);
        return p;
    }

    private static JsonObject saveAliasPayee(Store st, JsonObject entry, String nickname) {
        JsonObject p = o("Id", st.nextId(), "AliasIdentifier", str(entry, "Identifier"), "AliasShortName", str(entry, "Name"),
                "AliasType", str(entry, "Type"), "Nickname", nickname, "Description", null, "IsValidated", "PASSED");
        st.list("NppPayees").add(p);
        return p;
    }

    private static JsonObject manageAccount(JsonObject p) {
        return o("Id", p.get("Id"), "Type", "2", "PayeeName", str(p, "PayeeAccountTitle"), "Bsb", str(p, "Bsb"),
                "AccountNumber", str(p, "PayeeAccountNumber"), "Nickname", str(p, "Nickname"), "Description", str(p, "Description"),
                "PayeeEmail", str(p, "PayeeEmailAddress"));
    }

    /** A PayID payee of payees/getall: the app reads Type "1" there as ManageNppAliasPayee. */
    private static JsonObject listedPayId(JsonObject p) {
        return o("Id", p.get("Id"), "Type", "1", "Nickname", str(p, "Nickname"), "AliasIdentifier", str(p, "AliasIdentifier"),
                "AliasShortName", str(p, "AliasShortName"), "AliasType", str(p, "AliasType"));
    }

    /** An account payee of payees/getall: the app reads Type "2" there as ManageNppAccountPayee. */
    private static JsonObject listedAccount(JsonObject p) {
        return o("Id", p.get("Id"), "Type", "2", "Nickname", str(p, "Nickname"), "Bsb", str(p, "Bsb"), "BsbName", str(p, "BsbName"),
                "PayeeAccountNumber", str(p, "PayeeAccountNumber"), "PayeeAccountTitle", str(p, "PayeeAccountTitle"),
                "LastTransactionDate", str(p, "LastDate"));
    }

    private static JsonObject managePayId(JsonObject p) {
        return o("Id", p.get("Id"), "Type", "1", "PayId", str(p, "AliasIdentifier"), "PayIdShortName", str(p, "AliasShortName"),
                "PayIdType", str(p, "AliasType"), "Nickname", str(p, "Nickname"), "Description", str(p, "Description"),
                "PayeeEmail", str(p, "PayeeEmailAddress"));
    }

    /** Makes an NPP payment, records it for NPP/GetPayment and returns its NppReceipt. */
    private static JsonObject npp(Req r, JsonObject from, JsonObject to, JsonObject payeeFields) {
        String name = str(payeeFields, "PayeeName");
        String description = r.s("Description") == null ? "Osko payment" : r.s("Description");
        String receipt = r.store.transfer(from, to, r.d("Amount"), description + " to " + name, description + " from " + str(r.store.member(), "FullName"));
        String paymentId = "NPP" + r.store.nextId();
        String now = Req.now();
        JsonObject payment = o("PaymentId", paymentId, "DebtorAccountNumber", str(from, "AccountNumber"), "Amount", r.d("Amount"), "Completed", now, "Created", now,
                "DebtorName", str(r.store.member(), "FullName"), "Description", description, "Status", "6", "ReceiptNo", receipt,
                "TransactionId", receipt, "ServiceOverlayType", "1", "EndToEndId", r.s("EndToEndId"));
        for (var e : payeeFields.entrySet()) payment.add(e.getKey(), e.getValue());
        r.store.list("NppPayments").add(payment);
        return o("ReceiptNumber", receipt, "Created", now, "PaymentId", paymentId, "TransactionId", receipt);
    }

    /** A payment the receiving bank failed or rejected (PaymentStatus FAILED "2" or REJECTED "7"). */
    private static boolean failedNpp(JsonObject p) {
        return "2".equals(str(p, "Status")) || "7".equals(str(p, "Status"));
    }

    // ---- scheduled payments ----

    private static JsonObject schedule(Req r, String type, JsonObject from, JsonObject target) {
        Store.checkAmount(r.d("Amount"));
        ZonedDateTime when = parseDate(r.s("TransferDate"));
        if (when == null) throw new BackendServer.ApiError("V00031", "Please choose a date for the payment.");
        JsonObject t = o("Id", String.valueOf(r.store.nextId()), "Type", type, "Amount", r.d("Amount"),
                "FromAccountNumber", str(from, "AccountNumber"), "FromAccountName", str(from, "Description"),
                "Description", reference(r, "Scheduled payment"), "LodgementReference", r.s("LodgementReference"),
                "Frequency", r.s("Frequency") == null ? "0" : r.s("Frequency"), "NumberOfTransfers", (int) r.d("NumberOfTransfers"),
                "NextTransferDate", Req.date(when), "AccountStatus", "0", "IsViewOnly", false, "VariableAmount", false);
        for (var e : target.entrySet()) t.add(e.getKey(), e.getValue());
        t.addProperty("FrequencyDescription", frequencyText(str(t, "Frequency")));
        r.store.list("ScheduledTransfers").add(t);
        return Store.receipt("S" + str(t, "Id"));
    }

    private static JsonObject scheduled(Req r) {
        JsonObject t = find(r.store.list("ScheduledTransfers"), "Id", r.need("Id"));
        if (t == null) throw new BackendServer.ApiError(404, "V00026", "That scheduled payment was not found.");
        return t;
    }

    private static Object updateSchedule(Req r) {
        JsonObject t = scheduled(r);
        if (bool(t, "IsViewOnly")) throw new BackendServer.ApiError("V00032", "This scheduled payment cannot be changed.");
        Store.checkAmount(r.d("Amount"));
        t.addProperty("Amount", r.d("Amount"));
        if (r.s("FromAccountNumber") != null) t.addProperty("FromAccountNumber", str(r.store.ownAccount(r.s("FromAccountNumber")), "AccountNumber"));
        for (String k : new String[]{"Description", "Frequency", "NumberOfTransfers", "LodgementReference"}) {
            if (Req.m(r.body(), k) != null) t.add(k, Req.m(r.body(), k));
        }
        ZonedDateTime next = parseDate(r.s("NextTransferDate"));
        if (next != null) t.addProperty("NextTransferDate", Req.date(next));
        t.addProperty("FrequencyDescription", frequencyText(str(t, "Frequency")));
        JsonObject receipt = Store.receipt("S" + str(t, "Id"));
        receipt.addProperty("NewDescription", str(t, "Description"));
        receipt.addProperty("NewPayeeBankName", str(t, "PayeeBankName"));
        return receipt;
    }

    private static Object deleteSchedule(Req r) {
        r.store.list("ScheduledTransfers").remove(scheduled(r));
        return null;
    }

    private static String frequencyText(String code) {
        String[] names = {"Once", "Daily", "Weekly", "Fortnightly", "Monthly", "Quarterly", "Half-yearly", "Yearly"};
        try {
            return names[Integer.parseInt(code)];
        } catch (RuntimeException e) {
            return code;
        }
    }

    /** Runs each scheduled payment that has come due, as the bank's overnight batch would. */
    static void runDue(Store st) {
        ZonedDateTime now = ZonedDateTime.now(Req.ZONE);
        for (JsonElement e : st.list("ScheduledTransfers").deepCopy()) {
            JsonObject copy = e.getAsJsonObject();
            JsonObject t = find(st.list("ScheduledTransfers"), "Id", str(copy, "Id"));
            ZonedDateTime next = parseDate(str(t, "NextTransferDate"));
            if (next == null || next.isAfter(now)) continue;
            try {
                JsonObject from = st.ownAccount(str(t, "FromAccountNumber"));
                String kind = str(t, "Kind");
                JsonObject to = "bpay".equals(kind) ? null : "external".equals(kind)
                        ? localAccount(st, str(t, "ToBsb"), str(t, "ToAccountNumber")) : st.institutionAccount(str(t, "ToAccountNumber"));
                String payee = "bpay".equals(kind) ? "BPAY " + str(t, "BillerName") : String.valueOf(str(t, "ToAccountNumber"));
                st.transfer(from, to, dbl(t, "Amount"), str(t, "Description") + " to " + payee, str(t, "Description") + " from " + str(from, "AccountNumber"));
            } catch (BackendServer.ApiError failed) {
                st.list("FailedScheduledTransfers").add(o("Id", str(t, "Id"), "Time", Req.now(), "Reason", failed.getMessage()));
            }
            int left = (int) dbl(t, "NumberOfTransfers");
            String frequency = str(t, "Frequency");
            if ("0".equals(frequency) || left == 1) {
                st.list("ScheduledTransfers").remove(t);
                continue;
            }
            if (left > 1) t.addProperty("NumberOfTransfers", left - 1);
            t.addProperty("NextTransferDate", Req.date(advance(next, frequency)));
        }
    }

    private static ZonedDateTime advance(ZonedDateTime d, String frequency) {
        switch (String.valueOf(frequency)) {
            case "1": return d.plusDays(1);
            case "2": return d.plusWeeks(1);
            case "3": return d.plusWeeks(2);
            case "5": return d.plusMonths(3);
            case "6": return d.plusMonths(6);
            case "7": return d.plusYears(1);
            default: return d.plusMonths(1);
        }
    }

    // ---- transfer requests ----

    private static JsonObject createRequest(Req r, String type, JsonObject target) {
        JsonObject from = r.store.ownAccount(r.need("FromAccount"));
        Store.checkAmount(r.d("Amount"));
        if (dbl(from, "AvailableBalance") < r.d("Amount")) throw new BackendServer.ApiError("T00001", "Insufficient funds in the selected account.");
        int required = Math.max(1, (int) dbl(from, "NumberOfSignatures") - 1);
        JsonArray approvers = new JsonArray();
        for (JsonElement e : arr(from, "Signatories")) {
            JsonObject sig = e.getAsJsonObject();
            if (!bool(sig, "IsCurrentUser")) approvers.add(o("Rim", sig.get("Rim"), "Name", str(sig, "Name"), "Action", null, "Reason", null, "ActionDate", null));
        }
        long id = r.store.nextId();
        String expiry = Req.date(ZonedDateTime.now().plusDays(7));
        JsonObject t = o("TransferRequestId", id, "TransferRequestType", type, "TransferAmount", r.d("Amount"),
                "FromAccount", str(from, "AccountNumber"), "FromAccountDescription", str(from, "Description"),
                "RequestStatus", "0", "RequestStatusGroup", "0", "CreatedDate", Req.now(), "CreatedByName", str(r.store.member(), "FullName"),
                "CreatedBy", str(r.store.member(), "MemberNumber"), "ApprovalsRequired", required, "ApprovalsReceived", 0,
                "TransferRequestDescription", reference(r, "Transfer request"), "Description", reference(r, "Transfer request"),
                "TransferDescription", reference(r, "Transfer request"), "ExpiryDate", expiry, "ModifiedDate", Req.now(),
                "CanApprove", false, "CanReject", false, "CanCancel", true, "Approvers", approvers);
        for (var e : target.entrySet()) t.add(e.getKey(), e.getValue());
        r.store.list("TransferRequests").add(t);
        return o("ApprovalsRequired", required, "Approvers", approvers, "ExpiryDate", expiry, "TransferRequestId", String.valueOf(id));
    }

    private static JsonObject request(Req r, String type) {
        JsonObject t = find(r.store.list("TransferRequests"), "TransferRequestId", r.need("TransferRequestId"));
        boolean npp = "5".equals(type);
        if (t == null || !(type.equals(str(t, "TransferRequestType")) || npp && "6".equals(str(t, "TransferRequestType")))) {
            throw new BackendServer.ApiError(404, "V00090", "That transfer request was not found.");
        }
        return t;
    }

    private static Object approval(Req r, String type) {
        JsonObject t = request(r, type);
        if (!"0".equals(str(t, "RequestStatus"))) throw new BackendServer.ApiError("V00091", "This transfer request has already been actioned.");
        String action = r.need("Action");
        JsonObject receipt = null;
        if ("1".equals(action) || "APPROVED".equalsIgnoreCase(action)) {
            if (!bool(t, "CanApprove")) throw new BackendServer.ApiError("V00092", "You cannot approve your own transfer request.");
            int received = (int) dbl(t, "ApprovalsReceived") + 1;
            t.addProperty("ApprovalsReceived", received);
            if (received >= dbl(t, "ApprovalsRequired")) {
                receipt = Store.receipt(execute(r.store, t));
                t.addProperty("RequestStatus", "1");
                t.addProperty("RequestStatusGroup", "1");
            }
        } else {
            boolean cancel = "3".equals(action) || "CANCELLED".equalsIgnoreCase(action);
            if (cancel && !bool(t, "CanCancel")) throw new BackendServer.ApiError("V00093", "You cannot cancel this transfer request.");
            t.addProperty("RequestStatus", cancel ? "3" : "2");
            t.addProperty("RequestStatusGroup", "2");
            t.addProperty("CancellationReason", r.s("Reason"));
        }
        t.addProperty("ModifiedDate", Req.now());
        t.addProperty("CanApprove", false);
        t.addProperty("CanReject", false);
        t.addProperty("CanCancel", "0".equals(str(t, "RequestStatus")) && bool(t, "CanCancel"));
        JsonObject out = o("Processed", receipt != null, "TransferRequest", t);
        if ("5".equals(type)) {
            out.add("Receipt", receipt == null ? null : o("Completed", Req.now(), "Created", Req.now(), "PaymentId", str(receipt, "AuthorisationCode"),
                    "TransactionId", str(receipt, "AuthorisationCode"), "ReceiptNumber", str(receipt, "AuthorisationCode")));
        } else {
            out.add("Receipt", receipt);
        }
        return out;
    }

    /** Makes the payment of an approved transfer request and returns its receipt number. */
    private static String execute(Store st, JsonObject t) {
        JsonObject from = st.ownAccount(str(t, "FromAccount"));
        String text = str(t, "Description");
        JsonObject to;
        switch (str(t, "TransferRequestType")) {
            case "1": to = st.institutionAccount(str(t, "ToAccount")); break;
            case "2": to = st.institutionAccount(str(t, "ToAccountNumber")); break;
            case "3": case "5": {
                JsonObject target = obj(t, "ToAccount");
                to = localAccount(st, str(target, "Bsb"), str(target, "AccountNumber"));
                break;
            }
            case "6": {
                JsonObject e = find(st.list("NppDirectory"), "Identifier", str(obj(t, "ToAlias"), "Identifier"));
                to = e == null ? null : localAccount(st, str(e, "Bsb"), str(e, "AccountNumber"));
                break;
            }
            default: to = null;
        }
        return st.transfer(from, to, dbl(t, "TransferAmount"), text, text + " from " + str(from, "AccountNumber"));
    }

    private static JsonObject limit(Req r) {
        String type = r.need("ServiceLimitType");
        for (JsonElement e : arr(r.store.object("ServiceLimits"), "ServiceLimitsWithSteps")) {
            JsonObject limit = obj(e.getAsJsonObject(), "ServiceLimit");
            if (Req.same(type, str(limit, "ServiceLimitType"))) return limit;
        }
        throw new BackendServer.ApiError(404, "V00081", "Unknown limit type " + type + ".");
    }
}
