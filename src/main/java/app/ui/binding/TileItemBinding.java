/*
 * Binds the tile-item layout, whose LinearLayout root holds three images, three text views and a
 * separator line. inflate creates the tree from ResourceIdsPrimary.tileItem, optionally adds it to
 * a parent, and calls bind. bind looks up all seven children in a fixed order. It returns a
 * binding with every field non-null or throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TileItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView leadingIcon;
    public final TextView descriptionText;
    public final ImageView statusIcon;
    public final ImageView trailingIcon;
    /**
     * A plain View looked up under ViewIds2.separatorLine; only its presence is checked.
     */
    public final View separatorLine;
    public final TextView subtitleText;
    public final TextView tileTitle;

    /**
     * Private; bind calls it only after all seven lookups succeed, so no field is null.
     */
    private TileItemBinding(LinearLayout rootView, ImageView leadingIcon, TextView descriptionText, ImageView statusIcon, ImageView trailingIcon,
            View separatorLine, TextView subtitleText, TextView tileTitle) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.descriptionText = descriptionText;
        this.statusIcon = statusIcon;
        this.trailingIcon = trailingIcon;
        this.separatorLine = separatorLine;
        this.subtitleText = subtitleText;
        this.tileTitle = tileTitle;
    }

    /**
     * Lookups run in order: leadingIcon, descriptionText, statusIcon, trailingIcon, separatorLine,
     * subtitleText, tileTitle. Each runs only when the one before found its view. id is set before
     * each lookup, so with the icons present but separatorLine missing, the message names
     * ViewIds2.separatorLine.
     */
    public static TileItemBinding bind(View rootView) {
        int id = ViewIds2.leadingIcon;
        ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
        if (leadingIcon != null) {
            id = ViewIds2.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText != null) {
                id = ViewIds2.statusIcon;
                ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
                if (statusIcon != null) {
                    id = ViewIds2.trailingIcon;
                    ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
                    if (trailingIcon != null) {
                        id = ViewIds2.separatorLine;
                        View separatorLine = ViewBindings.findChildViewById(rootView, id);
                        if (separatorLine != null) {
                            id = ViewIds2.subtitleText;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = ViewIds2.tileTitle;
                                TextView tileTitle = ViewBindings.findChildViewById(rootView, id);
                                if (tileTitle != null) {
                                    // The root must be a LinearLayout; another type throws
                                    // ClassCastException here, after all children were found.
                                    return new TileItemBinding((LinearLayout) rootView, leadingIcon, descriptionText, statusIcon, trailingIcon,
                                            separatorLine, subtitleText, tileTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id is the failing lookup's id, and its
        // resource name goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static TileItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // attachToRoot is false so the tile root itself is returned. A non-null parent still gives
        // layout params, and attaching is done by hand when attachToParent is true.
        View rootView = inflater.inflate(ResourceIdsPrimary.tileItem, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
