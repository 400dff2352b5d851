package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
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
 * Part of the backend STAND-IN (DA_DV3): accounts and what is read about them. Account/*,
 * account/products|create, round-ups, transaction history (plain and enhanced), quick transfer,
 * e-statements (fentetix/*), insurance, tax countries, addresses, merchant lookup and the PDF
 * transaction listing.
 */
final class AccountRoutes {

    private static final int PAGE = 50;

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        s.on("GET", "dadv3/account/products", r -> o("Products", r.store.list("Products"),
                "CreateCardValidationResponse", r.store.object("CreateCardValidation")));
        s.on("POST", "dadv3/account/create", AccountRoutes::createAccount);
        s.on("POST", "dadv3/Account/UpdateAccountNickname", r -> {
            String nickname = r.need("AccountNickname");
            r.store.ownAccount(r.need("AccountNumber")).addProperty("Description", nickname);
            return o("AccountNumber", r.s("AccountNumber"), "AccountNickname", nickname);
        });
        s.on("POST", "dadv3/Account/GetAccount", r -> r.store.ownAccount(r.need("AccountNumber")));
        s.on("POST", "dadv3/account/SaveAccountOrderPreferences", r -> {
            for (JsonElement e : r.bodyArray()) {
                JsonObject pref = e.getAsJsonObject();
                r.store.ownAccount(str(pref, "AccountNumber")).addProperty("SortOrder", (int) dbl(pref, "SortOrder"));
            }
            List<JsonElement> sorted = new ArrayList<>();
            r.store.list("Accounts").forEach(sorted::add);
            sorted.sort(Comparator.comparingDouble(a -> dbl(a.getAsJsonObject(), "SortOrder")));
            JsonArray accounts = r.store.list("Accounts");
            while (accounts.size() > 0) accounts.remove(0);
            sorted.forEach(accounts::add);
            return null;
        });
        s.on("POST", "dadv3/Account/GetAccountsBasicData", r -> {
            String linked = r.s("PayIdLinkedAccount");
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (linked == null || linked.isBlank() || linked.equals(str(a, "AccountNumber"))) out.add(a);
            }
            return out;
        });
        BackendServer.Route roundUp = r -> {
            JsonObject from = r.store.ownAccount(r.need("AccountNumber"));
            JsonObject to = r.store.ownAccount(r.need("RoundupAccountNumber"));
            if (!bool(from, "UseForRoundUpSource") || !bool(to, "UseForRoundUpDestination")) {
                throw new BackendServer.ApiError("V00050", "Round-up is not available for these accounts.");
            }
            clearRoundUp(r.store, from);
            from.addProperty("IsRoundUpSource", true);
            from.addProperty("RoundUpAccountNumber", str(to, "AccountNumber"));
            from.add("RoundUpAccountType", to.get("AccountType"));
            from.addProperty("RoundUpAccountDescription", str(to, "Description"));
            from.addProperty("RoundupAmount", r.d("RoundupAmount") > 0 ? r.d("RoundupAmount") : 1.0);
            to.addProperty("IsRoundUpDestination", true);
            return null;
        };
        s.on("POST", "dadv3/account/Roundup", roundUp);
        s.on("POST", "dadv3/roundup/update", r -> {
            if (!bool(r.store.ownAccount(r.need("AccountNumber")), "IsRoundUpSource")) {
                throw new BackendServer.ApiError("V00051", "Round-up is not set up on this account.");
            }
            return roundUp.handle(r);
        });
        s.on("POST", "dadv3/account/removeroundup", r -> {
            clearRoundUp(r.store, r.store.ownAccount(r.need("AccountNumber")));
            return null;
        });
        s.on("GET", "dadv3/roundup/amounts", r -> r.store.list("RoundupAmounts"));
        s.on("POST", "dadv3/Account/GetSignatories", r -> o("Signatories", arr(r.store.ownAccount(r.need("AccountNumber")), "Signatories")));
        s.on("POST", "dadv3/Account/GetAccountOwners", r -> o("Members", arr(r.store.ownAccount(r.need("AccountNumber")), "Owners")));
        s.on("GET", "dadv3/Account/GetBrivoTro", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("PendingJointAccounts")) {
                JsonObject p = e.getAsJsonObject();
                if ("0".equals(str(p, "Status"))) {
                    out.add(o("Id", p.get("Id"), "ProductName", str(p, "ProductName"),
                            "PrimaryOwnerByName", str(p, "PrimaryOwnerByName"), "Requestor", bool(p, "Requestor")));
                }
            }
            return o("JointAccountRequests", out);
        });
        s.on("POST", "dadv3/Account/GetPendingJointAccount", r -> o("JointAccountDetails", pending(r)));
        s.on("POST", "dadv3/Account/UpdatePendingJointAccount", r -> {
            JsonObject p = pending(r);
            String status = r.need("Status");
            JsonObject created = null;
            if ("1".equals(status) || "APPROVED".equalsIgnoreCase(status)) {
                if (!r.b("JointOwnerTermsAndConditionsAccepted")) throw new BackendServer.ApiError("V00041", "Please accept the terms and conditions.");
                JsonObject account = newAccount(r.store, str(p, "ProductId"), str(p, "AccountDescription"));
                created = o("AccountNumber", str(account, "AccountNumber"), "AccountDescription", str(account, "Description"));
                status = "1";
            }
            p.addProperty("Status", status);
            return o("Status", status, "CreateJointAccountResponse", created);
        });
        s.on("POST", "dadv3/Account/GetUncollectedFunds", r -> {
            JsonObject a = r.store.ownAccount(r.need("AccountNumber"));
            return o("AccountNumber", str(a, "AccountNumber"), "UncollectedFunds", arr(a, "UncollectedFunds"),
                    "UncollectedFundsTotal", dbl(a, "UncollectedFundsTotal"));
        });

        // ---- history ----
        s.on("POST", "dadv3/Transaction/GetTransactionHistory", r -> {
            List<JsonObject> hits = history(r, r.s("MinimumOrExactAmount"), r.s("MaximumAmount"));
            if (Req.m(r.body(), "NewestTransactionFirst") != null && !r.b("NewestTransactionFirst")) java.util.Collections.reverse(hits);
            JsonArray out = new JsonArray();
            hits.forEach(out::add);
            return o("MoreTransactionsAreAvailable", false, "TransactionDetails", out);
        });
        s.on("POST", "dadv3/Transaction/GetTransactionHistoryEnhanced", r -> {
            List<JsonObject> hits = history(r, r.s("MinimumAmount"), r.s("MaximumAmount"));
            String ref = r.s("TransactionReferenceNumber");
            int start = ref == null || ref.isBlank() ? 0 : Integer.parseInt(ref);
            JsonArray out = new JsonArray();
            for (int i = start; i < Math.min(hits.size(), start + PAGE); i++) out.add(hits.get(i));
            return o("TransactionDetails", out, "TransactionReferenceNumber", start + PAGE < hits.size() ? String.valueOf(start + PAGE) : null);
        });
        s.on("POST", "dadv3/TransactionPdfListing/JalsaRaRequest", r -> {
            ZonedDateTime begin = parseDate(r.s("BeginDate"));
            ZonedDateTime end = parseDate(r.s("EndDate"));
            double maxDays = dbl(r.store.object("Configuration"), "TransactionsPdfListingDateRange");
            if (begin == null || end == null || end.isBefore(begin)
                    || (maxDays > 0 && java.time.Duration.between(begin, end).toDays() > maxDays)) {
                throw new BackendServer.ApiError("V00175", "Please choose a date range of up to " + Req.numText(maxDays) + " days.");
            }
            JsonArray numbers = arr(r.body(), "AccountNumbers");
            if (numbers.isEmpty()) throw new BackendServer.ApiError("V00001", "Choose at least one account.");
            StringBuilder text = new StringBuilder("Transaction listing " + begin.toLocalDate() + " to " + end.toLocalDate());
            for (JsonElement n : numbers) {
                JsonObject a = r.store.ownAccount(n.getAsString());
                int count = 0;
                for (JsonElement t : r.store.history(n.getAsString())) {
                    ZonedDateTime at = parseDate(str(t.getAsJsonObject(), "CreateDate"));
                    if (at != null && !at.isBefore(begin) && !at.isAfter(end.plusDays(1))) count++;
                }
                text.append("\n").append(str(a, "Description")).append(" ").append(n.getAsString()).append(": ").append(count).append(" transactions");
            }
            MessageRoutes.deliver(r.store, "Your transaction listing is ready", text.toString());
            return null;
        });

        // ---- quick transfer ----
        s.on("GET", "dadv3/transaction/quick/amounts", r -> o("Amounts", r.store.list("QuickTransferAmounts")));
        s.on("GET", "dadv3/transaction/quick/details", r -> {
            JsonArray out = new JsonArray();
            JsonObject q = r.store.object("QuickTransfer");
            if (str(q, "FromAccountNumber") != null) {
                out.add(o("FromAccountDescription", str(r.store.ownAccount(str(q, "FromAccountNumber")), "Description"),
                        "ToAccountDescription", str(r.store.ownAccount(str(q, "ToAccountNumber")), "Description"), "Amount", dbl(q, "Amount")));
            }
            return out;
        });
        s.on("GET", "dadv3/transaction/quick/fulldetails", r -> {
            JsonArray out = new JsonArray();
            JsonObject q = r.store.object("QuickTransfer");
            if (str(q, "FromAccountNumber") != null) {
                out.add(o("FromAccount", r.store.ownAccount(str(q, "FromAccountNumber")),
                        "ToAccount", r.store.ownAccount(str(q, "ToAccountNumber")), "Amount", dbl(q, "Amount")));
            }
            return out;
        });
        s.on("GET", "dadv3/transaction/quick/transfer", r -> {
            JsonObject q = r.store.object("QuickTransfer");
            if (str(q, "FromAccountNumber") == null) throw new BackendServer.ApiError("QT00001", "Quick transfer is not set up.");
            JsonObject from = r.store.ownAccount(str(q, "FromAccountNumber"));
            JsonObject to = r.store.ownAccount(str(q, "ToAccountNumber"));
            if (dbl(from, "AvailableBalance") < dbl(q, "Amount")) {
                throw new BackendServer.ApiError("QT00002", "The quick transfer was declined: insufficient funds.");
            }
            String text = str(q, "Description") == null ? "Quick transfer" : str(q, "Description");
            r.store.transfer(from, to, dbl(q, "Amount"), text + " to " + str(to, "AccountNumber"), text + " from " + str(from, "AccountNumber"));
            return null;
        });
        s.on("GET", "dadv3/transaction/quick/delete", r -> {
            r.store.object("QuickTransfer").entrySet().clear();
            return null;
        });
        s.on("POST", "dadv3/transaction/quick/set", r -> {
            JsonObject from = r.store.ownAccount(r.need("FromAccountNumber"));
            JsonObject to = r.store.ownAccount(r.need("ToAccountNumber"));
            if (from == to) throw new BackendServer.ApiError("V00021", "The from and to accounts must differ.");
            Store.checkAmount(r.d("Amount"));
            JsonObject q = r.store.object("QuickTransfer");
            q.addProperty("FromAccountNumber", str(from, "AccountNumber"));
            q.addProperty("ToAccountNumber", str(to, "AccountNumber"));
            q.addProperty("Description", r.s("Description"));
            q.addProperty("Amount", r.d("Amount"));
            return null;
        });
        s.on("POST", "dadv3/transaction/quick/accounts", r -> {
            String source = r.need("AccountNumber");
            r.store.ownAccount(source);
            JsonArray out = new JsonArray();
            for (JsonElement e : r.store.list("Accounts")) {
                JsonObject a = e.getAsJsonObject();
                if (!source.equals(str(a, "AccountNumber")) && bool(a, "UseForTransferDestination")) out.add(a);
            }
            return out;
        });

        // ---- e-statements ----
        s.on("GET", "dadv3/fentetix/GetEstatementRegistrationData", r -> plainDates(r.store.object("Estatement"), "LastViewedDate"));
        BackendServer.Route registerStatements = r -> {
            JsonObject e = r.store.object("Estatement");
            e.addProperty("IsEstatementEnabled", true);
            e.addProperty("EmailAddressType", r.need("EmailAddressType"));
            e.addProperty("EstatementEmailAddress", str(e, "1".equals(r.s("EmailAddressType")) ? "BusinessEmailAddress" : "HomeEmailAddress"));
            return null;
        };
        s.on("POST", "dadv3/fentetix/register", registerStatements);
        s.on("POST", "dadv3/fentetix/updateregistration", r -> {
            if (!bool(r.store.object("Estatement"), "IsEstatementEnabled")) throw new BackendServer.ApiError("V00060", "You are not registered for eStatements.");
            return registerStatements.handle(r);
        });
        s.on("GET", "dadv3/fentetix/GetEstatementSortOrder", r -> r.store.list("EstatementSortOrders"));
        s.on("GET", "dadv3/fentetix/GetEstatementCycleTypes", r -> r.store.list("EstatementCycleTypes"));
        s.on("POST", "dadv3/fentetix/loadEStatementList", r -> {
            String cycle = r.s("StatementCycleCode");
            ZonedDateTime from = parseDate(r.s("StatementStartDate"));
            ZonedDateTime to = parseDate(r.s("StatementEndDate"));
            List<JsonObject> hits = new ArrayList<>();
            for (JsonElement e : r.store.list("Estatements")) {
                JsonObject st = e.getAsJsonObject();
                ZonedDateTime at = parseDate(str(st, "StatementDate"));
                if (cycle != null && !cycle.isBlank() && !cycle.equalsIgnoreCase(str(st, "StatementCycleCode"))) continue;
                if (from != null && at != null && at.isBefore(from)) continue;
                if (to != null && at != null && at.isAfter(to.plusDays(1))) continue;
                hits.add(st);
            }
            Comparator<JsonObject> byDate = Comparator.comparing(st -> String.valueOf(str(st, "StatementDate")));
            hits.sort("ASC".equalsIgnoreCase(r.s("StatementSortBy")) ? byDate : byDate.reversed());
            JsonArray out = new JsonArray();
            hits.forEach(st -> out.add(plainDates(st, "PeriodStartDate", "PeriodEndDate")));
            return out;
        });
        s.on("POST", "dadv3/fentetix/DownloadEstatement", r -> {
            JsonObject st = find(r.store.list("Estatements"), "StatementId", r.need("StatementId"));
            if (st == null) throw new BackendServer.ApiError(404, "V00061", "That statement was not found.");
            st.addProperty("IsNew", false);
            return pdf("Statement " + str(st, "StatementNumber") + " - " + str(st, "StatementDate") + " - " + str(st, "DocumentName"));
        });

        // ---- other reads ----
        s.on("GET", "dadv3/Insurance/GetInsurancePolicies", r -> r.store.list("InsurancePolicies"));
        s.on("GET", "dadv3/country/GetCountriesForTax", r -> r.store.list("TaxCountries"));
        s.on("GET", "dadv3/memberdetails/getaddresses", r -> r.store.list("Addresses"));
        s.on("POST", "dadv3/MerchantLookup/GetMerchant", r -> {
            String id = r.s("MerchantId");
            String text = r.s("TransactionDescription") == null ? "" : r.s("TransactionDescription").toUpperCase(Locale.ROOT);
            JsonArray hits = new JsonArray();
            String type = "7";
            for (JsonElement e : r.store.list("Merchants")) {
                JsonObject m = e.getAsJsonObject();
                if (id != null && id.equals(str(m, "MerchantId"))) {
                    hits.add(m);
                    type = "0";
                } else if (str(m, "Pattern") != null && text.contains(str(m, "Pattern").toUpperCase(Locale.ROOT))) {
                    hits.add(m);
                    if (!"0".equals(type)) type = "2";
                }
            }
            return o("MatchType", type, "NumberOfResults", hits.size(), "IsVerified", "0".equals(type), "Merchants", hits);
        });
    }

    /** A copy of [o] with the fields [names] as ISO dates with no time, as the app reads the e-statements' dates. */
    private static JsonObject plainDates(JsonObject o, String... names) {
        JsonObject copy = o.deepCopy();
        for (String name : names) {
            String value = str(copy, name);
            if (value != null && value.length() > 10) copy.addProperty(name, value.substring(0, 10));
        }
        return copy;
    }

    private static List<JsonObject> history(Req r, String min, String max) {
        String number = r.need("AccountNumber");
        r.store.ownAccount(number);
        ZonedDateTime begin = parseDate(r.s("BeginDate"));
        ZonedDateTime end = parseDate(r.s("EndDate"));
        String words = r.s("Description");
        String type = r.s("TransactionTypeId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.store.history(number)) {
            JsonObject t = e.getAsJsonObject();
            ZonedDateTime at = parseDate(str(t, "CreateDate"));
            double amount = Math.max(dbl(t, "DebitAmount"), dbl(t, "CreditAmount"));
            if (begin != null && at != null && at.isBefore(begin)) continue;
            if (end != null && at != null && at.isAfter(end.plusDays(1))) continue;
            if (min != null && amount < Double.parseDouble(min)) continue;
            if (max != null && Double.parseDouble(max) > 0 && amount > Double.parseDouble(max)) continue;
            if (words != null && !words.isBlank() && !String.valueOf(str(t, "Description")).toLowerCase(Locale.ROOT).contains(words.toLowerCase(Locale.ROOT))) continue;
            if (type != null && !"0".equals(type) && ("1".equals(type) ? dbl(t, "CreditAmount") <= 0 : "2".equals(type) && dbl(t, "DebitAmount") <= 0)) continue;
            out.add(t);
        }
        return out;
    }

    private static JsonObject createAccount(Req r) {
        JsonObject product = find(r.store.list("Products"), "ProductId", r.need("ProductId"));
        if (product == null) throw new BackendServer.ApiError("V00040", "That product is not available.");
        if (!r.b("TermsAndConditionsAccepted")) throw new BackendServer.ApiError("V00041", "Please accept the terms and conditions.");
        String description = r.s("AccountAlias") != null ? r.s("AccountAlias")
                : r.s("AccountDescription") != null ? r.s("AccountDescription") : str(product, "ProductName");
        JsonObject funding = obj(r.body(), "Funding");
        double amount = r.d("OpeningAmount") > 0 ? r.d("OpeningAmount") : dbl(funding, "Amount");
        JsonObject source = null;
        if (amount > 0) {
            JsonObject internal = obj(funding, "InternalFundingAccount");
            if (internal == null) throw new BackendServer.ApiError("V00042", "Choose an account to fund the new account from.");
            source = r.store.ownAccount(str(internal, "AccountNumber"));
            if (dbl(source, "AvailableBalance") < amount) throw new BackendServer.ApiError("T00001", "Insufficient funds in the funding account.");
        }
        JsonObject account = newAccount(r.store, str(product, "ProductId"), description);
        String receipt = "R" + r.store.nextId();
        if (source != null) {
            receipt = r.store.transfer(source, account, amount, "Transfer to new account " + str(account, "AccountNumber"),
                    "Opening deposit from " + str(source, "AccountNumber"));
        }
        return o("Receipt", receipt, "CreateDate", Req.now(), "AccountNumber", str(account, "AccountNumber"),
                "Bsb", str(r.store.object("Settings"), "Bsb"), "AccountDescription", description, "FundingAmount", amount,
                "CurrentInterestRate", dbl(obj(product, "CreditInterest"), "InterestRate"), "InterestPaymentFrequency", "Monthly",
                "InterestPaymentMethod", null, "MaturityDate", null, "TermOfInvestment", str(product, "ProductTerm"),
                "ProductCode", product.get("ProductCode"), "CreateCardResponse", null);
    }

    /** Opens a new empty account of a product, shaped like the seeded accounts of its type. */
    static JsonObject newAccount(Store st, String productId, String description) {
        JsonObject product = find(st.list("Products"), "ProductId", productId);
        String type = product == null ? "4" : str(product, "ProductType");
        JsonObject template = find(st.list("Accounts"), "AccountType", type);
        JsonObject a = template == null ? new JsonObject() : template.deepCopy();
        String number = String.valueOf(st.nextId());
        a.addProperty("AccountNumber", number);
        a.addProperty("Description", description);
        a.addProperty("AccountType", type);
        a.addProperty("CurrentBalance", 0.0);
        a.addProperty("AvailableBalance", 0.0);
        a.addProperty("HoldBalance", 0.0);
        a.addProperty("SortOrder", st.list("Accounts").size() + 1);
        a.addProperty("IsRoundUpSource", false);
        a.addProperty("IsRoundUpDestination", false);
        a.remove("RoundUpAccountNumber");
        if (product != null) a.add("ClassCode", product.get("ProductCode"));
        st.list("Accounts").add(a);
        st.history(number);
        return a;
    }

    private static void clearRoundUp(Store st, JsonObject from) {
        String old = str(from, "RoundUpAccountNumber");
        from.addProperty("IsRoundUpSource", false);
        from.remove("RoundUpAccountNumber");
        from.remove("RoundUpAccountType");
        from.remove("RoundUpAccountDescription");
        from.remove("RoundupAmount");
        if (old == null) return;
        for (JsonElement e : st.list("Accounts")) {
            if (old.equals(str(e.getAsJsonObject(), "RoundUpAccountNumber"))) return;
        }
        JsonObject dest = find(st.list("Accounts"), "AccountNumber", old);
        if (dest != null) dest.addProperty("IsRoundUpDestination", false);
    }

    private static JsonObject pending(Req r) {
        JsonObject p = find(r.store.list("PendingJointAccounts"), "Id", r.need("Id"));
        if (p == null) throw new BackendServer.ApiError(404, "V00043", "That joint account request was not found.");
        return p;
    }

    /** A one-page PDF that shows the given line. */
    static byte[] pdf(String line) {
        String text = line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 12 Tf 50 780 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
