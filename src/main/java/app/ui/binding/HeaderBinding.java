/*
 * Binds a two-text header layout under a LinearLayoutCompat root, exposing a title and a value
 * text view; inflate creates the view tree, and bind checks both ids in order, throwing a
 * NullPointerException that names the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class HeaderBinding implements androidx.viewbinding.ViewBinding {
    private final LinearLayoutCompat rootView;

    public final TextView titleText;
    public final TextView valueText;

    private HeaderBinding(LinearLayoutCompat rootView, TextView titleText, TextView valueText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists, so callers pass a parent, or null with attachToParent
     * false; true with a null parent fails at addView.
     */
    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderBinding bind(View rootView) {
        int viewId;
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.header_title);
        if (titleText != null) {
            // value_label is also the id TabScreenBinding reads as its left label, so both layouts
            // depend on this one shared id.
            TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.value_label);
            if (valueText != null) {
                return new HeaderBinding((LinearLayoutCompat) rootView, titleText, valueText);
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
