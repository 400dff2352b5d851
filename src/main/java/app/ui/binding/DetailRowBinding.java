/*
 * Binds the detail-row layout, whose ConstraintLayout root holds a divider, a label text and a
 * value text. inflate creates the row and passes its root to bind. bind finds each child by ID and
 * throws, naming the first one that is missing. The root is exposed both as container and via
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DetailRowBinding implements ViewBinding {
    public final View divider;

    public final TextView labelText;

    public final ConstraintLayout container;

    public final TextView valueText;

    private final ConstraintLayout root;

    private DetailRowBinding(ConstraintLayout root, ConstraintLayout container, View divider,
                             TextView labelText, TextView valueText) {
        this.root = root;
        this.container = container;
        this.divider = divider;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    public static DetailRowBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it holds the ID of the view that was not
        // found.
        int id;
        missingId:
        {
            // The root is cast before any lookup, so a root of another type fails with
            // ClassCastException rather than with a missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ViewIds2.detailRowDivider;
            // findChildViewById searches the descendants of rootView; a null result leaves the
            // block at once, and later IDs are not looked up.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = ViewIds2.detailRowLabelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = ViewIds2.detailRowValueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText != null) {
                // container is passed for both root and container, so both fields hold the same
                // view.
                return new DetailRowBinding(container, container, divider, labelText, valueText);
            }
        }
        // The message carries the resource name of the missing ID, for example the value text's
        // entry name when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the row itself; the optional attach below
        // adds that row to parent.
        View root = inflater.inflate(ResourceIdsPrimary.detailRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
