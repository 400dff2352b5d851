/*
 * Binds the detail rows layout, whose root is a LinearLayout, to eleven typed child views: three
 * labels, an icon, value and hint texts, two dividers, a ConstraintLayout content area and two
 * LinearLayoutCompat rows. inflate builds the layout without attaching it and hands the root to
 * bind. bind fetches each child by ID in a fixed order and passes them to the private constructor,
 * so callers obtain instances only through these two factories. getRoot returns the LinearLayout
 * the binding was made from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DetailRowsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final LinearLayoutCompat firstRow;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final View middleDivider;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayoutCompat secondRow;

    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView valueText;

    /**
     * Parameters follow bind's lookup order, not the field order above; five of them are
     * TextViews, so swapping two arguments would still compile but would wire the wrong text view
     * to a field.
     */
    private DetailRowsBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ImageView imageView, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull View view, @NonNull View view2, @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull LinearLayoutCompat linearLayoutCompat2) {
        this.rootView = linearLayout;
        this.labelOne = textView;
        this.labelTwo = textView2;
        this.labelThree = textView3;
        this.icon = imageView;
        this.valueText = textView4;
        this.hintText = textView5;
        this.middleDivider = view;
        this.topDivider = view2;
        this.content = constraintLayout;
        this.firstRow = linearLayoutCompat;
        this.secondRow = linearLayoutCompat2;
    }

    @NonNull
    public static DetailRowsBinding bind(@NonNull View view) {
        // Each lookup runs only if all earlier ones succeeded, and i is overwritten before each
        // one, so when several views are missing only the first in this order is reported; if
        // labelTwo and the icon are both absent, the message names detailRowsLabelTwo.
        int i = ViewIds2.detailRowsLabelOne;
        TextView textView = ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ViewIds2.detailRowsLabelTwo;
            TextView textView2 = ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = ViewIds2.detailRowsLabelThree;
                TextView textView3 = ViewBindings.findChildViewById(view, i);
                if (textView3 != null) {
                    i = ViewIds2.detailRowsIcon;
                    ImageView imageView = ViewBindings.findChildViewById(view, i);
                    if (imageView != null) {
                        i = ViewIds2.detailRowsValue;
                        TextView textView4 = ViewBindings.findChildViewById(view, i);
                        if (textView4 != null) {
                            i = ViewIds2.detailRowsHint;
                            TextView textView5 = ViewBindings.findChildViewById(view, i);
                            if (textView5 != null) {
                                i = ViewIds2.detailRowsMiddleDivider;
                                // Assigning the result of the generic lookup to a typed local
                                // inserts a cast, so a view of the wrong class under a typed ID
                                // fails with ClassCastException; the two dividers are held as
                                // plain View and accept any view class.
                                View middleDividerView = ViewBindings.findChildViewById(view, i);
                                if (middleDividerView != null) {
                                    i = ViewIds2.detailRowsTopDivider;
                                    View topDividerView = ViewBindings.findChildViewById(view, i);
                                    if (topDividerView != null) {
                                        i = ViewIds2.detailRowsContent;
                                        ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, i);
                                        if (constraintLayout != null) {
                                            i = ViewIds2.detailRowsFirstRow;
                                            LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(view, i);
                                            if (linearLayoutCompat != null) {
                                                i = ViewIds2.detailRowsSecondRow;
                                                LinearLayoutCompat linearLayoutCompat2 = ViewBindings.findChildViewById(view, i);
                                                if (linearLayoutCompat2 != null) {
                                                    // The root itself is cast to LinearLayout only after
                                                    // every child is found, so a root of another type
                                                    // passes all lookups and then fails here with
                                                    // ClassCastException.
                                                    return new DetailRowsBinding((LinearLayout) view, textView, textView2, textView3, imageView, textView4, textView5, middleDividerView, topDividerView, constraintLayout, linearLayoutCompat, linearLayoutCompat2);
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
        }
        // Only a failed null check reaches this line; i still holds the ID that failed, and
        // getResourceName turns it into the resource name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DetailRowsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only. With attachToParent true it must be non-null.
        View root = layoutInflater.inflate(ResourceIdsPrimary.detailRows, parent, false);
        // parent.addView runs after inflating with attachToRoot false, so the root is added once
        // and bind receives the inflated layout root; with attachToRoot true the inflater would
        // return parent instead.
        if (attachToParent) {
            parent.addView(root);
        }
        return DetailRowsBinding.bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
