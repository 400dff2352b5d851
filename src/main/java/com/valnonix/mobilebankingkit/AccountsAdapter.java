/*
 * Binds a list of bank accounts to spinner rows and drop-down rows, and routes taps on a row's
 * buttons to listeners, screens and the share sheet. loadAccounts fetches the list from the
 * account service and, on success, stores it in a static field shared by every adapter instance,
 * then asks the views to redraw. getView and getDropDownView inflate a new row on each call and
 * hand it to bindAccountView, which fills in names, balances, colours and buttons. filterMode
 * decides through isEnabled which rows can be picked, and displayMode switches a row between the
 * action buttons and an alert count.
 */
package com.valnonix.mobilebankingkit;

import timber.log.Timber;
import io.reactivex.Single;

import analytics.AnalyticsTracker;
import app.data.FeatureToggles;
import app.deeplink.DeepLink;
import app.deeplink.DeepLinkParser;
import app.auth.FileUtilsKtKt;
import app.resources.AccountType;
import app.resources.DrawableIds;
import resources.IntegerIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ViewIds2;
import app.util.IntentUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.AccountService;
import com.valnonix.mobilebankingkit.service.MemberAlertsService;
import com.valnonix.mobilebankingkit.ui.alerts.AlertsActivity;
import com.valnonix.mobilebankingkit.ui.alerts.account.AccountAlertsActivity;
import com.valnonix.mobilebankingkit.ui.customview.NotificationBubble;

import java.util.List;

public class AccountsAdapter extends BaseAdapter implements SpinnerAdapter
{
    /**
     * Receives the account number of the row whose action button was tapped.
     */
    public interface AccountActionListener
    {
        void onAction(String action);
    }
    /**
     * Receives the quick-actions view that was tapped, after its press animation has started.
     */
    public interface QuickActionListener
    {
        void onQuickAction(View v);
    }

    /**
     * Static, so a load in any adapter replaces the list seen by all of them; it stays null until
     * the first load succeeds.
     */
    private static List<AccountBasicData> accounts;
    private Activity activity;
    private Context context;
    private FeatureToggles settings;
    /**
     * Fixed at construction; in compact mode the badge is hidden and no row transition is
     * attached.
     */
    private boolean compactMode;

    private AccountService accountRepository;

    private MemberAlertsService alertService;
    private boolean showQuickActions = true;
    private AccountActionListener actionListener;

    private QuickActionListener quickActionListener;

    /**
     * Holds one of the SELECTION_MODE values; the default 0 is SELECTION_MODE_ALL, so every row
     * starts enabled.
     */
    private int filterMode;
    /**
     * Both overwritten on each bind, so they refer to the views of the last row bound.
     */
    private View rowView;
    private ImageView badgeImage;

    /**
     * Only DISPLAY_MODE_ACTION and DISPLAY_MODE_ALERTS get their own branches in bindAccountView;
     * any other value shows the details icon instead.
     */
    private int displayMode = DISPLAY_MODE_ACTION;
    final static int DISPLAY_MODE_ACTION = 1;
    final static int DISPLAY_MODE_ALERTS = 2;

    /**
     * Values for filterMode, each tested against one account-type check in isEnabled.
     */
    final static int SELECTION_MODE_ALL = 0;
    final static int SELECTION_MODE_CURRENT = 1;
    final static int SELECTION_MODE_SAVINGS = 2;
    final static int SELECTION_MODE_CREDIT = 3;
    final static int SELECTION_MODE_INVESTMENT = 4;
    final static int SELECTION_MODE_LOANS = 5;
    final static int SELECTION_MODE_OTHER = 6;
    final static int SELECTION_MODE_MAX = 7;


    /**
     * Both services come from the service locator, and the activity serves as the context for
     * resources and as the parent for the activities started from a row.
     */
    public AccountsAdapter(Activity activity, boolean compactMode) {
        this.alertService = ServiceLocator.INSTANCE.getLocaleService();
        this.settings = FeatureToggles.Companion.getInstance();
        this.activity = activity;
        this.context = activity;
        this.compactMode = compactMode;
        this.accountRepository = ServiceLocator.INSTANCE.createSessionManager();
    }

