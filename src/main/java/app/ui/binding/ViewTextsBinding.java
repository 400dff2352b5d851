/*
 * Binds the ResourceIdsPrimary.view_texts layout, a ConstraintLayout with a divider and two
 * TextViews. inflate creates the root and passes it to bind. bind checks the divider, the first
 * text and the second text in that order, and returns a binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewTextsBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * Typed as a plain View, so any kind of view under this ID satisfies bind.
     */
    public final View divider;

    public final TextView firstText;

    public final TextView secondText;

    private ViewTextsBinding(ConstraintLayout rootLayout, View divider, TextView firstText,
            TextView secondText) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The inflater is called with attachToRoot false so that it returns the new root. addView then
     * attaches it, which requires a non-null parent when attachToParent is true.
     */
    public static ViewTextsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.view_texts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewTextsBinding bind(View rootView) {
        int id;
        // id is updated before each lookup and not changed after a miss, so the break carries the
        // failing ID to the end of the block. For example, with the divider present but both texts
        // missing, the message names ViewIds2.view_texts_first.
        missingId: {
            id = ViewIds2.view_texts_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ViewIds2.view_texts_first;
                TextView firstText = ViewBindings.findChildViewById(rootView, id);
                if (firstText != null) {
                    id = ViewIds2.view_texts_second;
                    TextView secondText = ViewBindings.findChildViewById(rootView, id);
                    if (secondText != null) {
                        // The root is cast only after the three lookups succeed, and a root that
                        // is not a ConstraintLayout throws ClassCastException.
                        return new ViewTextsBinding((ConstraintLayout) rootView, divider, firstText, 
                                secondText);
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName gives the readable resource name of the missing ID for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
