/*
 * Holds typed references to the views of the ResourceIdsPrimary.button_form layout, so callers
 * reach them through fields instead of repeated ID lookups. Both inflate overloads lead into bind,
 * which checks for the action button, then the title, then the toolbar beneath the root, and wraps
 * the toolbar view with AppBarBinding2.bind. The root is a LinearLayout that also serves as
 * contentLayout, and a missing required child makes bind throw rather than return a partly filled
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonFormBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final Button actionButton;

    /**
     * Same object as the root, because bind casts rootView for both this field and rootLayout.
     */
    public final LinearLayout contentLayout;

    public final TextView titleText;

    public final AppBarBinding2 toolbarBinding;

    private ButtonFormBinding(LinearLayout rootLayout, Button actionButton,
            LinearLayout contentLayout, TextView titleText, AppBarBinding2 toolbarBinding) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes no parent, so nothing supplies layout params for the root, and the root is returned
     * detached.
     */
    public static ButtonFormBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is called with attachToRoot false so that it returns the new root rather than
     * parent, while a non-null parent still lends layout params. Attaching is done afterwards with
     * addView, so parent must be non-null whenever attachToParent is true.
     */
    public static ButtonFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.button_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonFormBinding bind(View rootView) {
        int id;
        // Each lookup writes its ID into id before searching, so a failed check breaks out of this
        // block with id naming the absent view. The checks run in a fixed order, and the first gap
        // is the one reported.
        missingId: {
            id = ViewIds2.button_form_action;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
                // The cast runs once the action button is found and before the title lookup, so a
                // root that is not a LinearLayout throws ClassCastException even when later views
                // are missing.
                LinearLayout contentLayout = (LinearLayout) rootView;
                id = ViewIds2.button_form_title;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds2.toolbar;
                    View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
                    if (toolbarBinding != null) {
                        AppBarBinding2 binding_toolbarBinding = AppBarBinding2.bind(toolbarBinding);
                        return new ButtonFormBinding((LinearLayout) rootView, actionButton, contentLayout,
                                titleText, binding_toolbarBinding);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // The local String can reuse the label's name because Java keeps labels and variables in
        // separate namespaces. getResourceName turns the int ID into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
