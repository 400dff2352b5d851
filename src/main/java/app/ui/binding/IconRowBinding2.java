/*
 * Binds a row layout with an icon and a label under a ConstraintLayout root; bind fetches the icon
 * first and the label second, returns a binding only if both exist, and otherwise throws a
 * NullPointerException naming the id that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class IconRowBinding2 implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView iconView;

    public final TextView labelText;

    private IconRowBinding2(ConstraintLayout rootView, ImageView iconView, TextView labelText) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IconRowBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.icon_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static IconRowBinding2 bind(View rootView) {
        int viewId;
        // The ImageView cast fails with ClassCastException if this id belongs to another widget
        // type, before the null check runs.
        ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.icon_row_icon);
        if (iconView != null) {
            TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.icon_row_label);
            if (labelText != null) {
                // The root is cast last, so a wrong root type is noticed only when both children
                // were found.
                return new IconRowBinding2((ConstraintLayout) rootView, iconView, labelText);
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
