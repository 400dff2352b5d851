/*
 * Gives typed access to the views of the accounts screen layout, whose root is a FrameLayout.
 * Callers inflate it with inflate or inflateAndAttach, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up nine children by id in a fixed order and turns the
 * summary and app bar includes into their own binding objects. It builds the instance only when
 * every lookup succeeds; otherwise it throws and names the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.accounts.accounts.ActiveAccountsListView;
import com.valnonix.mobilebankingkit.ui.accounts.insurance.EmptyInsuranceView;
import com.valnonix.mobilebankingkit.ui.accounts.insurance.InsuranceListView;
import com.valnonix.mobilebankingkit.ui.customview.accountinformation.AccountInformationBottomSheetView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class AccountsScreenBinding implements ViewBinding {

    /**
     * The very View passed to bind, cast to FrameLayout, and what getRoot returns.
     */
    private final FrameLayout rootView;
    public final AccountInformationBottomSheetView accountInformationSheet;
    public final ActiveAccountsListView activeAccounts;
    public final BottomNavigationView bottomNavigation;
    public final ConstraintLayout container;
    /**
     * Nested binding built from the included summary view, so the summary's own children are
     * reached through this object.
     */
    public final SummaryBinding summary;
    public final EmptyInsuranceView emptyInsurance;
    public final InsuranceListView insuranceList;
    public final CoordinatorLayout coordinator;
    public final AppBarBinding2 appBar;

    /**
     * Private, so instances come only from bind, after every argument has been found non-null.
     */
    private AccountsScreenBinding(
            @NonNull FrameLayout rootView,
            @NonNull AccountInformationBottomSheetView bottomSheet,
            @NonNull ActiveAccountsListView rcvActiveAccounts,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull ConstraintLayout container,
            @NonNull SummaryBinding oneLineSummary,
            @NonNull EmptyInsuranceView emptyStateView,
            @NonNull InsuranceListView rcvInsuranceAccounts,
            @NonNull CoordinatorLayout rootLayout,
            @NonNull AppBarBinding2 appbarLayout
    ) {
        this.rootView = rootView;
        this.accountInformationSheet = bottomSheet;
        this.activeAccounts = rcvActiveAccounts;
        this.bottomNavigation = bottomNavigation;
        this.container = container;
        this.summary = oneLineSummary;
        this.emptyInsurance = emptyStateView;
        this.insuranceList = rcvInsuranceAccounts;
        this.coordinator = rootLayout;
        this.appBar = appbarLayout;
    }

    @NonNull
    public static AccountsScreenBinding bind(View view) {
        // Reassigned before each lookup so that, when a lookup returns null and control falls
        // through to the throw, it still holds the id that failed. For example, a missing bottom
        // navigation leaves ViewIds2.bottomNavigation here, that name goes into the message, and
        // the later ids are never looked up.
        int errorRetryButton;
        errorRetryButton = ViewIds2.accountInformationSheet;
        // findChildViewById returns null when no view under view has the id. The result is
        // assigned to the declared type, so a view of another class under that id fails with
        // ClassCastException, not the missing-view error.
        AccountInformationBottomSheetView bottomSheet = ViewBindings.findChildViewById(view, errorRetryButton);
        if (bottomSheet != null) {
            errorRetryButton = ViewIds2.activeAccounts;
            ActiveAccountsListView rcvActiveAccounts = ViewBindings.findChildViewById(view, errorRetryButton);
            if (rcvActiveAccounts != null) {
                errorRetryButton = ViewIds2.bottomNavigation;
                BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(view, errorRetryButton);
                if (bottomNavigation != null) {
                    errorRetryButton = ViewIds2.accountsContainer;
                    ConstraintLayout container = ViewBindings.findChildViewById(view, errorRetryButton);
                    if (container != null) {
                        errorRetryButton = ViewIds2.accountsSummary;
                        View oneLineSummary = ViewBindings.findChildViewById(view, errorRetryButton);
                        if (oneLineSummary != null) {
                            // The included summary is bound as soon as its root is found, so any
                            // failure inside SummaryBinding.bind surfaces before the later ids of
                            // this screen are checked.
                            SummaryBinding summaryBinding = SummaryBinding.bind(oneLineSummary);
                            errorRetryButton = ViewIds2.emptyInsurance;
                            EmptyInsuranceView emptyStateView = ViewBindings.findChildViewById(view, errorRetryButton);
                            if (emptyStateView != null) {
                                errorRetryButton = ViewIds2.insuranceList;
                                InsuranceListView rcvInsuranceAccounts = ViewBindings.findChildViewById(view, errorRetryButton);
                                if (rcvInsuranceAccounts != null) {
                                    errorRetryButton = ViewIds2.accountsCoordinator;
                                    CoordinatorLayout rootLayout = ViewBindings.findChildViewById(view, errorRetryButton);
                                    if (rootLayout != null) {
                                        errorRetryButton = ViewIds2.accountsAppBar;
                                        View appbarView = ViewBindings.findChildViewById(view, errorRetryButton);
                                        if (appbarView != null) {
                                            AppBarBinding2 appbarLayout = AppBarBinding2.bind(appbarView);

                                            // The root is cast, not looked up. A layout whose root
                                            // is not a FrameLayout therefore fails here with
                                            // ClassCastException even when every child was found.
                                            return new AccountsScreenBinding(
                                                    (FrameLayout) view,
                                                    bottomSheet,
                                                    rcvActiveAccounts,
                                                    bottomNavigation,
                                                    container,
                                                    summaryBinding,
                                                    emptyStateView,
                                                    rcvInsuranceAccounts,
                                                    rootLayout,
                                                    appbarLayout
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountsScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout parameters from a container and is not
        // attached anywhere.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static AccountsScreenBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false. The parent only supplies layout parameters, and this
        // ensures root is the layout's own root view, which bind casts.
        View root = inflater.inflate(ResourceIdsPrimary.accountsScreen, parent, false);
        if (attachToParent) {
            // The parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }
}
