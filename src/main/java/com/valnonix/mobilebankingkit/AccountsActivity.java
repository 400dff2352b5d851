/*
 * Shows one account's transaction history and its uncleared funds in an expandable list, together
 * with an account spinner, search filters, a quick-pay overlay and a failed-payments banner. The
 * chosen account comes from the launching intent or the spinner and is stored in
 * selectedAccountNumber. showAccountTransactions and showLedger then read TransactionRepository's
 * cached lists, filter them against the search fields, insert date heading rows and notify the
 * adapter. Network requests go out through loadMoreTransactions, refreshTransactions and
 * fetchLedger, and their callbacks re-render only while the response still belongs to the selected
 * account. The transactionsLoading flag is shared by both transaction requests, and the last row
 * of the history adapter both shows progress and asks for the next page as it comes into view.
 */
package com.valnonix.mobilebankingkit;

import resources.Colors;
import resources.Drawables;
import resources.Ids;
import resources.Layouts;
import resources.Menus;
import resources.Strings;

import app.util.StringExtensionsKtKt;
import app.util.ViewInsets;
import app.util.DateTimes;
import app.util.IntentUtils;

import app.auth.AccessibilityUtils;
import app.configchange.AuthWebViewHelper;
import app.dialog.ScrollDialogFragment;
import app.data.FeatureToggles;
import app.config.DAConfiguration;
import app.deeplink.DeepLink;
import app.deeplink.DeepLinkParser;
import analytics.AnalyticsTracker;
import logging.Logger;
import validation.DateValidator;
import com.valnonix.mobilebankingkit.network.ServiceBuilder;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;
import androidx.transition.Transition;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.transaction.history.TransactionDetail;
import com.valnonix.mobilebankingkit.service.ConfigurationService;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.AccountService;
import com.valnonix.mobilebankingkit.service.PaymentConfigService;
import com.valnonix.mobilebankingkit.ui.BaseActivity;
import com.valnonix.mobilebankingkit.ui.account.search.SearchActivity;
import com.valnonix.mobilebankingkit.ui.customview.accountinformation.AccountInformationBottomSheetView;
import com.valnonix.mobilebankingkit.ui.lwc.transactiondetails.LwcTransactionDetailsActivity;
import com.valnonix.mobilebankingkit.ui.payment.failed.FailedTransactionsActivity;
import com.valnonix.mobilebankingkit.ui.pelvibex.PelviBexActivity;
import com.valnonix.mobilebankingkit.ui.transaction.details.TransactionDetailsActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonParseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two lists drive the rows: transactions holds the dated history that LedgerAdapter draws, and
 * filteredTransactions holds the uncleared entries that AccountTransactionsAdapter draws. Both are
 * rebuilt on each show call rather than patched in place.
 */
public class AccountsActivity extends BaseActivity {

    /**
     * Feature and layout switches are read from this object at each call, including while binding
     * every row, so nothing here caches a toggle value.
     */
    @NonNull
    private final FeatureToggles appConfig;

    @NonNull
    private final AccountService accountRepository;

    @NonNull
    private final PaymentConfigService failedPaymentsRepository;

    @NonNull
    private final ConfigurationService featureService;

    /**
     * loadMoreTransactions refuses once emptyPageCount is greater than this, so with 4 it takes
     * five empty pages in a row to stop paging. Only onAccountSelected resets the count.
     */
    private final int emptyPageLimit = 4;
    /**
     * LedgerAdapter asks for the next page when it binds a row within this many positions of its
     * end. For example, 20 transactions plus the loading row make 21 groups, so binding any
     * position from 16 up triggers it.
     */
    private final int prefetchOffset = 5;

    /**
     * The full record of the chosen account, used for quick-pay extras, button visibility and the
     * options menu. It stays null when the intent carried no account and no loaded account
     * matched.
     */
    private AccountBasicData selectedAccount;

    /**
     * Registered in onCreate and used only by the search menu item; its results arrive in
     * onSearchResult.
     */
    private ActivityResultLauncher<Intent> searchLauncher;
    private FloatingActionButton quickPayButton;
    private Toolbar toolbar;
    private AccountsSpinner2 accountSpinner;
    private ExpandableListView transactionList;
    private CoordinatorLayout rootLayout;
    private ConstraintLayout payOverlayContainer;
    private TextView overlayCloseButton;
    private TextView transferButton;
    private TextView payAnyoneButton;
    private TextView bpayButton;
    private TextView internationalButton;
    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar loadingProgress;
    private TextView searchStatusText;
    private AccountInformationBottomSheetView accountInfoSheet;

    /**
     * Set true only when the open transition ends and false only when the close animation ends;
     * closeScreen reads it to decide whether back closes the overlay or the screen.
     */
    private boolean payOverlayOpen;
    /**
     * Guards both loadMoreTransactions and refreshTransactions, so while either request is running
     * a new one of either kind is refused. Each success and error callback clears it.
     */
    private boolean transactionsLoading;

    /**
     * Search amount bounds, stored as absolute values by handleAuthResult. Zero means no bound on
     * that side.
     */
    private double searchMin;
    private double searchMax;
    /**
     * Null when there is no text search. handleAuthResult stores a blank term as null, so it is
     * never blank here.
     */
    private String searchTerm;
    /**
     * 1 limits results to credits, -1 to debits and 0 allows both, as read by both filter methods
     * and the status text.
     */
    private int searchSign;
    private int emptyPageCount;

    /**
     * The key for every repository lookup. Each response callback compares its account id against
     * this value before re-rendering.
     */
    private String selectedAccountNumber;

    /**
     * Raised by LedgerAdapter each time the prefetch condition holds and reset to 0 by
     * onAccountSelected. loadMoreTransactions asks for 30 days while it is 0 or 1 and for 90 days
     * from 2 on.
     */
    private int pageNumber = 0;

    private BaseExpandableListAdapter transactionAdapter;
    /**
     * The working copy of the cached history that the adapters read. applyFiltersAndDates removes
     * entries from it and inserts heading rows and ledger entries into it.
     */
    private ArrayList<JSONObject> transactions;
    /**
     * Uncleared funds after filterTransactions, optionally with a header object at index 0. It
     * stays null until the ledger is cached for the account.
     */
    private ArrayList<JSONObject> filteredTransactions;

    private SimpleDateFormat recentDateFormat;
    private SimpleDateFormat olderDateFormat;

    /**
     * Passed to every parseDate call. When true at onCreate, both heading formats also take the
     * repository's time zone.
     */
    private Boolean useUtcParsing = false;

    /**
     * Runs before onCreate, so only non-view state is set up here. The heading patterns come from
     * FeatureToggles and use Locale.ENGLISH, so month and day names do not follow the device
     * language.
     */
    public AccountsActivity() {
        recentDateFormat = new SimpleDateFormat(FeatureToggles.Companion.getInstance().getRecentDatePattern(), Locale.ENGLISH);
        olderDateFormat = new SimpleDateFormat(FeatureToggles.Companion.getInstance().getOlderDatePattern(), Locale.ENGLISH);
        ServiceLocator locator = ServiceLocator.INSTANCE;
        accountRepository = locator.createSessionManager();
        failedPaymentsRepository = locator.createPaymentService();
        featureService = locator.getNetworkMonitor();
        appConfig = FeatureToggles.Companion.getInstance();
    }

    /**
     * Both locations are screen coordinates, so their difference is measured from rootLayout's
     * top-left corner. For example, a root at (0, 80) and an anchor at (40, 300) give {40, 220}.
     */
    private int[] getOffsetFromRoot(@NonNull View anchor) {
        int[] totalOffset = new int[2];
        int[] rootLocation = new int[2];
        int[] anchorLocation = new int[2];

        // Get the absolute screen coordinates of the root layout
        rootLayout.getLocationOnScreen(rootLocation);
        // Get the absolute screen coordinates of the anchor view
        anchor.getLocationOnScreen(anchorLocation);

        // Calculate the difference to get the offset from the root's top-left corner
        totalOffset[0] = anchorLocation[0] - rootLocation[0];  // X offset
        totalOffset[1] = anchorLocation[1] - rootLocation[1];  // Y offset

        return totalOffset;
    }

    /**
     * Looks up the banner views on each call. Without an account number, or with the feature off,
     * it does nothing and the banner keeps its current visibility.
     */
    private void refreshFailedPaymentsBanner() {
        LinearLayout failedPaymentsBar = findViewById(Ids.failed_payments_banner);
        TextView failedPaymentsText = findViewById(Ids.failed_payments_text);
        if (selectedAccountNumber != null && appConfig.isFailedPaymentsEnabled()) {
            failedPaymentsRepository.getFailedTransactionsByAccount(selectedAccountNumber).subscribe(
                    failedTransactions -> {
                        int failedCount = failedTransactions.size();
                        if (failedCount > 0) {
                            // A count of 1 gives "You have 1 failed payment" and a count of 3
                            // gives "You have 3 failed payments".
                            failedPaymentsText.setText("You have " + failedCount + " failed payment" + (failedCount > 1 ? "s" : ""));
                            failedPaymentsBar.setVisibility(View.VISIBLE);
                        } else {
                            failedPaymentsBar.setVisibility(View.GONE);
                        }
                    },
                    throwable -> Logger.log(throwable)
            );
        }
    }

