/*
 * Binds the activity_h layout, a ConstraintLayout root with a NestedScrollView, header texts, a
 * toolbar, two buttons, an image, amount and balance texts, a LoadingOverlayView, two summary
 * blocks and an included mainToolbar. Both inflate overloads end in bind, which checks eighteen
 * ids in a fixed order, one nested if per id. It constructs the binding only when all are present.
 * A missing id makes bind fall out of the nesting and throw NullPointerException naming that id.
 * The constructor is private and every field is final, so each reference is non-null and fixed for
 * the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.R;

/**
 * View binding for a scrollable layout with an included toolbar.
 */
public final class ScrollableScreenBinding implements ViewBinding {
    /**
     * Set from the root passed to bind after it is cast to ConstraintLayout, and returned by
     * getRoot.
     */
    private final ConstraintLayout rootLayout;

    /**
     * Bound from id layoutH, the first id bind checks.
     */
    public final ConstraintLayout contentLayout;

    public final TextView headerView;

    public final TextView subheaderView;

    /**
     * LinearLayoutCompat with id toolbarH, separate from the included mainToolbar held by
     * includedBinding.
     */
    public final LinearLayoutCompat toolbar;

    public final Button primaryButton;

    /**
     * ImageView with id h_imagek.
     */
    public final ImageView logoView;

    public final Button secondaryButton;

    /**
     * Holds the TextView with id totalPayableAmount.
     */
    public final TextView amountView;

    /**
     * Holds the TextView with id totalBalance.
     */
    public final TextView balanceView;

    /**
     * The view with id loadingOverlay must be a LoadingOverlayView, or the generic lookup in bind
     * throws ClassCastException at assignment.
     */
    public final LoadingOverlayView loadingOverlay;

    /**
     * ConstraintLayout with id transactionDataSummary. The two fields that follow come from
     * transactionDate and transactionTime.
     */
    public final ConstraintLayout summaryLayout;

    /**
     * Holds the TextView with id transactionDate.
     */
    public final TextView summaryTitle;

    /**
     * Holds the TextView with id transactionTime.
     */
    public final TextView summaryValue;

    /**
     * ConstraintLayout with id t_totalAmountSummary. footerTitle and footerValue hold
     * t_amountLabel and t_amountValue.
     */
    public final ConstraintLayout footerLayout;

    public final TextView footerTitle;

    public final TextView footerValue;

    /**
     * NestedScrollView with id transactionScrollView, the second-to-last lookup in bind.
     */
    public final NestedScrollView scrollView;

    /**
     * Binding for the included mainToolbar layout, created by AppBarBinding2.bind from the view
     * found under root.
     */
    public final AppBarBinding2 includedBinding;

    private ScrollableScreenBinding(
            final ConstraintLayout root,
            final ConstraintLayout contentLayout,
            final TextView headerView,
            final TextView subheaderView,
            final LinearLayoutCompat toolbar,
            final Button primaryButton,
            final ImageView logoView,
            final Button secondaryButton,
            final TextView amountView,
            final TextView balanceView,
            final LoadingOverlayView loadingOverlay,
            final ConstraintLayout summaryLayout,
            final TextView summaryTitle,
            final TextView summaryValue,
            final ConstraintLayout footerLayout,
            final TextView footerTitle,
            final TextView footerValue,
            final NestedScrollView scrollView,
            final AppBarBinding2 includedBinding
    ) {
        this.rootLayout = root;
        this.contentLayout = contentLayout;
        this.headerView = headerView;
        this.subheaderView = subheaderView;
        this.toolbar = toolbar;
        this.primaryButton = primaryButton;
        this.logoView = logoView;
        this.secondaryButton = secondaryButton;
        this.amountView = amountView;
        this.balanceView = balanceView;
        this.loadingOverlay = loadingOverlay;
        this.summaryLayout = summaryLayout;
        this.summaryTitle = summaryTitle;
        this.summaryValue = summaryValue;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.footerValue = footerValue;
        this.scrollView = scrollView;
        this.includedBinding = includedBinding;
    }

