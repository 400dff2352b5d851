/*
 * Binds a ConstraintLayout-rooted layout by resolving eleven required descendants into public
 * final fields. These include two Guidelines, a plain divider View and two nested
 * ConstraintLayouts. inflate builds the tree from its layout resource and bind runs the lookups in
 * a fixed order. The first absent id stops the search, and the method then throws a
 * NullPointerException carrying that id's resource name. getRoot returns the inflated root itself,
 * cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ConstraintGridBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout found by id below the root, distinct from rootView.
     */
    public final ConstraintLayout contentLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView amountText;

    public final TextView dateText;

    public final Guideline startGuideline;

    public final Guideline endGuideline;

    /**
     * Typed as plain View, so the layout may use any widget class under this id without breaking
     * the lookup.
     */
    public final View dividerView;

    public final TextView statusText;

    public final ConstraintLayout footerLayout;

    public final TextView actionText;

    private ConstraintGridBinding(
        ConstraintLayout rootView,
        ConstraintLayout contentLayout,
        TextView titleText,
        TextView subtitleText,
        TextView amountText,
        TextView dateText,
        Guideline startGuideline,
        Guideline endGuideline,
        View dividerView,
        TextView statusText,
        ConstraintLayout footerLayout,
        TextView actionText
    ) {

        this.rootView = rootView;

        this.contentLayout = contentLayout;

        this.titleText = titleText;

        this.subtitleText = subtitleText;

        this.amountText = amountText;

        this.dateText = dateText;

        this.startGuideline = startGuideline;

        this.endGuideline = endGuideline;

        this.dividerView = dividerView;

        this.statusText = statusText;

        this.footerLayout = footerLayout;

        this.actionText = actionText;
    }

    @Override
    public ConstraintLayout getRoot() {

        return rootView;
    }

    /**
     * Inflating against parent without attaching lets the root pick up layout parameters from the
     * container. Passing true adds it to parent, which then must not be null.
     */
    public static ConstraintGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View view = inflater.inflate(ResourceIdsPrimary.cell_recycler_view_constraint_grid, parent, false);

        if (attachToParent) {

            parent.addView(view);
        }

        return bind(view);
    }

    public static ConstraintGridBinding bind(View view) {

        // Each lookup first stores its id here. When a break leaves the labeled block, this
        // variable names the child that was not found, and the later ids are never checked.
        int id = ViewIds2.content_layout;

        missingId: {

            ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);

            if (contentLayout == null) {

                break missingId;
            }

            id = ViewIds2.title_text;

            TextView titleText = ViewBindings.findChildViewById(view, id);

            if (titleText == null) {

                break missingId;
            }

            id = ViewIds2.subtitle_text;

            TextView subtitleText = ViewBindings.findChildViewById(view, id);

            if (subtitleText == null) {

                break missingId;
            }

            id = ViewIds2.amount_text;

            TextView amountText = ViewBindings.findChildViewById(view, id);

            if (amountText == null) {

                break missingId;
            }

            id = ViewIds2.date_text;

            TextView dateText = ViewBindings.findChildViewById(view, id);

            if (dateText == null) {

                break missingId;
            }

            id = ViewIds2.start_guideline;

            // Guidelines are views inside the ConstraintLayout, so they are found by id just like
            // the visible widgets, and a missing one fails the bind the same way.
            Guideline startGuideline = ViewBindings.findChildViewById(view, id);

            if (startGuideline == null) {

                break missingId;
            }

            id = ViewIds2.end_guideline;

            Guideline endGuideline = ViewBindings.findChildViewById(view, id);

            if (endGuideline == null) {

                break missingId;
            }

            id = ViewIds2.divider_view;

            View dividerView = ViewBindings.findChildViewById(view, id);

            if (dividerView == null) {

                break missingId;
            }

            id = ViewIds2.status_text;

            TextView statusText = ViewBindings.findChildViewById(view, id);

            if (statusText == null) {

                break missingId;
            }

            id = ViewIds2.footer_layout;

            ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);

            if (footerLayout == null) {

                break missingId;
            }

            id = ViewIds2.action_text;

            TextView actionText = ViewBindings.findChildViewById(view, id);

            if (actionText == null) {

                break missingId;
            }

            // The root is cast here, after all eleven lookups. A root of another type therefore
            // fails with ClassCastException only once every child is present.
            return new ConstraintGridBinding(
                    (ConstraintLayout) view, contentLayout, titleText, subtitleText,
                    amountText, dateText, startGuideline, endGuideline,
                    dividerView, statusText, footerLayout, actionText
            );
        }

        // getResourceName resolves the last stored id to its full resource name for the exception
        // message.
        String missing = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