    /**
     * Takes the tapped View so the same method can serve as the overlay close button's click
     * listener and can also be called from closeScreen with quickPayButton. Accessibility on the
     * root is restored before the animation starts.
     */
    private void closePayOverlay(@NonNull View buttonClicked) {
        rootLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

        AccessibilityUtils.dismissReveal(0, 0, buttonClicked, payOverlayContainer, rootLayout, overlayCloseButton, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {
                AutoTransition transition1 = new AutoTransition();
                transition1.setDuration(100);
                TransitionManager.beginDelayedTransition(AccountsActivity.this.rootLayout, transition1);
                AccountsActivity.this.quickPayButton.setEnabled(true);
                payOverlayOpen = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
    }

    private void loadAccountFromIntent(@NonNull Intent intent) {
        // On API 33 and newer, the type-checked getParcelableExtra overload is used; older
        // versions fall back to the untyped one. selectedAccount becomes null when the extra is
        // absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            selectedAccount = intent.getParcelableExtra("AccountBasicData", AccountBasicData.class);
        } else {
            selectedAccount = intent.getParcelableExtra("AccountBasicData");
        }
    }

    @Nullable
    private JSONObject buildDateRow(String createDate, Date prevDate, long todayStart, boolean isUTC) {
        if (createDate == null || StringExtensionsKtKt.isNullOrEmptyString(createDate)) {
            return null;
        }

        Date dateObj = StringExtensionsKtKt.parseDate(createDate, useUtcParsing);
        if (dateObj == null) {
            return null;
        }

        // TimeUnit.DAYS.toMillis(6) is 518,400,000 ms, so the cut-off is midnight six days before
        // today. With today's midnight on a Friday, the cut-off is the previous Saturday's
        // midnight, so the seven calendar days up to and including today use the recent format.
        long oneWeekInMillis = java.util.concurrent.TimeUnit.DAYS.toMillis(6);
        long flexibleTodayCutOff = todayStart - oneWeekInMillis;
        boolean isSameDay = isSameDay(dateObj, prevDate);

        if (isSameDay) {
            return null;
        }

        // A true isUTC picks the older format whatever the date's age.
        String formattedDate = (dateObj.getTime() < flexibleTodayCutOff || isUTC)
                ? olderDateFormat.format(dateObj)
                : recentDateFormat.format(dateObj);
        // Upper-casing uses Locale.US so the result does not change with the device locale, which
        // matters for letters such as i in some languages.
        if (appConfig.isUppercaseDates()) {
            formattedDate = formattedDate.toUpperCase(Locale.US);
        }

        // If building the JSON fails, the heading is dropped and null is returned, so the
        // transaction is listed without a date row.
        try {
            return new JSONObject()
                    .put("CreateDate", createDate)
                    .put("DateRow", formattedDate);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Orders transactions by "EffectiveDate", oldest first.
     * Transactions with an empty "EffectiveDate" go to the end of the list.
     *
     * @param tx1 to be compared
     * @param tx2 to be compared
     * @return (> 0) if "tx1.EffectiveDate > tx2.EffectiveDate", (== 0 if they're equal) and (< 0) if "tx1.EffectiveDate < tx2.EffectiveDate."
     */
    private int compareEffectiveDates(@NonNull JSONObject tx1, @NonNull JSONObject tx2) {
        boolean tx1HasEmtpyDate = StringExtensionsKtKt.isNullOrEmptyString(tx1.optString("EffectiveDate"));
        boolean tx2HasEmptyDate = StringExtensionsKtKt.isNullOrEmptyString(tx2.optString("EffectiveDate"));

        if (!tx1HasEmtpyDate && !tx2HasEmptyDate) {
            Date date1 = StringExtensionsKtKt.parseDate(tx1.optString("EffectiveDate"), useUtcParsing);
            Date date2 = StringExtensionsKtKt.parseDate(tx2.optString("EffectiveDate"), useUtcParsing);

            // If only one date parses, the parseable one sorts first. If neither parses, the two
            // compare equal, the same as two empty dates.
            if (date1 == null || date2 == null) {
                return date1 != null ? -1 : (date2 != null ? 1 : 0);
            }
            return date1.compareTo(date2);
        } else if (!tx1HasEmtpyDate) {
            return -1;
        } else if (!tx2HasEmptyDate) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Sends the search screen's result through handleAuthResult with request type 0, the only type
     * that method treats as a search result.
     */
    private void onSearchResult(final ActivityResult result) {
        handleAuthResult(0, result);
    }

    private void onTransferClick(View view) {
        startTransfer();
    }

    /**
     * Passes the current account number so the failed-transactions screen can open for that
     * account.
     */
    private void onFailedPaymentsClick(View view) {
        AnalyticsTracker.instance.trackEvent("Accounts", "Failed Payments Banner Tapped", "");
        Intent failedIntent = new Intent(AccountsActivity.this, FailedTransactionsActivity.class);
        failedIntent.putExtra("AccountNumber", selectedAccountNumber);
        startActivity(failedIntent);
    }

    /**
     * Opens the overlay with the FAB as its anchor; in that case animateOpenPayOverlay reveals
     * from offset {0, 0}.
     */
    private void onQuickPayClick(View view) {
        AnalyticsTracker.instance.trackEvent("Accounts", "Quick Pay Tapped", null);
        animateOpenPayOverlay(quickPayButton);
    }

    private void onPayAnyoneClick(View view) {
        startPayAnyone();
    }

    private void onBpayClick(View view) {
        startBpay();
    }

    private void onInternationalClick(View view) {
        startInternationalPayment();
    }

    /**
     * Reads the clicked row through the combined adapter. Only rows with LongDescription open a
     * details screen, so headings, date rows and the loading row do nothing. Returning false lets
     * the list's default group-click handling still run.
     */
    private boolean onTransactionGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        JSONObject transaction = (JSONObject) transactionAdapter.getGroup(groupPosition);
        if (transaction != null && transaction.has("LongDescription")) {
            if (appConfig.isLwcEnabled()) {
                openLwcTransactionDetails(transaction);
            } else {
                Intent intent = new Intent(this, TransactionDetailsActivity.class);
                // The non-Lwc details screen receives the raw JSON text, while the Lwc path maps
                // the row to a TransactionDetail first.
                intent.putExtra("transactionDetail", transaction.toString());
                startActivity(intent);
            }
        }
        return false;
    }

    /**
     * Called from the spinner's quick action with the tapped account's number; the sheet loads
     * that account before its state is set.
     */
    private void showAccountInfo(String accountNumber) {
        accountInfoSheet.loadAccountInformation(accountNumber);
        accountInfoSheet.setState(3);
    }

    /**
     * Uses the spinner's current account number rather than selectedAccountNumber. loadAccounts
     * then reloads the spinner's list as well.
     */
    private void onRefresh() {
        AnalyticsTracker.instance.trackEvent("Accounts", "Refresh transactions", null);
        refreshTransactions(accountSpinner.getSelectedAccountNumber());
        if (appConfig.isLedgerEnabled()) {
            fetchLedger(accountSpinner.getSelectedAccountNumber());
        }
        loadAccounts();
    }

    /**
     * Matches case-insensitively and refreshes selectedAccount and the quick-pay buttons with the
     * fresh record. The loop does not stop at a match, so if several accounts match, the last one
     * wins. With exactly one account, the spinner is disabled.
     */
    private void onAccountsLoaded(List<AccountBasicData> accounts) {
        for (AccountBasicData accn : accounts) {
            if (selectedAccountNumber != null && selectedAccountNumber.equalsIgnoreCase(accn.getAccountNumber())) {
                selectedAccount = accn;
                updateQuickActionButtons();
            }
        }
        if (accounts.size() == 1) {
            accountSpinner.setEnabled(false);
        }
    }

    private void onAccountSelected(AccountBasicData accountData) {
        String newID = accountData.getAccountNumber();
        // Reselecting the current account, or picking one without a number, changes nothing.
        if (Objects.equals(selectedAccountNumber, newID))
            return;
        if (newID == null) {
            return;
        }

        selectedAccount = accountData;
        selectedAccountNumber = newID;
        invalidateOptionsMenu();

        AnalyticsTracker.instance.trackEvent("Accounts", "Account selected", null);

        // Paging is reset before rendering so the new account is not blocked by the previous
        // account's empty-page count or in-flight flag. Late responses for the old account are
        // still dropped by the account checks in the callbacks.
        pageNumber = 0;
        emptyPageCount = 0;
        transactionsLoading = false;
        showAccountTransactions(newID);

        if (appConfig.isLedgerEnabled()) {
            showLedger(newID);
        }

        // Scrolls back to the first row for the newly chosen account.
        transactionList.setSelection(0);
        updateQuickActionButtons();
    }

    private void refreshAccountSpinner(List<AccountBasicData> accounts) {
        accountSpinner.reloadAccounts();
    }

    /**
     * The loading state is cleared whichever account the response is for, because the request that
     * set it has finished. Only a response for the selected account updates the empty-page count
     * and re-renders.
     */
    private void onMoreTransactionsLoaded(String i_AccountID, JSONObject tl) {
        transactionsLoading = false;
        swipeRefresh.setRefreshing(false);
        updateLoadingIndicator();

        if (Objects.equals(i_AccountID, selectedAccountNumber)) {
            try {
                JSONArray trans = tl.getJSONArray("TransactionDetails");

                if (trans.length() > 0) {
                    emptyPageCount = 0;
                } else {
                    // Each empty page moves paging closer to the emptyPageLimit stop, and any
                    // non-empty page sets the count back to 0.
                    ++emptyPageCount;
                }
            } catch (JSONException e) {
                // A response without a transaction array leaves the empty page count unchanged
            }

            showAccountTransactions(i_AccountID);
        }
    }

    /**
     * Unlike onTransactionsError, this leaves the swipe spinner and emptyPageCount alone. Clearing
     * the flag lets the next prefetch try again.
     */
    private void onMoreTransactionsError(Throwable ex) {
        showError(ex);

        transactionsLoading = false;
        updateLoadingIndicator();
    }

    /**
     * Re-renders from the repository cache through showAccountTransactions rather than from the
     * response object. accountID is non-null here because refreshTransactions returns early on
     * null.
     */
    private void onTransactionsLoaded(String accountID, JSONObject response) {
        if (accountID.equals(selectedAccountNumber)) {
            showAccountTransactions(accountID);
        }

        swipeRefresh.setRefreshing(false);

        transactionsLoading = false;
        updateLoadingIndicator();
    }

    private void onTransactionsError(Throwable ex) {
        showError(ex);

        swipeRefresh.setRefreshing(false);

        transactionsLoading = false;
        updateLoadingIndicator();
    }

    /**
     * Redraws the ledger only if the user has not switched accounts since the request began.
     */
    private void onLedgerLoaded(String accountID, JSONObject response) {
        if (Objects.equals(accountID, selectedAccountNumber)) {
            showLedger(accountID);
        }
    }

    /**
     * Each quick-pay starter resolves a fixed deep link and does nothing when it resolves to null.
     * This one, like transfer and pay-anyone, passes the whole AccountBasicData as fromAccount.
     */
    private void startBpay() {
        AnalyticsTracker.instance.trackEvent("Quick Pay", "Bpay", null);
        DeepLink deepLink = DeepLinkParser.INSTANCE.resolve("mbk://pay/bpay");
        if (deepLink != null) {
            Intent intent = IntentUtils.intentForDeepLink(AccountsActivity.this, deepLink);
            intent.putExtra("fromAccount", selectedAccount);
            startActivity(intent);
        }
    }

    /**
     * Unlike the other three quick-pay targets, this passes only the account number, under
     * SourceAccount, so the extra is null when no account is selected.
     */
    private void startInternationalPayment() {
        AnalyticsTracker.instance.trackEvent("Quick Pay", "International", null);
        DeepLink deepLink = DeepLinkParser.INSTANCE.resolve("mbk://pay/international");
        if (deepLink != null) {
            Intent intent = IntentUtils.intentForDeepLink(AccountsActivity.this, deepLink);
            intent.putExtra("SourceAccount", selectedAccountNumber);
            startActivity(intent);
        }
    }

    private void startPayAnyone() {
        AnalyticsTracker.instance.trackEvent("Quick Pay", "Pay Anyone", null);
        DeepLink deepLink = DeepLinkParser.INSTANCE.resolve("mbk://pay/someone");
        if (deepLink != null) {
            Intent intent = IntentUtils.intentForDeepLink(AccountsActivity.this, deepLink);
            intent.putExtra("fromAccount", selectedAccount);
            startActivity(intent);
        }
    }

    private void startTransfer() {
        AnalyticsTracker.instance.trackEvent("Quick Pay", "Transfer", null);

        DeepLink deepLink = DeepLinkParser.INSTANCE.resolve("mbk://pay/transfer");
        if (deepLink != null) {
            Intent intent = IntentUtils.intentForDeepLink(AccountsActivity.this, deepLink);
            intent.putExtra("fromAccount", selectedAccount);
            startActivity(intent);
        }
    }

    /**
     * If the mapping throws JsonParseException, the error is logged and no screen opens.
     */
    private void openLwcTransactionDetails(JSONObject transaction) {
        try {
            Intent intent = new Intent(this, LwcTransactionDetailsActivity.class);
            TransactionDetail transactionDetail = ServiceBuilder.INSTANCE.gson()
                    .fromJson(transaction.toString(), TransactionDetail.class);
            intent.putExtra("transactionDetail", transactionDetail);
            // Requires selectedAccount to be set; the catch handles only JsonParseException from
            // the Gson mapping.
            intent.putExtra("SourceAccount", selectedAccount.getName());
            launchIntent(intent, AuthWebViewHelper.INSTANCE.create(this));
        } catch (JsonParseException e) {
            Logger.log(e);
        }
    }

    /**
     * The account's feature flags are nullable Booleans, and a null counts as false. With no
     * account, only the FAB is hidden and the four payment buttons keep their earlier visibility.
     */
    private void updateQuickActionButtons() {
        if (selectedAccount != null) {
            AccountBasicData account = selectedAccount;

            ViewInsets.setVisible(quickPayButton, ServiceLocator.INSTANCE.createSessionManager().isSelectableAccount(account));
            ViewInsets.setVisible(transferButton, account.isTransferEnabled() != null && account.isTransferEnabled());
            ViewInsets.setVisible(payAnyoneButton, account.isNppEnabled() != null && account.isNppEnabled());
            ViewInsets.setVisible(bpayButton, account.isBpayEnabled() != null && account.isBpayEnabled());
            // The international button needs either of the two app-level toggles and also the
            // account's own flag.
            ViewInsets.setVisible(internationalButton, (appConfig.isPayAnyoneEnabled() || appConfig.isInternationalEnabled()) && account.isInternationalEnabled() != null && account.isInternationalEnabled());
        } else {
            ViewInsets.setVisible(quickPayButton, false);
        }
    }

    /**
     * Builds a new list of the matching uncleared entries with date headings between days.
     * Collections.sort reorders the list it is given rather than a copy, oldest first by
     * EffectiveDate. An absent search term becomes "", which every string contains, so the text
     * test then always passes.
     */
    public ArrayList<JSONObject> filterTransactions(List<JSONObject> transactionList) {
        ArrayList<JSONObject> result = new ArrayList<>();
        Collections.sort(transactionList, (o1, o2) -> this.compareEffectiveDates(o1, o2));

        // Used for adding a row to label the transaction date.
        Calendar todayCal = DateTimes.currentAdelaideCalendar();

        // Clearing the time fields gives today's midnight in the calendar's zone, which is the
        // reference for the recent-or-older label choice.
        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MILLISECOND, 0);
        long todayStart = todayCal.getTime().getTime();

        // Starting a week ahead makes the first transaction get its own date row
        todayCal.add(Calendar.DAY_OF_YEAR, 7);

        Date prevDate = todayCal.getTime();

        // Lower-cased search term
        String lookFor;
        // Unlike applyFiltersAndDates, a null term becomes "" here instead of turning the text
        // filter off.
        if (searchTerm == null)
            lookFor = "";
        else
            lookFor = searchTerm.toLowerCase().trim();

        for (int i = 0; i < transactionList.size(); i++) {
            JSONObject transaction = transactionList.get(i);
            Date dateObj;
            JSONObject dateRow;

            String createDate = transaction.optString("EffectiveDate", "");

            // An entry with an invalid or empty date gets no heading but can still be kept; if it
            // is kept, prevDate becomes null, so the next kept entry always gets a heading.
            if (DateValidator.isValidDate(createDate) && !StringExtensionsKtKt.isNullOrEmptyString(createDate)) {
                dateObj = StringExtensionsKtKt.parseDate(createDate, useUtcParsing);
                dateRow = buildDateRow(createDate, prevDate, todayStart, useUtcParsing);
            } else {
                dateObj = null;
                dateRow = null;
            }

            // Missing amounts count as 0, which passes any side whose bounds are both 0.
            double debitAmount = transaction.optDouble("DebitAmount", 0);
            double creditAmount = transaction.optDouble("CreditAmount", 0);
            String description = transaction.optString("Description", "*").toLowerCase(Locale.US);
            boolean textMatch = description.contains(lookFor);

            String longDesc = transaction.optString("LongDescription", "*").toLowerCase(Locale.US);
            if (longDesc.contains(lookFor))
                textMatch = true;

            String codeDesc = transaction.optString("TransactionCodeDescription", "*").toLowerCase(Locale.US);
            if (codeDesc.contains(lookFor))
                textMatch = true;

            String merchant = transaction.optString("MerchantName", "").toLowerCase(Locale.US);
            if (merchant.contains(lookFor))
                textMatch = true;

            if (textMatch) {
                // Bounds are strict and 0 means unbounded. For example, with searchSign -1, min 10
                // and max 100, a debit of 50 passes, a debit of exactly 10 fails, and the credit
                // side is ruled out by the sign. With all three values at 0, both sides pass.
                boolean debitMatch = (searchSign == -1 || searchSign == 0)
                        && (searchMin == 0 || debitAmount > searchMin) && (searchMax == 0 || debitAmount < searchMax);
                boolean creditMatch = (searchSign == 1 || searchSign == 0)
                        && (searchMin == 0 || creditAmount > searchMin) && (searchMax == 0 || creditAmount < searchMax);

                if (debitMatch || creditMatch) {
                    // No date row is added when rows show their availability date
                    if (dateRow != null && !appConfig.showAvailabilityDate())
                        result.add(dateRow);
                    result.add(transaction);
                    // prevDate advances only for kept entries, so two kept entries from the same
                    // day share one heading even when filtered-out entries sat between them.
                    prevDate = dateObj;
                }
            }
        }
        return result;
    }

    /**
     * Public because the spinner adapter's quick action also opens the overlay, anchored on the
     * tapped view. The root's content is hidden from accessibility services while the overlay is
     * open, and the FAB stays disabled until the transition ends.
     */
    public void animateOpenPayOverlay(View anchor) {
        rootLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        AutoTransition transition1 = new AutoTransition();
        transition1.setDuration(100);
        transition1.setInterpolator(new AccelerateInterpolator());
        quickPayButton.setEnabled(false);

        transition1.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(@NonNull Transition transition) {
            }

            @Override
            public void onTransitionCancel(@NonNull Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            // The two-argument callbacks forward to the single-argument ones, so the reveal logic
            // lives in one place.
            @Override
            public void onTransitionStart(Transition transition, boolean isReverse) {
                onTransitionStart(transition);
            }

            @Override
            public void onTransitionEnd(@NonNull Transition transition) {
                int[] anchorOffset;
                // The FAB reveals from offset {0, 0}. Any other anchor, such as a spinner row, is
                // measured against rootLayout first.
                if (anchor == quickPayButton) {
                    anchorOffset = new int[]{0, 0};
                } else {
                    anchorOffset = getOffsetFromRoot(anchor);
                }

                AccessibilityUtils.showReveal(anchorOffset[0], anchorOffset[1], anchor, payOverlayContainer, rootLayout, anchor);
                AccountsActivity.this.quickPayButton.setEnabled(true);
                payOverlayOpen = true;
            }

            @Override
            public void onTransitionResume(@NonNull Transition transition) {
            }

            @Override
            public void onTransitionEnd(Transition transition, boolean isReverse) {
                onTransitionEnd(transition);
            }
        });

        TransitionManager.beginDelayedTransition(rootLayout, transition1);
    }

    @Override
    public void closeScreen() {
        if (payOverlayOpen) {
            closePayOverlay(quickPayButton);
        } else {
            super.closeScreen();
        }
    }

    /**
     * Works in place on the list it is given. It removes entries that fail the search, inserts a
     * heading row before each new day keyed by CreateDate, and then merges any ledger entries
     * under matching headings. It returns at once on a null list, and a null ledger counts as
     * empty.
     */
    public void applyFiltersAndDates(ArrayList<JSONObject> transactions, ArrayList<JSONObject> ledger) {
        if (transactions == null)
            return;

        // Used for adding a row to label the transaction date.
        Calendar todayCal = DateTimes.currentAdelaideCalendar();

        todayCal.set(Calendar.HOUR_OF_DAY, 0);
        todayCal.set(Calendar.MINUTE, 0);
        todayCal.set(Calendar.SECOND, 0);
        todayCal.set(Calendar.MILLISECOND, 0);
        long todayStart = todayCal.getTime().getTime();

        // 24 * 3600 * 1000 is 86,400,000, which fits in an int before widening. sevenDaysAgo is
        // the same six-day cut-off that buildDateRow uses.
        long msPerDay = 24 * 3600 * 1000;
        long sevenDaysAgo = todayStart - (6 * msPerDay);

        // Lower-cased search term
        String lookFor;
        double searchAmount;
        if (searchTerm == null)
            lookFor = null;
        else
            lookFor = searchTerm.toLowerCase().trim();

        int sign = searchSign;

        if (ledger == null)
            ledger = new ArrayList<>();

        // ---------------------------------------------------------------------------------------
        // The following section deals with the actual transaction list
        // ---------------------------------------------------------------------------------------
        // A term that is not a number gets a value no amount is expected to equal
        if (lookFor != null) {
            try {
                // For example, "$12.50" becomes 12.5, "-20" becomes -20.0, and "coffee" falls to
                // the catch.
                searchAmount = Double.parseDouble(lookFor.replace("$", ""));
            } catch (NumberFormatException e) {
                searchAmount = 99999999;
            }
        } else {
            searchAmount = 99999999;
        }
        Date prevDate = null;
        for (int i = 0; i < transactions.size(); i++) {
            JSONObject transaction = transactions.get(i);
            String dateRow = transaction.optString("DateRow", "");
            String createDate = transaction.optString("CreateDate", "");
            // An entry that already has a valid DateRow and CreateDate is an existing heading, and
            // its date seeds prevDate so the same day does not get a second heading.
            if (DateValidator.isValidDate(dateRow) && DateValidator.isValidDate(createDate) && !StringExtensionsKtKt.isNullOrEmptyString(createDate)) {
                prevDate = StringExtensionsKtKt.parseDate(createDate, useUtcParsing);
            }
            createDate = transaction.optString("CreateDate", "");

            // Entries without a usable CreateDate are left in place untouched and get no heading.
            if (DateValidator.isPlaceholder(createDate) || StringExtensionsKtKt.isNullOrEmptyString(createDate)) {
                continue;
            }

            // Missing amounts default to -1, so they never equal a positive search amount and
            // always fail the sign tests below.
            double creditAmount = transaction.optDouble("CreditAmount", -1);
            double debitAmount = transaction.optDouble("DebitAmount", -1);
            if (lookFor != null) {

                boolean textMatch = transaction.optString("Description", "*").toLowerCase(Locale.US).contains(lookFor);

                if (transaction.optString("LongDescription", "*").toLowerCase(Locale.US).contains(lookFor))
                    textMatch = true;

                if (transaction.optString("TransactionCodeDescription", "*").toLowerCase(Locale.US).contains(lookFor))
                    textMatch = true;

                if (transaction.optString("MerchantName", "").toLowerCase(Locale.US).contains(lookFor))
                    textMatch = true;

                // Amounts must match exactly as doubles: a term of "12.5" matches an amount of
                // 12.5 but not 12.51.
                if (searchAmount > 0 && (searchAmount == creditAmount || searchAmount == debitAmount))
                    textMatch = true;

                // A negative search amount keeps the debit of that size
                boolean negativeDebitMatch = searchAmount < 0 && searchAmount == -debitAmount;

                if (!negativeDebitMatch && !textMatch) {
                    transactions.remove(i);
                    i--;
                    continue;
                }
            }

            // The bounds apply to the larger of the two amounts, and a value equal to a bound is
            // kept. With min 50 and max 100, a largest amount of 100 stays, while a debit of 30
            // with no credit (max 30) is removed.
            double max = Math.max(creditAmount, debitAmount);
            if (searchMin > 0 && (max < searchMin)) {
                transactions.remove(i);
                i--;
                continue;
            }

            if (searchMax > 0 && max > searchMax) {
                transactions.remove(i);
                i--;
                continue;
            }

            // A positive sign keeps only entries whose credit is at least 0.001, and a negative
            // sign does the same for debits.
            if (sign != 0) {
                if (sign > 0) {
                    if (transaction.optDouble("CreditAmount", -1) < 0.001) {
                        transactions.remove(i);
                        i--;
                        continue;
                    }
                } else {
                    if (transaction.optDouble("DebitAmount", -1) < 0.001) {
                        transactions.remove(i);
                        i--;
                        continue;
                    }
                }
            }

            Date currTransactionDate = StringExtensionsKtKt.parseDate(createDate, useUtcParsing);
            // A heading is added for the first kept entry and whenever the day changes from the
            // previous entry or heading.
            boolean hasDateRow = prevDate == null || !isSameDay(currTransactionDate, prevDate);

            if (hasDateRow) {
                String dateLabel = currTransactionDate.getTime() < sevenDaysAgo ? olderDateFormat.format(currTransactionDate) : recentDateFormat.format(currTransactionDate);
                if (appConfig.isUppercaseDates()) {
                    dateLabel = dateLabel.toUpperCase(Locale.US);
                }

                JSONObject dateRowObj = new JSONObject();
                try {
                    dateRowObj.put("CreateDate", createDate);
                    dateRowObj.put("DateRow", dateLabel);
                    // The heading borrows the balance of the first transaction under it, which
                    // LedgerAdapter shows when showBalanceColumn is on.
                    dateRowObj.put("Balance", transaction.optString("Balance"));
                    // Inserting at i pushes the transaction to i + 1; the extra increment makes
                    // the loop's next step move past it instead of visiting it again.
                    transactions.add(i, dateRowObj);
                    i++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            prevDate = currTransactionDate;

        }

        // ---------------------------------------------------------------------------------------
        // The following section deals with the ledger records (uncleared transactions)
        // ---------------------------------------------------------------------------------------
        for (int i = 0; i < ledger.size(); i++) {
            JSONObject transaction = ledger.get(i);
            String unclearedDate = transaction.optString("EffectiveDate", "");

            // A missing or invalid EffectiveDate leaves the current time, so the entry lines up
            // with the first heading that is not in the future.
            Date unclearedDateObj = new Date();
            if (DateValidator.isValidDate(unclearedDate) && !StringExtensionsKtKt.isNullOrEmptyString(unclearedDate)) {
                unclearedDateObj = StringExtensionsKtKt.parseDate(unclearedDate, useUtcParsing);
            }

            for (int k = 0; k < transactions.size(); k++) {
                JSONObject transactionObj = transactions.get(k);
                String dateRow = transactionObj.optString("DateRow", "");
                String createDate = transactionObj.optString("CreateDate", "");
                if (DateValidator.isValidDate(dateRow) && DateValidator.isValidDate(createDate) && !StringExtensionsKtKt.isNullOrEmptyString(createDate)) {
                    Date nextDate = StringExtensionsKtKt.parseDate(createDate, useUtcParsing);
                    // The comparison uses full timestamps, not days, so a heading from the same
                    // day but an earlier time counts as before and gets a new heading inserted in
                    // front of it.
                    if (nextDate != null && !nextDate.after(unclearedDateObj)) {

                        if (nextDate.before(unclearedDateObj)) {
                            String dateLabel = unclearedDateObj.getTime() < sevenDaysAgo ? olderDateFormat.format(unclearedDateObj) : recentDateFormat.format(unclearedDateObj);
                            if (appConfig.isUppercaseDates()) {
                                dateLabel = dateLabel.toUpperCase(Locale.US);
                            }
                            JSONObject dateRowObj = new JSONObject();
                            try {
                                dateRowObj.put("CreateDate", unclearedDate);
                                dateRowObj.put("DateRow", dateLabel);
                                // The new heading takes its balance from the heading it is placed
                                // in front of.
                                dateRowObj.put("Balance", transactionObj.optString("Balance"));

                                transactions.add(k, dateRowObj);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        k++;
                        transactions.add(k, transaction);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only reloads the spinner. Matching the selected account against fresh records happens in the
     * fetch made from onCreate.
     */
    public void loadAccounts() {
        accountRepository.fetchBasicAccounts().subscribe(
                accounts -> {
                    refreshAccountSpinner(accounts);
                },
                throwable -> {
                    Logger.log(throwable);
                }
        );
    }


    /**
     * Refuses when there is no account, when paging has stopped after repeated empty pages, or
     * while any transaction request is running. Results come back through onMoreTransactionsLoaded
     * or onMoreTransactionsError.
     */
    public void loadMoreTransactions(final String i_AccountID) {
        if (i_AccountID == null)
            return;

        if (emptyPageCount > emptyPageLimit)
            return;

        if (transactionsLoading) {
            return;
        }

        transactionsLoading = true;
        updateLoadingIndicator();

        AnalyticsTracker.instance.trackEvent("Accounts", "More transactions", null);

        TransactionRepository repo = TransactionRepository.getInstance();
        // A pageNumber of 0 or 1 asks for 30 days, and 2 or more asks for 90.
        int requestDays = (pageNumber > 1) ? 90 : 30;
        repo.requestTransactionsForDays(i_AccountID, requestDays).subscribe(
                jsonObject -> onMoreTransactionsLoaded(i_AccountID, jsonObject),
                throwable -> onMoreTransactionsError(throwable)
        );
    }


    /**
     * Shares transactionsLoading with paging, so a pull-to-refresh while a page is loading is
     * refused. It resets neither pageNumber nor emptyPageCount.
     */
    public void refreshTransactions(final String accountID) {
        if (accountID == null)
            return;

        if (transactionsLoading) {
            return;
        }

        transactionsLoading = true;
        updateLoadingIndicator();

        TransactionRepository.getInstance().requestRecentTransactions(accountID).subscribe(
                response -> onTransactionsLoaded(accountID, response),
                throwable -> onTransactionsError(throwable)
        );
    }

    /**
     * Not guarded by transactionsLoading and does not touch the loading indicator; failures go
     * only to showError.
     */
    public void fetchLedger(final String accountID) {
        if (accountID == null)
            return;

        TransactionRepository.getInstance().requestUnclearedFunds(accountID).subscribe(
                response -> onLedgerLoaded(accountID, response),
                throwable -> showError(throwable)
        );
    }

    /**
     * Either date being null gives false, so callers treat it as a new day. The comparison uses
     * default-zone calendars and checks year and day-of-year, so the last day of one year and the
     * first day of the next compare as different.
     */
    public boolean isSameDay(@Nullable Date date1, @Nullable Date date2) {
        if (date1 == null) {
            return false;
        }
        if (date2 == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    public void setTransactionIcon(final ImageView iconView, final String descriptionText) {
        Drawable iconNPP = ContextCompat.getDrawable(this, Drawables.ic_npp);
        Drawable iconATM = ContextCompat.getDrawable(this, Drawables.ic_atm);
        Drawable iconBpay = ContextCompat.getDrawable(this, Drawables.ic_bpay);
        Drawable iconBank = ContextCompat.getDrawable(this, Drawables.ic_bank);
        Drawable iconCheque = ContextCompat.getDrawable(this, Drawables.ic_cheque);
        Drawable iconVisa = ContextCompat.getDrawable(this, Drawables.ic_visa);
        Drawable iconDirectDebit = ContextCompat.getDrawable(this, Drawables.ic_direct_debit);
        Drawable iconKart = ContextCompat.getDrawable(this, Drawables.ic_eftpos);
        Drawable iconFee = ContextCompat.getDrawable(this, Drawables.ic_fee);
        Drawable iconGiro = ContextCompat.getDrawable(this, Drawables.ic_giro);
        Drawable iconInterest = ContextCompat.getDrawable(this, Drawables.ic_interest);
        Drawable iconPayWave = ContextCompat.getDrawable(this, Drawables.ic_paywave);
        Drawable iconTransfer = ContextCompat.getDrawable(this, Drawables.ic_transfer);
        Drawable iconSplit = ContextCompat.getDrawable(this, Drawables.ic_split);

        // Pad it and remove "-" and "#" to capture all instances of "one", "one-one" and "one#one"
        String desc = " " + descriptionText.toLowerCase(Locale.US).replace("-", " ").replace("#", " ") + " ";

        // Checks run in this order and the first match wins. For example, a description of "Direct
        // Debit-Gym" becomes " direct debit gym " and matches the direct-debit check before any
        // later keyword. Anything that matches nothing gets the bank icon.
        if (desc.contains(" osko ") || desc.contains(" npp out ")) {
            iconView.setImageDrawable(iconNPP);
        } else if (desc.contains(" direct debit ")) {
            iconView.setImageDrawable(iconDirectDebit);
        } else if (desc.contains(" direct credit ")) {
            iconView.setImageDrawable(iconBank);
        } else if (desc.contains(" deposit ")) {
            iconView.setImageDrawable(iconBank);
        } else if (desc.contains(" visa ")) {
            iconView.setImageDrawable(iconVisa);
        } else if (desc.contains(" pos ") || desc.contains(" eftpos ")) {
            iconView.setImageDrawable(iconKart);
        } else if (desc.contains(" ib eft ")) {
            iconView.setImageDrawable(iconBank);
        } else if (desc.contains(" bpay ")) {
            iconView.setImageDrawable(iconBpay);
        } else if (desc.contains(" home loan ")) {
            iconView.setImageDrawable(iconBank);
        } else if (desc.contains(" atm ") || desc.contains(" rediatm ")) {
            iconView.setImageDrawable(iconATM);
        } else if (desc.contains(" tfr ")) {
            iconView.setImageDrawable(iconTransfer);
        } else if (desc.contains(" cheque ")) {
            iconView.setImageDrawable(iconCheque);
        } else if (desc.contains(" interest ")) {
            iconView.setImageDrawable(iconInterest);
        } else if (desc.contains(" giro ")) {
            iconView.setImageDrawable(iconGiro);
        } else if (desc.contains(" paywave ")) {
            iconView.setImageDrawable(iconPayWave);
        } else if (desc.contains(" charge ")) {
            iconView.setImageDrawable(iconFee);
        } else if (desc.contains(" split ")) {
            iconView.setImageDrawable(iconSplit);
        } else {
            iconView.setImageDrawable(iconBank);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_accounts);

        // Result launchers must be registered before the activity is started, which is why this
        // runs in onCreate.
        this.searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> this.onSearchResult(result));

        this.quickPayButton = findViewById(Ids.quick_pay_button);
        toolbar = findViewById(Ids.toolbar);
        this.accountInfoSheet = findViewById(Ids.account_information_sheet);

        transferButton = findViewById(Ids.transfer_button);
        transferButton.setOnClickListener(this::onTransferClick);

        payAnyoneButton = findViewById(Ids.pay_anyone_button);
        payAnyoneButton.setOnClickListener(this::onPayAnyoneClick);

        bpayButton = findViewById(Ids.bpay_button);
        bpayButton.setOnClickListener(this::onBpayClick);

        internationalButton = findViewById(Ids.international_button);
        internationalButton.setOnClickListener(this::onInternationalClick);

        setAutoLogoutAllowed(true);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        /*
            Transaction list expandable list view
         */
        Boolean isMerchantLookupEnabled = null;
        // The two adapters are wrapped in a single ConcatenatedExpandableListAdapter, and
        // onTransactionGroupClick reads rows through that wrapper.
        transactionAdapter = new ConcatenatedExpandableListAdapter(new AccountTransactionsAdapter(), new LedgerAdapter());

        transactionList = findViewById(Ids.transaction_list);
        transactionList.setAdapter(transactionAdapter);

        DAConfiguration config = featureService.getConfig();
        if (config != null) {
            isMerchantLookupEnabled = config.getMerchantLookupEnabled();
        }
        // The onboarding dialog needs the remote merchant-lookup flag to be non-null and true, the
        // app toggle on, and the user not to have seen it. It is marked as shown right after the
        // commit, so it appears once.
        if (isMerchantLookupEnabled != null && isMerchantLookupEnabled && appConfig.isLwcOnboardingEnabled() && !accountRepository.hasSeenLwcOnboarding()) {
            ScrollDialogFragment dialog = new ScrollDialogFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(dialog, "LwcOnboardingFragment")
                    .commit();

            accountRepository.markLwcOnboardingDisplayed();
        }

        transactionList.setOnGroupClickListener((parent, view, groupPosition, id) -> onTransactionGroupClick(parent, view, groupPosition, id));

        rootLayout = findViewById(Ids.root_layout);

        payOverlayContainer = findViewById(Ids.pay_overlay_container);
        overlayCloseButton = findViewById(Ids.close_overlay_button);
        overlayCloseButton.setOnClickListener(this::closePayOverlay);

        // Heading labels then use the repository's time zone, matching how dates are parsed.
        if (useUtcParsing) {
            recentDateFormat.setTimeZone(TransactionRepository.getInstance().timeZone);
            olderDateFormat.setTimeZone(TransactionRepository.getInstance().timeZone);
        }

        searchStatusText = findViewById(Ids.search_status_text);

        accountSpinner = findViewById(Ids.accounts_spinner);
        // The spinner can also be disabled later by onAccountsLoaded when only one account exists.
        accountSpinner.setEnabled(!appConfig.isSpinnerLocked());
        accountSpinner.setQuickActionListener(accnID -> showAccountInfo(accnID));

        swipeRefresh = findViewById(Ids.swipe_refresh);
        swipeRefresh.setOnRefreshListener(() -> onRefresh());

        // The intent's account seeds the selection. Transactions for it are first requested by
        // onResume, which runs after onCreate.
        loadAccountFromIntent(getIntent());
        selectedAccountNumber = selectedAccount == null ? null : selectedAccount.getAccountNumber();
        accountSpinner.selectAccount(selectedAccountNumber);

        // Unlike loadAccounts, this fetch matches the loaded accounts against the selected number
        // to refresh selectedAccount and the quick-pay buttons.
        accountRepository.fetchBasicAccounts().subscribe(
                accounts -> onAccountsLoaded(accounts),
                throwable -> Logger.log(throwable)
        );

        accountSpinner.setAccountsSpinnerListener(accountData -> onAccountSelected(accountData));

        findViewById(Ids.failed_payments_banner).setOnClickListener(this::onFailedPaymentsClick);
        quickPayButton.setOnClickListener(this::onQuickPayClick);
        // A quick action on a spinner row opens the pay overlay anchored on that row.
        accountSpinner.getAdapter().setQuickActionListener(this::animateOpenPayOverlay);
    }

    @Override
    public boolean onCreateOptionsMenu(@NonNull Menu menu) {
        getMenuInflater().inflate(Menus.menu_accounts, menu);

        MenuItem closeSearchItem = menu.findItem(Ids.action_clear_search);
        MenuItem searchItem = menu.findItem(Ids.action_search);

        boolean pelviBexVisible = selectedAccount != null && appConfig.isPelviBexEnabled() && selectedAccount.getAccountType() != null && appConfig.containsCategory(selectedAccount.getAccountType());

        MenuItem tracker = menu.findItem(Ids.action_spend_tracker);
        tracker.setVisible(pelviBexVisible);

        // Any active filter (a term, a sign, or a positive bound) swaps the search item for the
        // clear-search item.
        if( searchTerm==null && searchSign==0 && !(searchMin>0) && !(searchMax>0))
        {
            closeSearchItem.setVisible(false);
            searchItem.setVisible(true);
        } else
        {
            closeSearchItem.setVisible(true);
            searchItem.setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == Ids.action_search) {
            Intent intent = new Intent(AccountsActivity.this, SearchActivity.class);
            if (this.searchLauncher != null)
                launchWithResult(intent, this.searchLauncher);
        }
        if (id == Ids.action_clear_search) {
            this.searchMin = 0;
            this.searchMax = 0;
            this.searchSign = 0;
            this.searchTerm = null;
            searchStatusText.setVisibility(View.GONE);
            showAccountTransactions(this.selectedAccountNumber);
            if (appConfig.isLedgerEnabled()) {
                showLedger(this.selectedAccountNumber);
            }
            invalidateOptionsMenu();
            AnalyticsTracker.instance.trackEvent("Accounts", "Search", "Cancelled");
        }

        if(id == Ids.action_spend_tracker)
        {
            Intent intent = new Intent(AccountsActivity.this, PelviBexActivity.class);
            // Depends on selectedAccount being set, which the menu ensures by hiding this item
            // when it is null.
            intent.putExtra("accountnumber", selectedAccount.getAccountNumber());
            intent.putExtra("accountDescription", selectedAccount.getName());
            launchIntent(intent, AuthWebViewHelper.INSTANCE.create(this));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadAccounts();
        refreshTransactions(this.selectedAccountNumber);
        if (appConfig.isLedgerEnabled()) {
            fetchLedger(this.selectedAccountNumber);
        }
        if (appConfig.isFailedPaymentsEnabled()) {
            refreshFailedPaymentsBanner();
        }
    }

    @Override
    public String getScreenName() {
        return getString(Strings.accounts_screen_name);
    }

    /**
     * loadingProgress stays null until LedgerAdapter binds its loading row, so calls made before
     * that do nothing.
     */
    public void updateLoadingIndicator() {
        if (loadingProgress != null) {
            loadingProgress.setVisibility(transactionsLoading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void handleAuthResult(int requestType, ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && requestType == 0 && result.getData() != null) {
            Logger.log("An activity started by me (accounts activity) finished with RESULT_OK.");

            this.searchSign = result.getData().getIntExtra("SearchSign", 0);
            String tempSearch = result.getData().getStringExtra("SearchTerm");
            if (tempSearch != null && tempSearch.trim().length() > 0) {
                this.searchTerm = tempSearch;
                AnalyticsTracker.instance.trackEvent("Accounts", "Search", "Word");
            } else {
                this.searchTerm = null;
            }

            // Negative bounds from the search screen are stored as positive values.
            this.searchMin = Math.abs(result.getData().getDoubleExtra("SearchMin", 0));
            this.searchMax = Math.abs(result.getData().getDoubleExtra("SearchMax", 0));

            // The status line changes only when a sign or a term is set. For example, sign -1 with
            // term "rent" shows "Showing only debits matching 'rent'.", and sign 0 with no term
            // shows "Showing all transactions."
            if (this.searchSign != 0 || this.searchTerm != null) {
                String sign_str = "all transactions";

                if (this.searchSign > 0) {
                    AnalyticsTracker.instance.trackEvent("Accounts", "Search", "Credits");
                    sign_str = "only credits";
                }
                if (this.searchSign < 0) {
                    AnalyticsTracker.instance.trackEvent("Accounts", "Search", "Debits");
                    sign_str = "only debits";
                }

                String search_str;
                if (this.searchTerm == null)
                    search_str = ".";
                else
                    search_str = " matching '" + this.searchTerm + "'.";

                searchStatusText.setText("Showing " + sign_str + search_str);
                searchStatusText.setVisibility(View.VISIBLE);
            }

            showAccountTransactions(selectedAccountNumber);
            if (appConfig.isLedgerEnabled()) {
                showLedger(selectedAccountNumber);
            }

            invalidateOptionsMenu();
        } else {
            super.handleAuthResult(requestType, result);
        }
    }

    /**
     * Also sets selectedAccountNumber. On a cache miss it requests a page, and because
     * applyFiltersAndDates then returns at once on null, only LedgerAdapter's loading row is drawn
     * until the response arrives.
     */
    public void showAccountTransactions(final String accnor) {
        this.selectedAccountNumber = accnor;
        this.transactions = TransactionRepository.getInstance().getTransactions(accnor);

        if (this.transactions == null) {
            loadMoreTransactions(accnor);
        } else {
            // Copy so filtering leaves the cached list untouched
            this.transactions = new ArrayList<>(this.transactions);
        }

        // In the combined layout, the filtered uncleared entries are merged into the history under
        // their date headings.
        if (appConfig.isCombinedTransactions()) {
            this.applyFiltersAndDates(this.transactions, this.filteredTransactions);
        } else {
            this.applyFiltersAndDates(this.transactions, null);
        }

        transactionAdapter.notifyDataSetChanged();
        refreshFailedPaymentsBanner();
    }

    public void showLedger(final String accountNumber) {
        this.selectedAccountNumber = accountNumber;

        // On a cache miss the ledger is requested and filteredTransactions stays null, which the
        // adapters treat as no uncleared rows.
        this.filteredTransactions = TransactionRepository.getInstance().getUnclearedFunds(accountNumber);

        if (this.filteredTransactions == null) {
            fetchLedger(accountNumber);
        } else {
            this.filteredTransactions = this.filterTransactions(this.filteredTransactions);

            // The header object goes at index 0 only in the separate layout and only when there
            // are entries; AccountTransactionsAdapter treats position 0 as that header.
            if (!appConfig.isSimpleLayout() && !appConfig.isCombinedTransactions() && !filteredTransactions.isEmpty()) {
                try {
                    JSONObject groupHeader = new JSONObject().put("title", "title");
                    filteredTransactions.add(0, groupHeader);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (appConfig.isCombinedTransactions()) {
            // The merge changes the list it is given, so the combined view is rebuilt from a fresh
            // copy of the cache with the newly filtered ledger.
            ArrayList<JSONObject> cached = TransactionRepository.getInstance().getTransactions(accountNumber);
            this.transactions = cached == null ? null : new ArrayList<>(cached);
            this.applyFiltersAndDates(this.transactions, this.filteredTransactions);
        }

        transactionAdapter.notifyDataSetChanged();
    }

    /**
     * Draws filteredTransactions in three layouts. In the simple layout there is one header group
     * with every entry as a child. In the combined layout there is at most one header group and no
     * entries. Otherwise each entry is its own group, after the header at index 0.
     */
    private class AccountTransactionsAdapter extends BaseExpandableListAdapter {
        /**
         * Formats the availability date line, using Locale.UK and the pattern from the app
         * configuration.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat(appConfig.getTransactionDateFormat(), Locale.UK);

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Ignores groupPosition, because children exist only in the simple layout, where there
            // is a single group.
            return filteredTransactions.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            return filteredTransactions.get(childPosition).has("DateRow") ? 1 : 0;
        }

        @Override
        public int getChildTypeCount() {
            return 2;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final JSONObject transaction = (JSONObject) getChild(groupPosition, childPosition);

            if (transaction.has("DateRow")) {
                convertView = View.inflate(AccountsActivity.this, Layouts.item_ledger_date_row, null);
                TextView dateRow = convertView.findViewById(Ids.date_text);

                String dateText = transaction.optString("DateRow");
                dateRow.setText(dateText);
            } else {
                convertView = View.inflate(AccountsActivity.this, Layouts.item_ledger_transaction, null);
                ImageView iconView = convertView.findViewById(Ids.transaction_icon);
                TextView dateText = convertView.findViewById(Ids.description_text);
                TextView amountText = convertView.findViewById(Ids.amount_text);

                // With split amounts, a positive credit shows as is and otherwise the debit is
                // negated; for example, credit 0 and debit 25 format -25. Without split amounts,
                // the single Amount is negated, so 25 also formats as -25.
                final String correctAmountValue;
                if (appConfig.usesSplitAmounts()) {
                    double creditAmount = transaction.optDouble("CreditAmount", 0.0);
                    double debitAmount = transaction.optDouble("DebitAmount", 0.0);

                    if (creditAmount > 0) {
                        correctAmountValue = TransactionRepository.getInstance().amountFormat.format(creditAmount);

                    } else {
                        correctAmountValue = TransactionRepository.getInstance().amountFormat.format(-debitAmount);

                    }
                } else {
                    double amount = transaction.optDouble("Amount", 0.0);
                    correctAmountValue = TransactionRepository.getInstance().amountFormat.format(-amount);
                }

                final String desc = transaction.optString("MerchantName", "")+" "+transaction.optString("Description", "");

                if (appConfig.showUncollectedIcon() && iconView != null) {
                    if (transaction.has("UncollectedFundType")) {
                        Drawable iconUncollected = ContextCompat.getDrawable(AccountsActivity.this, Drawables.ic_uncollected);

                        iconView.setImageDrawable(iconUncollected);
                        iconView.setVisibility(View.VISIBLE);
                    }
                }

                if (dateText != null)
                    dateText.setText(desc);
                if (amountText != null)
                    amountText.setText(correctAmountValue);

                TransactionRepository.getInstance().setAmountText(correctAmountValue, amountText);
            }

            return convertView;

        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Outside the simple layout, entries are groups rather than children.
            if (appConfig.isSimpleLayout())
                return filteredTransactions == null ? 0 : filteredTransactions.size();

            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null in the simple and combined layouts, so getGroupView must not read the
            // row in those cases.
            if (appConfig.isSimpleLayout())
                return null;

            return appConfig.isCombinedTransactions() ? null : filteredTransactions.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            if (appConfig.isSimpleLayout())
                return 1;

            if (appConfig.isCombinedTransactions()) {
                // The combined header appears only when the repository's count text for the
                // account exists and is not "0".
                String unclearedCount = TransactionRepository.getInstance().unclearedCounts.get(selectedAccountNumber);
                return (unclearedCount != null && !unclearedCount.equalsIgnoreCase("0")) ? 1 : 0;
            }

            return filteredTransactions == null ? 0 : filteredTransactions.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupType(int groupPosition) {
            if (appConfig.isSimpleLayout())
                return 4;

            // The first group is the ledger header
            if (groupPosition == 0) {
                return 5;
            }

            return filteredTransactions.get(groupPosition).has("DateRow") ? 3 : 4;
        }

        @Override
        public int getGroupTypeCount() {
            if (appConfig.isSimpleLayout()) {
                return 1;
            }

            return 3;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final JSONObject transaction = (JSONObject) getGroup(groupPosition);

            // The order of these checks matters: in the simple and combined layouts the row is
            // null, and the || stops before transaction.has is called.
            if (appConfig.isSimpleLayout() || appConfig.isCombinedTransactions() || transaction.has("title")) {
                convertView = View.inflate(AccountsActivity.this, Layouts.item_ledger_header, null);

                TextView labelText = convertView.findViewById(Ids.description_text);
                TextView amountText = convertView.findViewById(Ids.amount_text);
                // The header shows a fixed label, plus the repository's uncleared count text once
                // the ledger list exists.
                labelText.setText(Strings.uncleared_funds);
                if (filteredTransactions != null) {
                    String ledgerCount = TransactionRepository.getInstance().unclearedCounts.get(selectedAccountNumber);
                    if (ledgerCount != null) {
                        amountText.setText(ledgerCount);
                    }
                }
            } else if (transaction.has("DateRow")) {
                convertView = View.inflate(AccountsActivity.this, Layouts.item_ledger_date_row, null);
                TextView dateText = convertView.findViewById(Ids.date_text);
                TextView balanceText = convertView.findViewById(Ids.amount_text);
                String text = transaction.optString("DateRow");
                dateText.setText(text);
                balanceText.setText("");
            } else {
                convertView = View.inflate(AccountsActivity.this, Layouts.item_ledger_transaction, null);
                ImageView iconView = convertView.findViewById(Ids.transaction_icon);
                TextView dateText = convertView.findViewById(Ids.description_text);
                TextView amountText = convertView.findViewById(Ids.amount_text);
                TextView effectiveDateText = convertView.findViewById(Ids.availability_date_text);

                // The availability line starts hidden and shows only when AvailabilityDate is
                // valid and non-empty.
                if (appConfig.showAvailabilityDate()) {
                    final String availabilityDate = transaction.optString("AvailabilityDate","");
                    effectiveDateText.setVisibility(View.GONE);

                    if (DateValidator.isValidDate(availabilityDate) && !StringExtensionsKtKt.isNullOrEmptyString(availabilityDate)) {
                        String text = sdf.format(StringExtensionsKtKt.parseDate(availabilityDate, useUtcParsing));
                        if (text != null) {
                            effectiveDateText.setText(text);
                            effectiveDateText.setVisibility(View.VISIBLE);
                        }
                    }
                }

                final String correctAmountValue;

                if (appConfig.usesSplitAmounts()) {
                    double creditAmount = transaction.optDouble("CreditAmount", 0.0);
                    double debitAmount = transaction.optDouble("DebitAmount", 0.0);

                    if (creditAmount > 0) {
                        correctAmountValue = TransactionRepository.getInstance().amountFormat.format(creditAmount);

                    } else {
                        correctAmountValue = TransactionRepository.getInstance().amountFormat.format(-debitAmount);

                    }
                } else {
                    correctAmountValue = TransactionRepository.getInstance().amountFormat.format(-transaction.optDouble("Amount", 0.0));
                }

                final String desc = (transaction.optString("MerchantName", "") +" "+transaction.optString("Description", "")).trim();

                if (appConfig.showUncollectedIcon() && iconView != null) {
                    if (transaction.has("UncollectedFundType")) {
                        Drawable iconUncollected = ContextCompat.getDrawable(AccountsActivity.this, Drawables.ic_uncollected);

                        iconView.setImageDrawable(iconUncollected);
                        iconView.setVisibility(View.VISIBLE);
                    }
                }

                if (dateText != null)
                    dateText.setText(desc);

                if (amountText != null)
                    amountText.setText(correctAmountValue);

                TransactionRepository.getInstance().setAmountText(correctAmountValue, amountText);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * Draws the transactions list as groups with no children, followed by one loading row.
     * Distinct group types let the list reuse convertView only for a row of the same kind.
     */
    private class LedgerAdapter extends BaseExpandableListAdapter {
        private SimpleDateFormat dateFormat = new SimpleDateFormat(appConfig.getLedgerDateFormat(), Locale.UK);

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns null for the trailing loading row, which onTransactionGroupClick then
            // ignores.
            return transactions != null && groupPosition < transactions.size() ? transactions.get(groupPosition) : null;
        }

        @Override
        public int getGroupCount() {
            // One extra group for the loading row, so a null list still shows just that row.
            return transactions == null ? 1 : transactions.size() + 1;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupType(int groupPosition) {
            // 0 is a transaction, 1 a heading and 2 the loading row.
            if (transactions != null && groupPosition < transactions.size()) {
                return transactions.get(groupPosition).has("DateRow") ? 1 : 0;
            }
            return 2;
        }

        @Override
        public int getGroupTypeCount() {
            return 3;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Each qualifying bind raises pageNumber before the call, even when
            // loadMoreTransactions then returns early because of the empty-page limit or a missing
            // account.
            if (groupPosition >= getGroupCount() - prefetchOffset && !transactionsLoading) {
                pageNumber++;
                loadMoreTransactions(selectedAccountNumber);
            }

            if (transactions != null && groupPosition < transactions.size()) {
                JSONObject data = transactions.get(groupPosition);

                if (data.has("DateRow")) {
                    if (convertView == null) {
                        convertView = View.inflate(AccountsActivity.this, Layouts.item_transaction_date_row, null);
                    }
                    TextView dateText = convertView.findViewById(Ids.description_text);
                    TextView balanceText = convertView.findViewById(Ids.amount_text);
                    String text = data.optString("DateRow");
                    dateText.setText(text);
                    // The heading's borrowed balance is shown only when the balance column is
                    // enabled.
                    String balances = appConfig.showBalanceColumn() ? data.optString("Balance") : "";
                    balanceText.setText(balances);
                } else {
                    if (convertView == null) {
                        convertView = View.inflate(AccountsActivity.this, Layouts.item_transaction, null);
                    }
                    ImageView iconView = convertView.findViewById(Ids.transaction_icon);
                    TextView dateText = convertView.findViewById(Ids.description_text);
                    TextView amountText = convertView.findViewById(Ids.amount_text);

                    double debitAmount = data.optDouble("DebitAmount", 0);
                    double creditAmount = data.optDouble("CreditAmount", 0);
                    String text;

                    // Missing amounts count as 0, so an entry with neither shows 0 in the credit
                    // colour. A debit of 40 with no credit shows -40 in the debit colour.
                    if (creditAmount >= debitAmount) {
                        text = TransactionRepository.getInstance().amountFormat.format(creditAmount);
                        amountText.setTextColor(ContextCompat.getColor(AccountsActivity.this, Colors.credit_amount));
                    } else {
                        text = TransactionRepository.getInstance().amountFormat.format(-debitAmount);
                        amountText.setTextColor(ContextCompat.getColor(AccountsActivity.this, Colors.debit_amount));
                    }

                    // optString gives the text null both for a missing key and for a JSON null, so
                    // each "null" check moves on to the next field, and the last fallback is "No
                    // description".
                    String desc = data.optString("LongDescription", "null");

                    if (desc.compareToIgnoreCase("null") == 0) {
                        desc = data.optString("Description", "null");
                        if (desc.compareToIgnoreCase("null") == 0)
                            desc = data.optString("TransactionCodeDescription", "No description");
                    }


                    if (data.has("ChequeNumber")) {
                        String chequeNumberName = data.optString("ChequeNumber");
                        // Appends " #" and the cheque number unless the number is "0" or already
                        // appears in the text.
                        if (!chequeNumberName.equals("0") && !desc.contains(chequeNumberName))
                            desc += " #" + chequeNumberName;
                    }

                    String effectiveDate = data.optString("EffectiveDate", "null");
                    String createDate = data.optString("CreateDate", "null");

                    // An extra line with the effective date is added when it falls on a different
                    // day from the creation date.
                    if (effectiveDate.compareToIgnoreCase("null") != 0 && createDate.compareToIgnoreCase("null") != 0) {
                        if (!isSameDay(StringExtensionsKtKt.parseDate(createDate, useUtcParsing), StringExtensionsKtKt.parseDate(effectiveDate, useUtcParsing))) {
                            String line = System.getProperty("line.separator");
                            desc += line + "Effective Date: " + dateFormat.format(StringExtensionsKtKt.parseDate(effectiveDate, useUtcParsing));

                        }
                    }

                    if (iconView != null) {
                        // The icon is chosen from the full text, including any cheque number and
                        // effective-date line.
                        setTransactionIcon(iconView, desc);
                    }

                    // An uncollected entry replaces the text and the row styling; without split
                    // amounts its amount is shown as the negated Amount field.
                    if (data.has("UncollectedFundType")) {
                        desc = (data.optString("MerchantName", "") + " " +data.optString("Description", "")).trim();
                        convertView.setBackgroundColor(ContextCompat.getColor(AccountsActivity.this, Colors.uncollected_background));
                        convertView.findViewById(Ids.uncollected_indicator).setVisibility(View.VISIBLE);
                        convertView.findViewById(Ids.cleared_indicator).setVisibility(View.INVISIBLE);
                        amountText.setTextColor(ContextCompat.getColor(AccountsActivity.this, Colors.debit_amount));

                        if (iconView != null) {
                            iconView.setImageResource(Drawables.ic_uncollected);
                        }

                        String correctAmountValue = text;
                        if (!appConfig.usesSplitAmounts()) {
                            correctAmountValue = TransactionRepository.getInstance().amountFormat.format(-data.optDouble("Amount", 0.0));
                        }

                        text = correctAmountValue;
                    } else {
                        convertView.findViewById(Ids.uncollected_indicator).setVisibility(View.GONE);
                        convertView.setBackgroundColor(ContextCompat.getColor(AccountsActivity.this, Colors.transaction_background));
                        convertView.findViewById(Ids.cleared_indicator).setVisibility(View.VISIBLE);
                    }

                    if (dateText != null)
                        dateText.setText(desc);
                    amountText.setText(text);
                    boolean showUncollectedIcon = appConfig.showUncollectedIcon();
                    // This final visibility setting applies whatever icon was chosen above.
                    convertView.findViewById(Ids.transaction_icon).setVisibility(showUncollectedIcon ? View.VISIBLE : View.GONE);

                    TransactionRepository.getInstance().setAmountText(text, amountText);
                }

            } else {
                if (convertView == null) {
                    convertView = View.inflate(AccountsActivity.this, Layouts.item_loading, null);
                }
                // Keeps a reference to this row's progress bar so updateLoadingIndicator can show
                // or hide it later.
                loadingProgress = convertView.findViewById(Ids.loading_progress);
                updateLoadingIndicator();
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