    /**
     * Each of the eighteen lookups runs only after all earlier ones returned non-null, following
     * the nested ifs below and ending with transactionScrollView and mainToolbar.
     */
    public static ScrollableScreenBinding bind(final View root) {
        // viewId is overwritten before every lookup. If transactionTime is missing, viewId equals
        // R.id.transactionTime when control reaches the throw, so the message names it and the
        // five later ids go unchecked.
        int viewId = R.id.layoutH;
        // findChildViewById infers its return type from the target variable, so a view with id
        // layoutH that is not a ConstraintLayout throws ClassCastException here, not the
        // missing-view error.
        final ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, viewId);
        if (contentLayout != null) {
            viewId = R.id.h_text_header1;
            final TextView headerView = ViewBindings.findChildViewById(root, viewId);
            if (headerView != null) {
                viewId = R.id.h_text_header2;
                final TextView subheaderView = ViewBindings.findChildViewById(root, viewId);
                if (subheaderView != null) {
                    viewId = R.id.toolbarH;
                    final LinearLayoutCompat toolbar = ViewBindings.findChildViewById(root, viewId);
                    if (toolbar != null) {
                        viewId = R.id.h_button1;
                        final Button primaryButton = ViewBindings.findChildViewById(root, viewId);
                        if (primaryButton != null) {
                            viewId = R.id.h_imagek;
                            final ImageView logoView = ViewBindings.findChildViewById(root, viewId);
                            if (logoView != null) {
                                viewId = R.id.h_button2;
                                final Button secondaryButton = ViewBindings.findChildViewById(root, viewId);
                                if (secondaryButton != null) {
                                    viewId = R.id.totalPayableAmount;
                                    final TextView amountView = ViewBindings.findChildViewById(root, viewId);
                                    if (amountView != null) {
                                        viewId = R.id.totalBalance;
                                        final TextView balanceView = ViewBindings.findChildViewById(root, viewId);
                                        if (balanceView != null) {
                                            viewId = R.id.loadingOverlay;
                                            final LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(root, viewId);
                                            if (loadingOverlay != null) {
                                                viewId = R.id.transactionDataSummary;
                                                final ConstraintLayout summaryLayout = ViewBindings.findChildViewById(root, viewId);
                                                if (summaryLayout != null) {
                                                    viewId = R.id.transactionDate;
                                                    final TextView summaryTitle = ViewBindings.findChildViewById(root, viewId);
                                                    if (summaryTitle != null) {
                                                        viewId = R.id.transactionTime;
                                                        final TextView summaryValue = ViewBindings.findChildViewById(root, viewId);
                                                        if (summaryValue != null) {
                                                            viewId = R.id.t_totalAmountSummary;
                                                            final ConstraintLayout footerLayout = ViewBindings.findChildViewById(root, viewId);
                                                            if (footerLayout != null) {
                                                                viewId = R.id.t_amountLabel;
                                                                final TextView footerTitle = ViewBindings.findChildViewById(root, viewId);
                                                                if (footerTitle != null) {
                                                                    viewId = R.id.t_amountValue;
                                                                    final TextView footerValue = ViewBindings.findChildViewById(root, viewId);
                                                                    if (footerValue != null) {
                                                                        viewId = R.id.transactionScrollView;
                                                                        final NestedScrollView scrollView = ViewBindings.findChildViewById(root, viewId);
                                                                        if (scrollView != null) {
                                                                            viewId = R.id.mainToolbar;
                                                                            // The included layout is looked up last. Its root
                                                                            // comes back as an untyped View, and binding its
                                                                            // children is left to AppBarBinding2.
                                                                            final View includedView = ViewBindings.findChildViewById(root, viewId);
                                                                            if (includedView != null) {
                                                                                // Anything AppBarBinding2.bind throws propagates
                                                                                // unchanged. No partial binding is built.
                                                                                final AppBarBinding2 includedBinding = AppBarBinding2.bind(includedView);
                                                                                // Cast after every lookup and the included bind; a
                                                                                // root that is not a ConstraintLayout throws
                                                                                // ClassCastException here.
                                                                                return new ScrollableScreenBinding(
                                                                                        (ConstraintLayout) root,
                                                                                        contentLayout,
                                                                                        headerView,
                                                                                        subheaderView,
                                                                                        toolbar,
                                                                                        primaryButton,
                                                                                        logoView,
                                                                                        secondaryButton,
                                                                                        amountView,
                                                                                        balanceView,
                                                                                        loadingOverlay,
                                                                                        summaryLayout,
                                                                                        summaryTitle,
                                                                                        summaryValue,
                                                                                        footerLayout,
                                                                                        footerTitle,
                                                                                        footerValue,
                                                                                        scrollView,
                                                                                        includedBinding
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only by falling out of the nesting, so exactly one missing id is reported even
        // if several are absent.
        final String message = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    /**
     * Inflates without a parent, so the root gets no container layout params and is not attached.
     */
    public static ScrollableScreenBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollableScreenBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // The layout is inflated with attachToRoot false even when attaching is requested, because
        // inflate with true would return the parent and bind would cast and search the wrong view.
        // parent still supplies the root's layout params.
        final View root = inflater.inflate(R.layout.activity_h, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the cast root from bind, the view inflate produced, not the parent it may have
        // been added to.
        return this.rootLayout;
    }
}
