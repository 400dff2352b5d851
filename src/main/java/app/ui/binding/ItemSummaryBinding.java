/*
 * Binds a summary row with a title, a badge image, an icon image and a subtitle under a
 * ConstraintLayout root. bind fetches them in that order, title first, and builds the binding only
 * when all four are present. Otherwise the first missing id is turned into a resource name and
 * thrown in a NullPointerException.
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

public final class ItemSummaryBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView badgeView;

    public final ImageView iconView;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * The parameter order (title, badge, icon, subtitle) differs from the field declaration order,
     * and the one call in bind must follow it; badgeView and iconView share a type, so swapping
     * them would still compile.
     */
    private ItemSummaryBinding(ConstraintLayout rootView, TextView titleText, ImageView badgeView, ImageView iconView, TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.item_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSummaryBinding bind(View rootView) {
        int viewId;
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.item_summary_title);
        if (titleText != null) {
            ImageView badgeView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.item_summary_badge);
            if (badgeView != null) {
                ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.item_summary_icon);
                if (iconView != null) {
                    TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.item_summary_subtitle);
                    if (subtitleText != null) {
                        // Reached only when all four lookups succeeded; the root cast happens
                        // here, after them.
                        return new ItemSummaryBinding((ConstraintLayout) rootView, titleText, badgeView, iconView, subtitleText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
