/*
 * Compound ConstraintLayout that shows one account as a card: name, subtitle, two labelled
 * balances, a type icon and theme colours. Both constructors run init, which inflates the layout,
 * finds the child views and reads a badge flag from XML attributes. setAccount then fetches the
 * account's basic data through AccountService and binds it when the result arrives. Binding reads
 * FeatureToggles for an optional subtitle prefix, a list of type codes whose two balances are
 * swapped and a list whose second balance is blanked; colours come from the theme for the type
 * code.
 */
package com.valnonix.mobilebankingkit.ui.customview;

import app.resources.AccountType;

import colors.ColorUtils;

import app.data.FeatureToggles;

import app.resources.AttrResources;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.valnonix.mobilebankingkit.BankingApplication;
import com.valnonix.mobilebankingkit.TransactionRepository;
import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.service.AccountService;
import com.valnonix.mobilebankingkit.service.ServiceLocator;

import app.logging.Logger2;


public class AccountCardView extends ConstraintLayout {

    private TextView nameView;
    private TextView subtitleView;

    private TextView firstLabelView;
    private TextView firstAmountView;

    private TextView secondLabelView;
    private TextView secondAmountView;

    private ImageView iconView;
    private View accentView;
    private View backgroundView;
    private ImageView badgeView;

    private View rootView;
    private Context viewContext;

    /**
     * Read at every bind; its id and priority lists are matched against the numeric account type
     * code.
     */
    private FeatureToggles settings = FeatureToggles.Companion.getInstance();
    /**
     * Obtained when the view is constructed and used only by setAccount.
     */
    private AccountService accountService = ServiceLocator.INSTANCE.createSessionManager();
    /**
     * Type code of the last bound account, or the default type resource when the account has no
     * type.
     */
    private int accountType;

    private AccountBasicData account;

    /**
     * init runs after super so the child views exist before setAccount can bind into them.
     */
    public AccountCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AccountCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {

        viewContext = context;

        // With this view passed as root, inflate attaches the layout's children to this view and
        // returns it, so rootView is this view.
        rootView = View.inflate(context, ResourceIdsPrimary.accountCardLayout, this);

        // Assign field references
        nameView = rootView.findViewById(ViewIds2.nameView);
        subtitleView = rootView.findViewById(ViewIds2.subtitleView);
        firstLabelView = rootView.findViewById(ViewIds2.firstLabelView);
        firstAmountView = rootView.findViewById(ViewIds2.firstAmountView);
        secondLabelView = rootView.findViewById(ViewIds2.secondLabelView);
        secondAmountView = rootView.findViewById(ViewIds2.secondAmountView);
        iconView = rootView.findViewById(ViewIds2.iconView);
        accentView = rootView.findViewById(ViewIds2.accentView);
        backgroundView = rootView.findViewById(ViewIds2.backgroundView);
        badgeView = rootView.findViewById(ViewIds2.badgeView);

        // Get values from XML
        Resources.Theme theme = context.getTheme();
        // The attributes are read once here; recycle must follow so the TypedArray is returned to
        // the system.
        TypedArray a = theme.obtainStyledAttributes(attrs, AttrResources.accountCardViewAttrs, 0, 0);
        boolean isBadgeVisible = a.getBoolean(AttrResources.accountCardViewShowBadge, false);
        a.recycle();
        // Badge visibility is fixed here from XML with a default of hidden, and binding never
        // changes it.
        badgeView.setVisibility(isBadgeVisible ? VISIBLE : GONE);
    }

    /**
     * The same string is the lookup key for fetchBasicAccount and the subtitle shown on the card.
     * Binding happens when the service emits; an error is only logged, so the card keeps whatever
     * it showed before.
     */
    public void setAccount(final String subtitle) {
        accountService.fetchBasicAccount(subtitle)
                .subscribe(accountBasicData -> bindAccount(subtitle, accountBasicData), Logger2::logError);
    }

    private void bindAccount(String subtitle, AccountBasicData account) {

        // Set the values
        this.account = account;

        // When enabled, the subtitle is built from the format resource with the toggle's subtitle
        // text followed by the given string.
        if (settings.isSubtitleEnabled())
            subtitleView.setText(viewContext.getString(ResourceIds.accountSubtitleFormat, settings.getSubtitleText(), subtitle));
        else subtitleView.setText(subtitle);
        nameView.setText(account.getName());

        accountType = account.getAccountType() == null ? BankingApplication.getIntResource(LayoutIds.defaultAccountType)
                : account.getAccountType().getCode();

        // balance holds the formatted available balance and availableBalance the formatted current
        // balance, so by default the first row shows available under the primary label and the
        // second shows current under the secondary label.
        String balance = TransactionRepository.getInstance().amountFormat.format(account.getAvailableBalance());
        String availableBalance = TransactionRepository.getInstance().amountFormat.format(account.getCurrentBalance());

        // retrieve initial labels and balance fields
        String balanceLabel = viewContext.getString(ResourceIds.primaryLabel);
        String availableBalanceLabel = viewContext.getString(ResourceIds.secondaryLabel);


        // swap the two fields if the account id is in the id list
        if (settings.getIdList().contains(accountType)) {
            balanceLabel = viewContext.getString(ResourceIds.secondaryLabel);
            availableBalanceLabel = viewContext.getString(ResourceIds.primaryLabel);

            String additionalBalance = availableBalance;
            availableBalance = balance;
            balance = additionalBalance;
        }
        // if the account is listed in priority list, set the secondary fields as empty
        if (settings.getPriorityIds().contains(accountType)) {
            availableBalance = "";
            availableBalanceLabel = "";
        }

        // set amount text

        TransactionRepository.getInstance().setAmountText(balance, firstAmountView);
        TransactionRepository.getInstance().setAmountText(availableBalance, secondAmountView);

        // set label and amount fields

        firstLabelView.setText(balanceLabel);
        secondLabelView.setText(availableBalanceLabel);

        // Set icon and background for the account type
        AccountType resourceType = AccountType.fromCode(this.accountType);
        final app.account.actions.AccountType accountTheme = app.account.actions.AccountType.Companion.fromCode(resourceType.getCode());
        iconView.setImageResource(resourceType.getIconResId());
        backgroundView.setBackgroundResource(accountTheme.getActionBackgroundColor());
        // The accent uses the same colour as the background, with the alpha taken from the
        // toggles' dim alpha.
        accentView.setBackgroundColor(ColorUtils.withAlpha(ContextCompat.getColor(viewContext, accountTheme.getActionBackgroundColor()), settings.getDimAlpha()));

        // Set accent colors
        int textColor = accountTheme.getIconColor();
        int primaryColor = accountTheme.getTextColor();
        applyTextColors(textColor, primaryColor);
    }

    /**
     * Takes colour resource ids, not colour values, and resolves them against the view's context
     * before applying them.
     */
    private void applyTextColors(int textColorId, int primaryColorId) {
        int textColor = ContextCompat.getColor(viewContext, textColorId);
        int primaryTextColor = ContextCompat.getColor(viewContext, primaryColorId);
        nameView.setTextColor(textColor);
        subtitleView.setTextColor(primaryTextColor);
        firstAmountView.setTextColor(textColor);
        secondAmountView.setTextColor(primaryTextColor);
        firstLabelView.setTextColor(primaryTextColor);
        secondLabelView.setTextColor(primaryTextColor);
    }
}