    public void setActionListener(AccountActionListener actionListener) {
        this.actionListener = actionListener;
    }
    /**
     * Redraws the rows because the mode decides the buttons, margins and alert count each row
     * shows.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        notifyDataSetChanged();

    }

    /**
     * Redraws the rows so that the disabled background from isEnabled is applied to the new set of
     * rows.
     */
    public void setFilterMode(int mode) {
        filterMode = mode;
        notifyDataSetChanged();
    }
    
    /**
     * Returning false makes the list ask isEnabled for each row.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        if (accounts == null) {
            return 0;
        }
        return accounts.size();
    }
    /**
     * convertView is not reused; each call inflates a fresh drop-down row, and binding in
     * drop-down mode skips the shading, buttons and scheduled-payment lookup.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        View row = View.inflate(activity, LayoutIds.accountDropdownRow, null);

        bindAccountView(row, position, true);
        return row;
    }
    /**
     * Returns null for a null list or for a position at or past the end, for example position 3 of
     * a three-item list.
     */
    @Override
    public Object getItem(int position) {

        if (accounts == null || accounts.size() <= position) {
            return null;
        }

        return accounts.get(position);
    }

    /**
     * The id is just the position, so ids do not follow an account when the list is reloaded.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = View.inflate(activity, LayoutIds.accountRow, null);
        bindRow(row, position);

        return row;
    }
   /**
    * Asks the alert service whether the member is registered and picks the alerts screen from the
    * answer; an error is only logged.
    */
   private void openAlerts(AccountBasicData account) {
       alertService.isMemberRegistered()
               .subscribe(member -> launchAlerts(account, member), Timber::e);

    }
    private void fireAction(String account)
    {
        if (actionListener != null)
        {
            actionListener.onAction(account);
        }
    }

    /**
     * Does nothing when the deep link does not resolve; otherwise it passes the account number
     * under the "accountnumber" extra.
     */
    private void openScheduledPayments(String account) {

        DeepLink deepLink = DeepLinkParser.INSTANCE.resolve("mbk://accounts/scheduled");
        if (deepLink != null) {
            Intent intent = IntentUtils.intentForDeepLink (activity, deepLink);
            intent.putExtra("accountnumber", account);

            activity.startActivity(intent);
        }
    }

    /**
     * Scales each colour channel by factor and rounds it, caps it at 255 and keeps alpha; for
     * example r, g, b of 51, 102, 204 with factor 0.8 give 41, 82, 163, and with factor 1.5 give
     * 77, 153, 255.
     */
    private int darkenColor(int color, float factor) {
        int a = Color.alpha( color );
        int r = Math.round( Color.red( color ) * factor);
        int g = Math.round( Color.green( color ) * factor);
        int b = Math.round( Color.blue( color ) * factor);

        return Color.argb( a,
                Math.min( r, 255 ),
                Math.min( g, 255 ),
                Math.min( b, 255 ) );
    }


    /**
     * member is unboxed here; registered members get the per-account alerts screen with the
     * account as "SourceAccount", and others get the general alerts screen.
     */
    private void launchAlerts(AccountBasicData account, Boolean member) {
        if (member) {
            Intent intent = new Intent(activity, AccountAlertsActivity.class);
            intent.putExtra("SourceAccount", account);
            activity.startActivity(intent);
        }
        else {
            Intent intent = new Intent(activity, AlertsActivity.class);
            activity.startActivity(intent);

        }
    }

    /**
     * Only acts while account sharing is on; it logs an analytics event, then shares the account
     * name and a text built from the number prefix and account number.
     */
    private void shareDetails(AccountBasicData account, View row, View clickedView) {
        if(settings.isAccountSharingEnabled() == true){
            AnalyticsTracker.instance.trackEvent("Shared", "Account Details", null);
            String description = context.getString(ResourceIds.shareAccountDetailsText, settings.getAccountNumberPrefix(), account.getAccountNumber());

            FileUtilsKtKt.shareText(
                row.getContext(),
                "Share account details with...",
                account.getName() + " details",
                description);
        }
    }

