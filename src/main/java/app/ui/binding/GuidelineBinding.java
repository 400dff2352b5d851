/*
 * Binds the ResourceIdsPrimary.guideline layout, a ConstraintLayout with a start and an end
 * Guideline framing an icon, a title and a value text. inflate creates the root and passes it to
 * bind, which finds the five children in field order. bind builds the binding only when every
 * child exists; otherwise it throws a NullPointerException naming the first ID that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidelineBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * The Guidelines are required just like the visible views, so a layout variant without them
     * fails bind.
     */
    public final Guideline startGuideline;

    public final ImageView iconImage;

    public final TextView titleText;

    public final TextView valueText;

    public final Guideline endGuideline;

    private GuidelineBinding(ConstraintLayout rootLayout, Guideline startGuideline,
            ImageView iconImage, TextView titleText, TextView valueText, Guideline endGuideline) {
        this.rootLayout = rootLayout;
        this.startGuideline = startGuideline;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.valueText = valueText;
        this.endGuideline = endGuideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The inflater gets attachToRoot false so that it returns the new root. parent is used for
     * addView and must be non-null when attachToParent is true.
     */
    public static GuidelineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.guideline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static GuidelineBinding bind(View rootView) {
        int id;
        // Lookups run start guideline, icon, title, value, end guideline. Each one stores its ID
        // in id first, so the break leaves the failing ID behind. If only the end guideline is
        // missing, the message names ViewIds2.guideline_end.
        missingId: {
            id = ViewIds2.guideline_start;
            // findChildViewById is generic, so a view with this ID but of another type fails with
            // ClassCastException at this assignment rather than with the missing-view message.
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline != null) {
                id = ViewIds2.guideline_icon;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = ViewIds2.guideline_title;
                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds2.guideline_value;
                        TextView valueText = ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            id = ViewIds2.guideline_end;
                            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
                            if (endGuideline != null) {
                                // The root cast happens only after all five children are found,
                                // and a root that is not a ConstraintLayout throws
                                // ClassCastException.
                                return new GuidelineBinding((ConstraintLayout) rootView, startGuideline, 
                                        iconImage, titleText, valueText, endGuideline);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName converts the int ID into its resource name so the exception says which
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
