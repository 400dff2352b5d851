/*
 * Binds the header-row layout, exposing its icon, title text and a LinearLayout that holds the
 * header items. inflate builds the tree from ResourceIdsPrimary.headerRow, optionally adds it to a
 * parent, and calls bind. bind checks the three children in order and throws NullPointerException
 * naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class HeaderRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView headerIcon;
    public final TextView headerTitle;
    public final LinearLayout headerItems;

    /**
     * Private; only bind constructs it, after all three lookups succeed.
     */
    private HeaderRowBinding(ConstraintLayout rootView, ImageView headerIcon, TextView headerTitle, LinearLayout headerItems) {
        this.rootView = rootView;
        this.headerIcon = headerIcon;
        this.headerTitle = headerTitle;
        this.headerItems = headerItems;
    }

    /**
     * id tracks the current lookup, so a missing view is reported by name. For example, if
     * headerIcon exists but headerTitle does not, headerItems is never looked up and the message
     * names ViewIds2.headerTitle.
     */
    public static HeaderRowBinding bind(View rootView) {
        int id = ViewIds2.headerIcon;
        ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
        if (headerIcon != null) {
            id = ViewIds2.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle != null) {
                id = ViewIds2.headerItems;
                LinearLayout headerItems = ViewBindings.findChildViewById(rootView, id);
                if (headerItems != null) {
                    // The root must be a ConstraintLayout; another type throws ClassCastException
                    // here after all three children have been found.
                    return new HeaderRowBinding((ConstraintLayout) rootView, headerIcon, headerTitle, headerItems);
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static HeaderRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is false so the header row itself is returned, while a non-null parent
        // still supplies layout params. Attaching is done on the next line only when requested.
        View rootView = inflater.inflate(ResourceIdsPrimary.headerRow, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