    public void bindRow(View row, int position) {
	
	    bindAccountView(row, position, false);
    }
    /**
     * Requires position to be a valid index into the loaded list. inDropDown is true for the
     * spinner's drop-down rows and leaves out everything that only the main row layout has.
     */
    public void bindAccountView(View row, int position, boolean inDropDown) {
        AccountBasicData currentAccount = accounts.get(position);

        // A null entry leaves the freshly inflated row unbound.
        if (currentAccount == null) {
            return;
        }


        ImageView shareButton = row.findViewById(ViewIds2.shareButton);
        // The share drawable and click handler are only set while sharing is enabled.
        if(settings.isAccountSharingEnabled() == true) {
            if (shareButton != null) {
                shareButton.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.share));
            }

            row.findViewById(ViewIds2.shareButton).setOnClickListener(view -> shareDetails(currentAccount,row, view));
        }

        // Get the components
        ImageView icon = (ImageView) row.findViewById(ViewIds2.accountIcon);
        TextView nickname = (TextView) row.findViewById(ViewIds2.accountNickname);
        TextView value2 = (TextView) row.findViewById(ViewIds2.secondAmount);
        TextView value1 = (TextView) row.findViewById(ViewIds2.firstAmount);
	TextView account_number = (TextView) row.findViewById(ViewIds2.accountNumber);
        TextView alertsButton = (TextView) row.findViewById(ViewIds2.quickActionsButton);
        TextView scheduleButton = (TextView) row.findViewById(ViewIds2.scheduledButton);
        NotificationBubble bubble = (NotificationBubble) row.findViewById(ViewIds2.scheduledBubble);

        badgeImage = (ImageView) row.findViewById(ViewIds2.badge);

        String accountNumber = currentAccount.getAccountNumber();

        // Internal Nickname

        if (nickname != null) {
            nickname.setText(currentAccount.getName());
        }

	// With the prefix setting, both the shown text and the spoken content description come from
	// format strings that take the prefix and the number.
	if (settings.showsAccountNumberPrefix() == true) {
            if (account_number != null) {
                account_number.setText(context.getString(ResourceIds.accountNumberWithPrefix, settings.getAccountNumberPrefix(), currentAccount.getAccountNumber()));
                account_number.setContentDescription(context.getString(ResourceIds.accountNumberWithPrefixDescription, settings.getAccountNumberPrefix(), currentAccount.getAccountNumber()));
            }
        }

        else {
            if (account_number != null) {
                account_number.setText(currentAccount.getAccountNumber());
                account_number.setContentDescription(context.getString(ResourceIds.accountNumberDescription, currentAccount.getAccountNumber()));
            }
        }

        int accountTypeCode;
        // An account with no type falls back to the code in the default account type integer
        // resource.
        if (currentAccount.getAccountType() == null)
        {
            accountTypeCode = BankingApplication.getIntResource(IntegerIds.defaultAccountType);
        }
        else {
            accountTypeCode = currentAccount.getAccountType().getCode();
        }

        // Hide the quick action buttons when the account doesn't support them
        if (!accountRepository.isSelectableAccount(currentAccount)) {
            if (alertsButton != null) {
                alertsButton.setVisibility(View.GONE);
            }
            if (scheduleButton != null) {
                scheduleButton.setVisibility(View.GONE);
                bubble.setVisibility(View.GONE);
            }
        }

        // The first amount starts as the current balance and the second as the available balance.
        String amount1 = TransactionRepository.getInstance().amountFormat.format(currentAccount.getCurrentBalance());
        String amount2 = TransactionRepository.getInstance().amountFormat.format(currentAccount.getAvailableBalance());

        // Get the texts for the amounts
        String amountCaption1 = context.getString(ResourceIds.balanceCaption);
        String amountCaption2 = context.getString(ResourceIds.availableBalanceCaption);

        // For accounts that are backwards, swap the amounts and captions
        if (settings.getReversedAmountAccountTypes().contains(accountTypeCode)) {
            String accountText = amount1;
            amount1 = amount2;
            amount2 = accountText;

            amountCaption2 = context.getString(ResourceIds.balanceCaption);
            amountCaption1 = context.getString(ResourceIds.availableBalanceCaption);
        }

        // Hide the second amount for these account types
        if (settings.getSingleAmountAccountTypes().contains(accountTypeCode)) {
            // Runs after the swap, so for a type in both sets the first slot shows the available
            // balance and the current balance, now in the second slot, is blanked.
            amount2 = "";
            amountCaption2 = "";
        }


        TextView caption1 = (TextView) row.findViewById(ViewIds2.firstAmountCaption);
        TextView caption2 = (TextView) row.findViewById(ViewIds2.secondAmountCaption);

        // setAmountText gets even an empty amount, so the second value view is cleared rather than
        // left as inflated.
        if (value1 != null) {
            TransactionRepository.getInstance().setAmountText(amount1, value1);
        }

        if (value2 != null) {
            TransactionRepository.getInstance().setAmountText(amount2, value2);
        }
        if (caption1 != null) {
            caption1.setText(amountCaption1);
        }
        if (caption2 != null) {
            caption2.setText(amountCaption2);
        }


        AccountType accountType = AccountType.fromCode(accountTypeCode);
        // The row colour comes from the action background colour of the type code, while the icon
        // comes from the resource AccountType of the same code.
        int color = ContextCompat.getColor(context, app.account.actions.AccountType.Companion.fromCode(accountTypeCode).getActionBackgroundColor());

        icon.setImageResource(accountType.getIconResId());

        // Display the account colour
        LinearLayout cell = (LinearLayout) row.findViewById(ViewIds2.accountCell);

        // Layouts with an account cell colour only the cell, and others colour the whole row. A
        // row that isEnabled rejects has its colour replaced by the disabled background.
        if (cell != null) {
            cell.setBackgroundColor(color);
	    if (!isEnabled(position)) {
                cell.setBackgroundResource(DrawableIds.disabledAccount);
	    }
        }
	else {
            row.setBackgroundColor(color);
	    if (!isEnabled(position)) {
            	row.setBackgroundResource(DrawableIds.disabledAccount);
	    }
        }

        // The row and its shade each get a darker or lighter copy of the colour, set by the
        // primary and secondary shade factors.
        if (!inDropDown) {
            (row.findViewById(ViewIds2.accountRow)).setBackgroundColor(darkenColor(color, settings.getPrimaryShadeFactor()));
            (row.findViewById(ViewIds2.accountRowShade)).setBackgroundColor(darkenColor(color, settings.getSecondaryShadeFactor()));
        }

        // alert count
        TextView alertCount = (TextView) row.findViewById(ViewIds2.alertCount);
        if (displayMode == DISPLAY_MODE_ALERTS) {

            if (cell != null) {
                // Five density-independent pixels, truncated to whole pixels: 10 at density 2.0
                // and 13 at density 2.625.
                int padding = (int) (5 * context.getResources().getDisplayMetrics().density);

                // The cast requires the cell to sit directly inside a ConstraintLayout; the bottom
                // margin is 0.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cell.getLayoutParams();
                params.setMargins(padding, padding, padding, 0);

                cell.setLayoutParams(params);

            }
            // The count arrives asynchronously. A positive count is shown, while zero or an error
            // makes the view INVISIBLE, which keeps its space.
            alertService.observeAccountAlertCount(currentAccount.getAccountNumber()).subscribe(
                    alertCountReq -> {
                        if(alertCountReq > 0){
                            alertCount.setText(alertCountReq.toString());
                            alertCount.setVisibility(View.VISIBLE);
                        }else{
                            alertCount.setVisibility(View.INVISIBLE);
                        }
                    },
                    e -> {
                        alertCount.setVisibility(View.INVISIBLE);
                        Timber.e(e);
                    }
            );
        }
        else {
            // Outside alerts mode the count takes no space at all.
            alertCount.setVisibility(View.GONE);
        }

        if (!inDropDown) {
            // Action mode shows the share button, alerts mode hides share and details, and any
            // other mode shows the details icon.
            if (displayMode == DISPLAY_MODE_ACTION) {
                (row.findViewById(ViewIds2.shareButton)).setVisibility(View.VISIBLE);
            }
            else if (displayMode == DISPLAY_MODE_ALERTS) {
                row.findViewById(ViewIds2.shareButton).setVisibility(View.GONE);
                row.findViewById(ViewIds2.detailsIcon).setVisibility(View.GONE);
            }
            else {
                ImageView rIcon = (ImageView) row.findViewById(ViewIds2.detailsIcon);
                rIcon.setVisibility(View.VISIBLE);
                rIcon.setImageResource(DrawableIds.details);
            }

           // The bubble and schedule button start hidden, and reappear only if the lookup reports
           // at least one scheduled payment for a selectable account.
           if (bubble != null) {
               bubble.setVisibility(View.GONE);
	       if (scheduleButton != null) {
                   scheduleButton.setVisibility(View.GONE);
               }

               ServiceLocator.INSTANCE.getDeviceRegistrationService().countTransfersForAccount(accountNumber)
                       .subscribe(scheduledPaymentsCount -> {

                           if (scheduledPaymentsCount > 0 && accountRepository.isSelectableAccount(currentAccount)) {
                               if (scheduleButton != null) {
                                   scheduleButton.setVisibility(View.VISIBLE);
                               }
                               bubble.setVisibility(View.VISIBLE);

                               bubble.setTotalNoticications(scheduledPaymentsCount);
                           }

                       }, Timber::e);
           }

            // Each handler animates the press before acting. The action and schedule handlers take
            // the account number captured at bind time.
            row.findViewById(ViewIds2.quickActionsButton).setOnClickListener(view -> onMenuTapped(view));
            row.findViewById(ViewIds2.scheduledButton).setOnClickListener(view -> onScheduleTapped(accountNumber, view));

            row.findViewById(ViewIds2.actionButton).setOnClickListener(view -> onActionTapped(accountNumber, view));

            // With account alerts switched off, the alerts button is removed instead of getting a
            // handler.
            if (settings.isAccountAlertsEnabled()) {
            	row.findViewById(ViewIds2.alertsButton).setOnClickListener(view -> onAlertsTapped(currentAccount, view));
            } else {
            	row.findViewById(ViewIds2.alertsButton).setVisibility(View.GONE);
            }

            MotionLayout motionLayout = (MotionLayout) row.findViewById(ViewIds2.motionLayout);

            rowView = row.findViewById(ViewIds2.accountRow);

            // Both branches make the row clickable; only the full mode registers the row as a
            // click trigger of the row transition.
            if(compactMode == true) {
                rowView.setClickable(true);
                badgeImage.setVisibility(View.INVISIBLE);
            }
            else {
                rowView.setClickable(true);
                motionLayout.getTransition(ViewIds2.rowTransition).addOnClick(ViewIds2.accountRow, 17);
            }
        }

        // showQuickActions follows the enabled state of the spinner, so a disabled spinner with
        // sharing off drops the share button.
        if(showQuickActions == false && settings.isAccountSharingEnabled() == false) {
            row.findViewById(ViewIds2.shareButton).setVisibility(View.GONE);
        }

        // The type is resolved again from its code to get the two text colours. Nickname, first
        // amount and first caption get the header colour; the number and the second amount and
        // caption get the body colour.
        app.account.actions.AccountType type = app.account.actions.AccountType.Companion.fromCode(accountType.getCode());

        int headerTextColor = ContextCompat.getColor(context, type.getIconColor());
        int bodyTextColor = ContextCompat.getColor(context, type.getTextColor());

        // Apply default text colours to labels
        if (nickname != null) {
            nickname.setTextColor(headerTextColor);
        }

        if (account_number != null) {
            account_number.setTextColor(bodyTextColor);
        }

        if (value1 != null) {
            value1.setTextColor(headerTextColor);
        }

        if (value2 != null) {
            value2.setTextColor(bodyTextColor);
        }

        if (caption1 != null) {
            caption1.setTextColor(headerTextColor);
        }
        if (caption2 != null) {
            caption2.setTextColor(bodyTextColor);
        }
    }

    /**
     * The press is animated even when no quick-action listener is set.
     */
    private void onMenuTapped(View view)
    {
        BankingApplication.Companion.getInstance().animatePress(view);

        if (quickActionListener != null)
        {
            quickActionListener.onQuickAction(view);
        }

    }

    private void onScheduleTapped(String accountNumber, View view) {
        BankingApplication.Companion.getInstance().animatePress(view);

        openScheduledPayments(accountNumber);
    }

    private void onActionTapped(String accountNumber, View view) {
        BankingApplication.Companion.getInstance().animatePress(view);

        fireAction(accountNumber);
    }

    private void onAlertsTapped(AccountBasicData account, View view)
    {
        BankingApplication.Companion.getInstance().animatePress(view);

        openAlerts(account);
    }

    /**
     * SELECTION_MODE_ALL enables every row; any other mode enables a row only when the account
     * passes that mode's check, so a savings account under SELECTION_MODE_CURRENT is disabled. A
     * null entry, an out-of-range position or a mode outside 1–7 give false.
     */
    @Override
    public boolean isEnabled(int position) {
        if (filterMode == SELECTION_MODE_ALL) return true;
        {
            try {
                AccountBasicData account = accounts.get(position);
                if (account == null) {
                    return false;
                }

                if (filterMode == SELECTION_MODE_CURRENT &&
                        account.isCurrentAccount()) {
                    return true;
                }

                if (filterMode == SELECTION_MODE_SAVINGS &&
                        account.isSavingsAccount()) {
                    return true;
                }

                if (filterMode == SELECTION_MODE_CREDIT &&
                        account.isCreditAccount()) {
                    return true;
                }

                if (filterMode == SELECTION_MODE_INVESTMENT &&
                        account.isInvestmentAccount()) {
                    return true;
                }
                if (filterMode == SELECTION_MODE_LOANS &&
                    account.isLoanAccount()) {
                    return true;
                }

                if (filterMode == SELECTION_MODE_OTHER &&
                    account.isOtherAccount()) {
                    return true;
                }

                if (filterMode == SELECTION_MODE_MAX &&
                    account.isMaxModeAccount()) {
                    return true;
                }



            } catch (IndexOutOfBoundsException e) {
                // A position past the end of the list counts as disabled rather than failing.
                return false;
            }
        }
        return false;
    }

    /**
     * Only reached through loadAccounts.
     */
    private void setAccounts(List<AccountBasicData> theAccounts) {
        accounts = theAccounts;
        notifyDataSetChanged();
    }

    /**
     * Redraws the rows because this flag decides whether the share button can be hidden.
     */
    public void setShowQuickActions(boolean showQuickActions) {
        this.showQuickActions = showQuickActions;
        notifyDataSetChanged();
    }
    public void setQuickActionListener(QuickActionListener actionListener) {
        this.quickActionListener = actionListener;
    }
    /**
     * Nothing is fetched until the Single is subscribed, and each subscription fetches again.
     * doOnSuccess stores the list before subscribers receive it, so their callbacks already see
     * the new rows.
     */
    public Single<List<AccountBasicData>> loadAccounts() {
        return accountRepository.fetchBasicAccounts()
                .doOnSuccess(accounts -> setAccounts(accounts));
    }


}
