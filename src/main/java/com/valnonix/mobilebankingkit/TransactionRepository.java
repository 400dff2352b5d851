/*
 * Fetches account transactions and uncleared funds from back-end services, converts each response
 * to an org.json object and merges it into per-account caches held by this singleton.
 * requestTransactions and requestUnclearedFunds return Singles whose map step does the merge, so a
 * cache changes only when a Single is subscribed and succeeds. Transaction merges replace cached
 * entries inside the requested date range and record, per account, the earliest start date
 * covered; requestTransactionsForDays uses that date to page further back. A logout callback
 * clears every cache, and helpers for amount input and display are kept alongside.
 */
package com.valnonix.mobilebankingkit;

import androidx.core.text.HtmlCompat;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.LocalDate;

import io.reactivex.Single;

import app.data.FeatureToggles;
import app.logging.Logger2;
import app.account.enums.SpendSummary;
import app.util.StringExtensionsKtKt;
import app.util.DateTimes;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import com.valnonix.mobilebankingkit.api.request.transaction.TransactionHistoryRequest;
import com.valnonix.mobilebankingkit.api.response.transaction.TransactionHistory;
import com.valnonix.mobilebankingkit.network.ServiceBuilder;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A repository class for obtaining and caching transaction data from the server.
 */
public class TransactionRepository implements UserService.LogoutListener {

    public final String tag = "MBK";
    /**
     * Lazily created by getInstance.
     */
    private static TransactionRepository instance = null;
    private final FeatureToggles settings;

    public HashMap<String, ArrayList<JSONObject>> historyByAccount;
    public HashMap<String, ArrayList<JSONObject>> transactionsByAccount;
    public HashMap<String, ArrayList<JSONObject>> unclearedByAccount;
    public HashMap<String, String> unclearedCounts;
    /**
     * Per account, the start date from which further history should be requested; read by
     * requestTransactionsForDays.
     */
    public HashMap<String, Date> lastTransactionDates;

    public ArrayList<JSONObject> cachedTransactions;
    public ArrayList<JSONObject> cachedUnclearedFunds;

    /**
     * Registers itself for logout so that resetCaches runs when the user leaves. Query strings are
     * formatted in the Australia/Adelaide zone.
     */
    private TransactionRepository(UserService userService) {

        settings = FeatureToggles.Companion.getInstance();
        customerId = settings.getCustomerId();
        customerKey = settings.getCustomerKey();

        userService.setLogoutListener(this);

        timeZone = TimeZone.getTimeZone("Australia/Adelaide");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
        dateTimeFormat.setTimeZone(timeZone);

        resetCaches();
    }

