/*
 * Binds the summary-card layout, giving typed access to three text views, two guidelines, a
 * separator and a bottom view. inflate builds the tree from the summary_card_binding2 layout
 * resource and passes it to bind. bind checks all seven children in order and returns a binding
 * only when every one exists. Otherwise it throws NullPointerException naming the first missing
 * id.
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

import app.resources.ViewIds2;

public final class SummaryCardBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView labelText;
    public final Guideline startGuideline;
    /**
     * A plain View looked up under ViewIds2.separator; only its presence is checked.
     */
    public final View separator;
    public final TextView titleText;
    public final TextView valueText;
    public final Guideline endGuideline;
    public final View bottomView;

    /**
     * Private; only bind creates instances, after checking all seven children for null.
     */
    private SummaryCardBinding2(ConstraintLayout rootView, TextView labelText, Guideline startGuideline, View separator, TextView titleText, TextView valueText, Guideline endGuideline, View bottomView) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.startGuideline = startGuideline;
        this.separator = separator;
        this.titleText = titleText;
        this.valueText = valueText;
        this.endGuideline = endGuideline;
        this.bottomView = bottomView;
    }

    /**
     * Seven nested checks, in order: labelText, startGuideline, separator, titleText, valueText,
     * endGuideline, bottomView. id is updated before each lookup. For example, with the first two
     * present and the separator missing, id is ViewIds2.separator, the remaining four lookups are
     * skipped, and the message names the separator.
     */
    public static SummaryCardBinding2 bind(View rootView) {
        int id = ViewIds2.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            id = ViewIds2.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline != null) {
                id = ViewIds2.separator;
                View separator = ViewBindings.findChildViewById(rootView, id);
                if (separator != null) {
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
                                    // The root is cast to ConstraintLayout only after every child
                                    // is found; any other root type throws ClassCastException here
                                    // instead.
                                    return new SummaryCardBinding2((ConstraintLayout) rootView, labelText, startGuideline, separator, titleText, valueText, endGuideline, bottomView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of id is put into the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static SummaryCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout id comes from the app.resources.R.layout class. attachToRoot is false so the
        // card root is returned, and a non-null parent still supplies layout params.
        View rootView = inflater.inflate(app.resources.R.layout.summary_card_binding2, parent, false);
        // Attaching happens before bind, so a missing child throws after the card has already been
        // added to parent.
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
