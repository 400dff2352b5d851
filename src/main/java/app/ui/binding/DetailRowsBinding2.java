/*
 * Binds the views of the detail_rows layout to fields. inflate builds the tree under an optional
 * parent and passes its root to bind. bind finds a label, two dividers and three value text views
 * by ID and stores them with the ConstraintLayout root. All six must be present, and the first one
 * not found is reported as a NullPointerException naming that resource ID. Callers who want a
 * detached view pass a null parent and false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DetailRowsBinding2 implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final TextView labelText;
    /**
     * Both dividers are typed as plain View, so only View members are available on them without a
     * cast.
     */
    @NonNull public final View dividerTop;
    @NonNull public final View dividerBottom;
    @NonNull public final TextView valueOne;
    @NonNull public final TextView valueTwo;
    @NonNull public final TextView valueThree;
    private DetailRowsBinding2(@NonNull ConstraintLayout root, @NonNull TextView labelText,
            @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull TextView valueOne,
            @NonNull TextView valueTwo, @NonNull TextView valueThree) {
        this.root = root;
        this.labelText = labelText;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static DetailRowsBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params built for
        // parent, and bind gets the root itself rather than parent. The addView below needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.detail_rows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static DetailRowsBinding2 bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being searched for, so a break leaves the missing view's ID for
        // the message after the block. Searching stops at the first miss: a missing
        // divider_bottom, for example, means the three value views are never looked up.
        missingId: {
            id = ViewIds2.detail_label;
            // findChildViewById returns whatever type the variable expects. A view with this ID
            // that is not a TextView therefore fails with ClassCastException rather than the
            // missing-view error.
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = ViewIds2.divider_top;
            View dividerTop = ViewBindings.findChildViewById(rootView, id);
            if (dividerTop == null) {
                break missingId;
            }
            id = ViewIds2.divider_bottom;
            View dividerBottom = ViewBindings.findChildViewById(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }
            id = ViewIds2.detail_value_one;
            TextView valueOne = ViewBindings.findChildViewById(rootView, id);
            if (valueOne == null) {
                break missingId;
            }
            id = ViewIds2.detail_value_two;
            TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
            if (valueTwo == null) {
                break missingId;
            }
            id = ViewIds2.detail_value_three;
            TextView valueThree = ViewBindings.findChildViewById(rootView, id);
            if (valueThree == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout for this cast to succeed.
            return new DetailRowsBinding2((ConstraintLayout) rootView, labelText, dividerTop, dividerBottom, valueOne, valueTwo, valueThree);
        }
        // The message uses the resource name of id, so it shows the missing view's entry name
        // rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
