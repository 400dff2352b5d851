/*
 * Holds typed references to the required children of the button-row layout: a button, an icon, a
 * message text and a nested app bar. inflate builds the view tree from
 * ResourceIdsPrimary.buttonRow and passes it to bind. bind looks up each child by its ViewIds2 id
 * and wraps the app bar view with AppBarBinding2.bind. It throws NullPointerException naming the
 * first child it cannot find. The root view is exposed twice, through getRoot() and through
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ButtonRowBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final Button actionButton;
    public final ImageView iconImage;
    public final RelativeLayout container;
    public final TextView messageText;
    public final AppBarBinding2 appBar;

    /**
     * Private, so bind is the only way to create an instance, and every field is then non-null.
     * bind passes the root, cast to RelativeLayout, as both rootView and container, so those two
     * fields are the same object.
     */
    private ButtonRowBinding(RelativeLayout rootView, Button actionButton, ImageView iconImage, RelativeLayout container,
            TextView messageText, AppBarBinding2 appBar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.container = container;
        this.messageText = messageText;
        this.appBar = appBar;
    }

    /**
     * id is reassigned before each lookup, so when a lookup returns null the throw at the end
     * reports that view. For example, if actionButton and iconImage exist but messageText does
     * not, id still holds ViewIds2.messageText when control falls through.
     */
    public static ButtonRowBinding bind(View rootView) {
        int id = ViewIds2.actionButton;
        Button actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds2.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ViewIds2.messageText;
                // The root must be a RelativeLayout; any other type throws ClassCastException
                // here, but only after the button and icon lookups have succeeded.
                RelativeLayout container = (RelativeLayout) rootView;
                TextView messageText = ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    id = ViewIds2.appBar;
                    View appBarView = ViewBindings.findChildViewById(rootView, id);
                    if (appBarView != null) {
                        AppBarBinding2 appBar = AppBarBinding2.bind(appBarView);
                        return new ButtonRowBinding(container, actionButton, iconImage, container, messageText, appBar);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ButtonRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ButtonRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout's own root rather than
        // the parent. A non-null parent still supplies layout params, and attaching is done by
        // hand on the next line.
        View rootView = inflater.inflate(ResourceIdsPrimary.buttonRow, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
