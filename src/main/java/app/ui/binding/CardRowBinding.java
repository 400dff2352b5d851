/*
 * Gives typed access to the six required children of the card-row layout: three text views, two
 * guidelines and a bottom view. inflate creates the tree from ResourceIdsPrimary.cardRow,
 * optionally adds it to a parent, and then calls bind. bind checks the children one after another
 * in a fixed order. It either returns a binding whose fields are all non-null or throws
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class CardRowBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView labelText;
    public final Guideline startGuideline;
    public final TextView titleText;
    public final TextView valueText;
    public final Guideline endGuideline;
    public final View bottomView;

    /**
     * Private; only bind calls it, after checking every argument against null, so no field of a
     * built binding is null.
     */
    private CardRowBinding(ConstraintLayout rootView, TextView labelText, Guideline startGuideline, TextView titleText,
            TextView valueText, Guideline endGuideline, View bottomView) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.startGuideline = startGuideline;
        this.titleText = titleText;
        this.valueText = valueText;
        this.endGuideline = endGuideline;
        this.bottomView = bottomView;
    }

    /**
     * Each nested check runs only if the previous lookup succeeded, and id always holds the id of
     * the lookup in progress. For example, if labelText and startGuideline are found but titleText
     * is missing, the remaining lookups are skipped and the error names ViewIds2.titleText.
     */
    public static CardRowBinding bind(View rootView) {
        int id = ViewIds2.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = ViewIds2.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline != null) {
                id = ViewIds2.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds2.valueText;
                    TextView valueText = ViewBindings.findChildViewById(rootView, id);
                    if (valueText != null) {
                        id = ViewIds2.endGuideline;
                        Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                        if (endGuideline != null) {
                            id = ViewIds2.bottomView;
                            View bottomView = ViewBindings.findChildViewById(rootView, id);
                            if (bottomView != null) {
                                // The root is cast to ConstraintLayout only once all six children
                                // are found; a root of another type throws ClassCastException
                                // instead of the missing-view error.
                                return new CardRowBinding((ConstraintLayout) rootView, labelText, startGuideline, titleText, valueText, endGuideline, bottomView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its package:type/entry form, so the message
        // shows the layout's view name rather than a bare number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static CardRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                         boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the card row itself, and a
        // non-null parent still provides layout params. When attachToParent is true, the row is
        // added to parent before binding.
        View rootView = inflater.inflate(ResourceIdsPrimary.cardRow, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
