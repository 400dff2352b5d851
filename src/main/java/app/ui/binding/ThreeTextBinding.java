/*
 * Binds the activity_view3 layout, a ConstraintLayout root with three TextViews under ids text1,
 * text2 and text3. inflate hands the inflated root to bind. bind checks the ids in that order and
 * either returns the binding or throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding for a layout with three text views.
 */
public final class ThreeTextBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView firstView;

    public final TextView secondView;

    public final TextView thirdView;

    private ThreeTextBinding(
            final ConstraintLayout root,
            final TextView firstView,
            final TextView secondView,
            final TextView thirdView
    ) {
        this.rootLayout = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    public static ThreeTextBinding bind(final View root) {
        // If text2 is missing, viewId still holds R.id.text2 when the nested ifs are left, so the
        // message names text2 and text3 is never searched.
        int viewId = R.id.text1;
        final TextView firstView = ViewBindings.findChildViewById(root, viewId);
        if (firstView != null) {
            viewId = R.id.text2;
            final TextView secondView = ViewBindings.findChildViewById(root, viewId);
            if (secondView != null) {
                viewId = R.id.text3;
                final TextView thirdView = ViewBindings.findChildViewById(root, viewId);
                if (thirdView != null) {
                    // The cast comes after all three lookups; a root of another type throws
                    // ClassCastException rather than the missing-view error.
                    return new ThreeTextBinding((ConstraintLayout) root, firstView, secondView, thirdView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(root.getResources().getResourceName(viewId)));
    }

    public static ThreeTextBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflated unattached so bind gets the layout's own root; parent must be non-null when
        // attachToParent is true, since addView is called on it.
        final View root = inflater.inflate(R.layout.activity_view3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
