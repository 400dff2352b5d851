/*
 * Binds the summary card layout, whose LinearLayout root has beneath it a ConstraintLayout content
 * area, four labels, two Guidelines, a divider, a value text and a footer text. bind looks these
 * up in a fixed order, hands them to the private constructor and throws a NullPointerException
 * naming the first ID it cannot find. inflate builds the layout unattached, optionally adds it to
 * parent and then binds it, and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class SummaryCardBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final Guideline endGuide;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final TextView valueText;

    /**
     * Six parameters are TextViews, in bind's lookup order: four labels, then the value, then the
     * footer; as they share one type, reordering them would compile and silently misassign the
     * text fields.
     */
    private SummaryCardBinding(@NonNull LinearLayout linearLayout, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull View view, @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = linearLayout;
        this.content = constraintLayout;
        this.labelOne = textView;
        this.labelTwo = textView2;
        this.labelThree = textView3;
        this.labelFour = textView4;
        this.startGuide = guideline;
        this.endGuide = guideline2;
        this.divider = view;
        this.valueText = textView5;
        this.footerText = textView6;
    }

    @NonNull
    public static SummaryCardBinding bind(@NonNull View view) {
        // The content area is looked up first, so if it is missing the message names
        // summaryCardContent even when other children are also absent.
        int i = ViewIds2.summaryCardContent;
        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, i);
        if (constraintLayout != null) {
            i = ViewIds2.summaryCardLabelOne;
            TextView textView = ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds2.summaryCardLabelTwo;
                TextView textView2 = ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = ViewIds2.summaryCardLabelThree;
                    TextView textView3 = ViewBindings.findChildViewById(view, i);
                    if (textView3 != null) {
                        i = ViewIds2.summaryCardLabelFour;
                        TextView textView4 = ViewBindings.findChildViewById(view, i);
                        if (textView4 != null) {
                            // The Guidelines are required like the other views: a missing guide
                            // stops binding just as a missing label does.
                            i = ViewIds2.summaryCardStartGuide;
                            Guideline guideline = ViewBindings.findChildViewById(view, i);
                            if (guideline != null) {
                                i = ViewIds2.summaryCardEndGuide;
                                Guideline guideline2 = ViewBindings.findChildViewById(view, i);
                                if (guideline2 != null) {
                                    i = ViewIds2.summaryCardDivider;
                                    // The divider is kept as a plain View, so any view class under
                                    // this ID passes; the other locals are typed, and a view of
                                    // the wrong class under one of their IDs fails with
                                    // ClassCastException when the generic lookup result is
                                    // assigned.
                                    View dividerView = ViewBindings.findChildViewById(view, i);
                                    if (dividerView != null) {
                                        i = ViewIds2.summaryCardValue;
                                        TextView textView5 = ViewBindings.findChildViewById(view, i);
                                        if (textView5 != null) {
                                            i = ViewIds2.summaryCardFooter;
                                            TextView textView6 = ViewBindings.findChildViewById(view, i);
                                            if (textView6 != null) {
                                                // The root is cast to LinearLayout only after all
                                                // ten children are found, so a root of another type
                                                // fails with ClassCastException at this point.
                                                return new SummaryCardBinding((LinearLayout) view, constraintLayout, textView, textView2, textView3, textView4, guideline, guideline2, dividerView, textView5, textView6);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SummaryCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. With attachToParent true it must be non-null.
        View root = layoutInflater.inflate(ResourceIdsPrimary.summaryCard, parent, false);
        // Adding here, after inflating with attachToRoot false, keeps root the layout's own top
        // view for bind; with attachToRoot true the inflater would return parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return SummaryCardBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
