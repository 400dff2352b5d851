/*
 * Gives typed access to the twenty required views of the ResourceIdsPrimary.dashboard layout under
 * a ConstraintLayout root. These are an action button, a RecyclerView, header, empty-state,
 * summary and footer groups, a loading overlay, a ScrollView and an included row bound through
 * AppBarBinding2. Both inflate overloads end in bind, which looks the views up in the same order
 * as the fields. bind returns a binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException carrying the resource name of the first view not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DashboardBinding4 implements ViewBinding {
    /**
     * Not exposed as a field; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button actionButton;

    /**
     * Only the reference is held; nothing in this class sets an adapter or layout manager on the
     * list.
     */
    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final ConstraintLayout emptyStateLayout;

    @NonNull
    public final ImageView emptyStateIcon;

    @NonNull
    public final TextView emptyStateText;

    @NonNull
    public final LoadingOverlayView loadingOverlay;

    @NonNull
    public final ConstraintLayout summaryLayout;

    @NonNull
    public final ScrollView scrollContainer;

    @NonNull
    public final TextView summaryTitle;

    @NonNull
    public final ImageView summaryIcon;

    @NonNull
    public final TextView summaryAmount;

    @NonNull
    public final TextView summaryDate;

    @NonNull
    public final TextView summaryStatus;

    /**
     * Holds the child binding built by AppBarBinding2.bind from the view under
     * ViewIds2.includedRow, not that view itself.
     */
    @NonNull
    public final AppBarBinding2 includedRow;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final TextView footerText;

    /**
     * The argument order must match the call at the end of bind. There are seven TextView, four
     * ImageView and four ConstraintLayout child parameters, so swapping two neighbours of the same
     * type would still compile and silently point fields at the wrong views.
     */
    private DashboardBinding4(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
            @NonNull RecyclerView itemsList, @NonNull ConstraintLayout contentLayout,
            @NonNull TextView headerTitle, @NonNull ImageView headerIcon,
            @NonNull ConstraintLayout emptyStateLayout, @NonNull ImageView emptyStateIcon,
            @NonNull TextView emptyStateText, @NonNull LoadingOverlayView loadingOverlay,
            @NonNull ConstraintLayout summaryLayout, @NonNull ScrollView scrollContainer,
            @NonNull TextView summaryTitle, @NonNull ImageView summaryIcon,
            @NonNull TextView summaryAmount, @NonNull TextView summaryDate,
            @NonNull TextView summaryStatus, @NonNull AppBarBinding2 includedRow,
            @NonNull ConstraintLayout footerLayout, @NonNull ImageView footerIcon,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.itemsList = itemsList;
        this.contentLayout = contentLayout;
        this.headerTitle = headerTitle;
        this.headerIcon = headerIcon;
        this.emptyStateLayout = emptyStateLayout;
        this.emptyStateIcon = emptyStateIcon;
        this.emptyStateText = emptyStateText;
        this.loadingOverlay = loadingOverlay;
        this.summaryLayout = summaryLayout;
        this.scrollContainer = scrollContainer;
        this.summaryTitle = summaryTitle;
        this.summaryIcon = summaryIcon;
        this.summaryAmount = summaryAmount;
        this.summaryDate = summaryDate;
        this.summaryStatus = summaryStatus;
        this.includedRow = includedRow;
        this.footerLayout = footerLayout;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the concrete root
     * without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardBinding4 inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root is neither attached nor given parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as the inflated root, while the parent still
        // supplies layout params; attachment is done by hand next.
        View root = inflater.inflate(ResourceIdsPrimary.dashboard, parent, false);
        // Calling with attachToParent true and a null parent makes addView throw
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches below rootView and never matches rootView itself, so
     * every ID here must belong to a descendant.
     */
    @NonNull
    public static DashboardBinding4 bind(@NonNull View rootView) {
        // A missing view breaks out to the shared error below.
        int id;
        // Lookups run in field order, and id is reassigned before each one. For example, if the
        // summary date is absent, the first fourteen views are found, id ends as
        // ViewIds2.summaryDate, and the three footer views are never searched for.
        missingId: {
            id = ViewIds2.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds2.itemsList;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = ViewIds2.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds2.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = ViewIds2.headerIcon;
            ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = ViewIds2.emptyStateLayout;
            ConstraintLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateLayout == null) {
                break missingId;
            }

            id = ViewIds2.emptyStateIcon;
            ImageView emptyStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateIcon == null) {
                break missingId;
            }

            id = ViewIds2.emptyStateText;
            TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateText == null) {
                break missingId;
            }

            id = ViewIds2.loadingOverlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            id = ViewIds2.summaryLayout;
            ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }

            id = ViewIds2.scrollContainer;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            id = ViewIds2.summaryTitle;
            TextView summaryTitle = ViewBindings.findChildViewById(rootView, id);
            if (summaryTitle == null) {
                break missingId;
            }

            id = ViewIds2.summaryIcon;
            ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
            if (summaryIcon == null) {
                break missingId;
            }

            id = ViewIds2.summaryAmount;
            TextView summaryAmount = ViewBindings.findChildViewById(rootView, id);
            if (summaryAmount == null) {
                break missingId;
            }

            id = ViewIds2.summaryDate;
            TextView summaryDate = ViewBindings.findChildViewById(rootView, id);
            if (summaryDate == null) {
                break missingId;
            }

            id = ViewIds2.summaryStatus;
            TextView summaryStatus = ViewBindings.findChildViewById(rootView, id);
            if (summaryStatus == null) {
                break missingId;
            }

            id = ViewIds2.includedRow;
            // Fetched as a plain View because only its root is needed to build the included
            // binding.
            View includedRow = ViewBindings.findChildViewById(rootView, id);
            if (includedRow == null) {
                break missingId;
            }
            // This runs before the footer lookups, so a failure inside AppBarBinding2.bind
            // surfaces ahead of any missing footer view.
            AppBarBinding2 binding_includedRow = AppBarBinding2.bind(includedRow);

            id = ViewIds2.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds2.footerIcon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            id = ViewIds2.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes after all child lookups, so an inflated root of
            // another type fails with ClassCastException only once every child is present.
            return new DashboardBinding4((ConstraintLayout) rootView, actionButton, itemsList,
                    contentLayout, headerTitle, headerIcon, emptyStateLayout, emptyStateIcon,
                    emptyStateText, loadingOverlay, summaryLayout, scrollContainer, summaryTitle,
                    summaryIcon, summaryAmount, summaryDate, summaryStatus, binding_includedRow,
                    footerLayout, footerIcon, footerText);
        }
        // Converts the failing numeric ID to its package:type/name form for the message.
        // getResourceName throws Resources.NotFoundException instead if the ID is not in these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
