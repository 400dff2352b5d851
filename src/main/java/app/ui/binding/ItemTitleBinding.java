/*
 * Binds a layout whose only required child is a title TextView under a ConstraintLayout root,
 * throwing a NullPointerException with the id's resource name when that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ItemTitleBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView titleText;

    private ItemTitleBinding(ConstraintLayout rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.item_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemTitleBinding bind(View rootView) {
        int viewId;
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.item_title);
        // With one lookup, the chain collapses to a single early-exit check, so the only id that
        // can appear in the error is item_title.
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast comes after the check, so a missing title is reported before a wrong root
        // type.
        return new ItemTitleBinding((ConstraintLayout) rootView, titleText);
    }
}
