/*
 * Binds a card layout with a divider, an icon and a label. The ConstraintLayout root is exposed
 * both through getRoot and through the contentPanel field, which hold the same object. bind checks
 * the three children in order and throws a NullPointerException naming the first id that is
 * absent.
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

public final class ItemCardBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ConstraintLayout contentPanel;

    public final View dividerView;

    public final ImageView iconView;

    public final TextView labelText;

    private ItemCardBinding(ConstraintLayout rootView, ConstraintLayout contentPanel, View dividerView, ImageView iconView, TextView labelText) {
        this.rootView = rootView;
        this.contentPanel = contentPanel;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCardBinding bind(View rootView) {
        // The root is cast before any lookup, so here a root of the wrong type fails with
        // ClassCastException even when children are missing, unlike bindings that cast on the
        // success path.
        ConstraintLayout contentPanel = (ConstraintLayout) rootView;
        int viewId;
        View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.item_card_divider);
        if (dividerView != null) {
            ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.item_card_icon);
            if (iconView != null) {
                TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.item_card_label);
                if (labelText != null) {
                    // Passing contentPanel twice is what makes getRoot and the contentPanel field
                    // return one object.
                    return new ItemCardBinding(contentPanel, contentPanel, dividerView, iconView, labelText);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
