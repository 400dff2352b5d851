/*
 * Binds a transaction list layout made of title, subtitle, date, amount, balance and status texts,
 * filter and empty containers, a content ConstraintLayout, a RecyclerView and a retry button.
 * inflate builds the tree from ResourceIdsPrimary.transactionList, optionally adds it to a parent,
 * and passes the root to bind. bind looks up all eleven children in order and builds the holder
 * only when every lookup succeeds. A missing child ends bind with an exception naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TransactionListBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView balanceText;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final LinearLayout filterContainer;

    /**
     * bind only locates this RecyclerView; nothing in this class sets its adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView transactionList;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView dateText;

    /**
     * Parameter order mirrors the lookup order in bind, so a new view must be inserted at matching
     * positions here and in the final constructor call.
     */
    private TransactionListBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView dateText, @NonNull TextView amountText,
            @NonNull TextView balanceText, @NonNull LinearLayout filterContainer,
            @NonNull LinearLayout emptyContainer, @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView transactionList, @NonNull Button retryButton, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.amountText = amountText;
        this.balanceText = balanceText;
        this.filterContainer = filterContainer;
        this.emptyContainer = emptyContainer;
        this.contentLayout = contentLayout;
        this.transactionList = transactionList;
        this.retryButton = retryButton;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * If the first five text views and the filter container are found but
     * ViewIds2.transactionEmptyContainer is absent, the seventh check breaks with id set to that
     * value. The last four lookups never run, and the message names the empty container's
     * resource.
     */
    @NonNull
    public static TransactionListBinding3 bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // Several ids here carry a transaction prefix that the field names lack, so match
            // fields to the layout by these ids.
            id = ViewIds2.transactionTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds2.transactionSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds2.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = ViewIds2.transactionAmountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds2.balanceText;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            id = ViewIds2.filterContainer;
            LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingId;
            }

            id = ViewIds2.transactionEmptyContainer;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }

            id = ViewIds2.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds2.transactionList;
            // A view under this id that is not a RecyclerView fails with a ClassCastException at
            // this assignment rather than taking the missing-view path.
            RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
            if (transactionList == null) {
                break missingId;
            }

            id = ViewIds2.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = ViewIds2.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            // The root is cast only after all eleven lookups succeeded, so a root of another type
            // fails here, not in the missing-view branch.
            return new TransactionListBinding3((ConstraintLayout) rootView, titleText, subtitleText, dateText,
                    amountText, balanceText, filterContainer, emptyContainer, contentLayout, transactionList,
                    retryButton, statusText);
        }
        // Reached only through a break, when id names the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TransactionListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes inflate return the layout root rather than parent, which bind needs;
        // attaching is done explicitly below.
        View root = inflater.inflate(ResourceIdsPrimary.transactionList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