    /**
     * Adds offset milliseconds to base and formats the result as a local date-time string without
     * a zone. For example, base plus 604800000 gives the same time seven days later.
     */
    private String formatOffsetDate(Date base, long offset) {
        Date offsetDate = new Date();
        offsetDate.setTime(base.getTime() + offset);
        return dateTimeFormat.format(offsetDate);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static TransactionRepository getInstance() {
        if (instance == null) {
            instance = new TransactionRepository(ServiceLocator.INSTANCE.createUserService());
        }
        return instance;
    }

    private JSONObject transactionsToJson(
        String accountId, String fromDate, String toDate, TransactionHistory t) throws JSONException {

        Gson gson = ServiceBuilder.INSTANCE.gson();
        // Round-trips through Gson's JSON tree so the response can be handled with org.json. The
        // returned object is the same one merged into the cache.
        JSONObject json = new JSONObject(gson.toJsonTree(t).toString());
        mergeTransactions(accountId, json, fromDate, toDate);
        return json;
    }

    private JSONObject unclearedFundsToJson(String accountId, SpendSummary u) throws JSONException {

        Gson gson = ServiceBuilder.INSTANCE.gson();
        JSONObject json = new JSONObject(gson.toJsonTree(u).toString());
        mergeUncleredFunds(accountId, json);
        return json;
    }

    public boolean loggingEnabled = false;

    /**
     * Emits only when loggingEnabled is true.
     */
    private void logDebug(String msg) {
        if (!loggingEnabled) {
            return;
        }
        Logger2.info("$$$ " + msg);
    }

    /**
     * Replaces every map with a new empty one rather than clearing it, so lists handed out earlier
     * keep their contents but are no longer tracked.
     */
    private void resetCaches() {

        this.historyByAccount = new HashMap<>();
        this.transactionsByAccount = new HashMap<>();
        this.unclearedByAccount = new HashMap<>();
        this.unclearedCounts = new HashMap<>();
        this.lastTransactionDates = new HashMap<>();

        cachedTransactions = null;
        cachedUnclearedFunds = null;
    }

    //** useful date format for querying the transactions API */
    SimpleDateFormat dateTimeFormat;
    final TimeZone timeZone;

    /**
     * Formats with a dollar sign, grouping commas and exactly two decimals; for example, 1234.5
     * gives $1,234.50.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("$#,###,##0.00");

    public InputFilter createAmountFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Builds the text the field would hold after the edit, so it can be tested before
                // the edit is accepted.
                String format = dest.toString();
                String result = format.substring(0, dstart) + source.subSequence(start, end) + format.substring(dend);
                char sep = DecimalFormatSymbols.getInstance().getDecimalSeparator();

                int sepPos = result.indexOf(sep);
                // Rejects the edit when more than two digits follow the separator. For "12.34"
                // plus "5", sepPos is 2 and the length is 6; since 2 < 3, returning "" drops the
                // input. "12.3" plus "4" gives sepPos 2 and length 5, so null keeps the edit.
                if (sepPos >= 0 && sepPos < result.length() - 3) { // extra 3 for 2dp plus the separator
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * Replaces cached transactions whose CreateDate lies inside the whole-day range of the request
     * with the fresh ones, and records the next start date for paging.
     */
    private void mergeTransactions(String accountId, JSONObject json, String startString, String endString) {

        Date startDate = StringExtensionsKtKt.parseDate(startString, true);
        Date endDate = StringExtensionsKtKt.parseDate(endString, true);
        // Falls back to now when nothing is recorded, so the first merge records its start date
        // when that lies in the past.
        Date earliest = lastTransactionDates.get(accountId);
        Date latest = new Date(); // start by assuming there are no transactions;
        ArrayList<JSONObject> cached = transactionsByAccount.get(accountId);

        if (cached == null) {
            cached = new ArrayList<>();
            transactionsByAccount.put(accountId, cached);
        }

        if (earliest == null) {
            earliest = new Date();
        }

        // Widen the queried range to cover whole days.

        Calendar calendar = DateTimes.currentAdelaideCalendar();
        calendar.setTime(startDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar endCalendar = DateTimes.currentAdelaideCalendar();
        endCalendar.setTime(endDate);
        endCalendar.setTime(endDate);
        // End of day is set with MILLISECOND 1000. The lenient Calendar carries this into the next
        // second, so rangeEnd is the midnight that starts the following day.
        endCalendar.set(Calendar.HOUR_OF_DAY, 23);
        endCalendar.set(Calendar.MINUTE, 59);
        endCalendar.set(Calendar.SECOND, 59);
        endCalendar.set(Calendar.MILLISECOND, 1000);

        Date rangeStart = calendar.getTime();
        Date rangeEnd = endCalendar.getTime();

        try {
            int firstMatchingPosition = cached.size();
            JSONArray transactions = json.getJSONArray("TransactionDetails");
            boolean moreAvailable = json.optBoolean("MoreTransactionsAreAvailable", false);

            for (ListIterator<JSONObject> i = cached.listIterator(); i.hasNext();) {
                JSONObject t = i.next();
                Date txDate = StringExtensionsKtKt.parseDate(t.optString("CreateDate", null), true);
                // Comparisons are strict: a transaction stamped exactly at rangeStart stays in the
                // cache, while one at 23:59:59.999 on the last day is removed.
                if (rangeStart.before(txDate) && rangeEnd.after(txDate)) {
                    if (firstMatchingPosition == cached.size()) { 
                        // After next, previousIndex is the index of the element just returned.
                        // Later removals shift the following entries down, so this index is where
                        // the removed block began. Example: with five cached entries and indices 1
                        // and 2 in range, the position is 1 and three entries are left.
                        firstMatchingPosition = i.previousIndex(); // first matching element
                    }
                    i.remove(); // delete transaction in the queried range
                }
            }

            // If the queried range reaches past now, the new transactions go first.

            boolean hasFutureTransactions = endDate.after(new Date());
            // When the range ends after now, fresh results go to the front. Otherwise they fill
            // the gap left by the removed entries, or go at the end if none matched.
            int insertAt = hasFutureTransactions ? 0 : firstMatchingPosition;

            // Add all of the transactions we've just obtained
            for (int i = 0; i < transactions.length(); i++) {
                JSONObject tx = transactions.getJSONObject(i);
                cached.add(insertAt + i, tx);
            }

            if (cached.size() > 0) {
                // Uses the last cached entry's CreateDate.
                latest = StringExtensionsKtKt.parseDate(cached.get(cached.size() - 1).optString("CreateDate", null), true);
            }

            // When the server has more, the next start becomes one day after that date. With an
            // empty cache, latest is still now, so the next start becomes now plus one day.
            if (moreAvailable) {
                latest.setTime(latest.getTime() + 86400000L);
                startDate = latest;
            }

            // Stored only when earlier than the recorded date, so the value only moves back in
            // time.
            if (startDate.before(earliest)) {
                lastTransactionDates.put(accountId, startDate);
            }
        } catch (JSONException e) {
            Logger2.error("Invalid transaction JSON.", e);
        }
    }


    /**
     * Replaces the account's uncleared list outright; a response without the array has none. On a
     * JSON error the list and unclearedCounts keep their previous contents.
     */
    private void mergeUncleredFunds(String accountId, JSONObject json) {
        ArrayList<JSONObject> cached = unclearedByAccount.get(accountId);
        if (cached == null) {
            cached = new ArrayList<JSONObject>();
            unclearedByAccount.put(accountId, cached);
        }
        try {
            JSONArray uncleared = json.has("UncollectedFunds") ? json.getJSONArray("UncollectedFunds") : new JSONArray();
            if (uncleared != null) {
                ArrayList<JSONObject> fresh = new ArrayList<JSONObject>();
                for (int i = 0; i < uncleared.length(); i++) {
                    JSONObject tx = uncleared.getJSONObject(i);
                    fresh.add(tx);
                    logJson(tx);
                }
                cached.clear();
                cached.addAll(fresh);
                // The count is kept as a string and is left unchanged when the JSON fails to
                // parse.
                unclearedCounts.put(accountId, "" + uncleared.length());
            }
        } catch (JSONException e) {
            Logger2.error("Invalid uncleared funds JSON.", e);
        }
    }

    @Override
    public void onLogout() {
        resetCaches();
    }

    /**
     * Null until the account's first transaction response has been merged.
     */
    public ArrayList<JSONObject> getTransactions(String accountId) {
        return transactionsByAccount.get(accountId);
    }

    public ArrayList<JSONObject> getUnclearedFunds(String accountId) {
        return unclearedByAccount.get(accountId);
    }

    // useful for debugging:

    public void logJson (JSONObject json) {
        if (json != null) {
            try { Logger2.debug (json.toString(3)); } catch (JSONException e) { /* ignore */ }
        }
    }

    //** server API interface */
    public final String customerId;
    public final String customerKey;

    /** Obtains transactions for the given number of days before the last transaction date, or now */
    public Single<JSONObject> requestTransactionsForDays(String accountId, int days) {

        String endTimeString;
        Date endDate = lastTransactionDates.get(accountId);

        if (endDate == null) {
            endDate = new Date();
            // With no recorded date, the range ends seven days after now and starts the given
            // number of days before now.
            endTimeString = formatOffsetDate(endDate, 604800000L);
        }
        else {
            // With a recorded date D, the range runs from D minus days to D minus one day. For
            // example, days 30 spans 30 days before D to 1 day before D.
            endTimeString = formatOffsetDate(endDate, -86400000L);  // end back 1 day
        }

        String startTimeString = formatOffsetDate(endDate, -86400000L * days);
        return requestTransactions(accountId, startTimeString, endTimeString);
    }


    /** Obtains transactions from 30 days ago to 7 days ahead. */
    public Single<JSONObject> requestRecentTransactions(String accountId) {

        Date now = new Date();
        String startTimeString = formatOffsetDate(now, -2592000000L); // minus 30 days
        String endTimeString = formatOffsetDate(now, 604800000L); // plus 7 days

        return requestTransactions(accountId, startTimeString, endTimeString);
    }

    /** Obtains transactions for the given date range, using a sparse transaction cache. */
    public Single<JSONObject> requestTransactions(String accountId, String startTimeString, String endTimeString) {

        logDebug("Transactions");

        // these parsed dates are only used for logging
        Date startDate = StringExtensionsKtKt.parseDate(startTimeString, true);
        Date endDate = StringExtensionsKtKt.parseDate(endTimeString, true);
        Logger2.debug("Requesting transactions from " + startDate + " to " + endDate + ".");

        // Only the date part of each string is passed, since LocalDate.parse keeps the day and
        // drops the time of day. The merge uses the full strings.
        return ServiceLocator.INSTANCE.getSettingsService().fetchHistory(
            new TransactionHistoryRequest(accountId,
                // pass parameters in as a ISO 8601 date
                LocalDate.parse(startTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
                null,
                null,
                LocalDate.parse(endTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")),
                null, null, null, null, null, null, null, null, Boolean.TRUE, null, null, null, null))
            .map(t -> transactionsToJson(accountId, startTimeString, endTimeString, t));
    }

    /** Obtains uncleared funds for the given account path */
    public Single<JSONObject> requestUnclearedFunds(String accountId) {
        logDebug("Uncleared funds");
        // The merge replaces the account's uncleared list only when this Single is subscribed and
        // succeeds.
        return ServiceLocator.INSTANCE.createSessionManager()
            .fetchUncollectedFunds(accountId)
            .map(u -> unclearedFundsToJson(accountId, u));
    }

    public void setAmountText(String amount, TextView textview) {
        if (amount == null) {
            textview.setText("");
            return;
        }
        // When small cents is on, the last two characters are wrapped in a small tag and rendered
        // as HTML, so "$12.50" becomes "$12.<small>50</small>". Strings of two or fewer characters
        // are rendered as HTML unchanged.
        if (settings.useSmallCents()) {
            int l = amount.length();
            if (l > 2) {
                amount = amount.substring(0, l - 2) + "<small>" + amount.substring(l - 2, l) + "</small>";
            }
            Spanned html = HtmlCompat.fromHtml(amount, HtmlCompat.FROM_HTML_MODE_LEGACY);
            textview.setText(html, TextView.BufferType.SPANNABLE);
        }
        else {
            textview.setText(amount);
        }
    }
}
