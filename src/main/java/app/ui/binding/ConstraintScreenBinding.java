/*
 * Wraps the activity_a layout, whose root is a ConstraintLayout, in an object with one final field
 * per required child view. Inflating through inflate and wrapping an existing root through bind
 * both end in bind. bind finds nine ids in order and builds the binding only when all are present;
 * otherwise it throws NullPointerException naming the first absent id. There is no included layout
 * here, and only the three-argument inflate is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding for {@code R.layout.activity_a}.
 */
public final class ConstraintScreenBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final Button button;

    public final ConstraintLayout layout;

    public final TextView titleView;

    public final ImageView imageView;

    public final TextView subtitleView;

    public final TextView detailView;

    /**
     * Typed as plain View, so a view of any class with id dividerA satisfies the lookup.
     */
    public final View dividerView;

    public final ConstraintLayout footerLayout;

    public final TextView footerView;

    private ConstraintScreenBinding(
            final ConstraintLayout root,
            final Button button,
            final ConstraintLayout layout,
            final TextView titleView,
            final ImageView imageView,
            final TextView subtitleView,
            final TextView detailView,
            final View dividerView,
            final ConstraintLayout footerLayout,
            final TextView footerView
    ) {
        this.rootLayout = root;
        this.button = button;
        this.layout = layout;
        this.titleView = titleView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.dividerView = dividerView;
        this.footerLayout = footerLayout;
        this.footerView = footerView;
    }

    /**
     * Lookup order is buttonA, layoutA, textViewTitleA, imageViewA, textViewSubtitleA,
     * textViewDetailA, dividerA, footerA, textViewFooterA. The search stops at the first id that
     * comes back null.
     */
    public static ConstraintScreenBinding bind(final View root) {
        // viewId tracks the id being looked up. If footerA is missing, for instance, it holds
        // R.id.footerA when the nesting is left, and textViewFooterA is never searched.
        int viewId = R.id.buttonA;
        final Button button = ViewBindings.findChildViewById(root, viewId);
        if (button != null) {
            viewId = R.id.layoutA;
            final ConstraintLayout layout = ViewBindings.findChildViewById(root, viewId);
            if (layout != null) {
                viewId = R.id.textViewTitleA;
                final TextView titleView = ViewBindings.findChildViewById(root, viewId);
                if (titleView != null) {
                    viewId = R.id.imageViewA;
                    final ImageView imageView = ViewBindings.findChildViewById(root, viewId);
                    if (imageView != null) {
                        viewId = R.id.textViewSubtitleA;
                        final TextView subtitleView = ViewBindings.findChildViewById(root, viewId);
                        if (subtitleView != null) {
                            viewId = R.id.textViewDetailA;
                            final TextView detailView = ViewBindings.findChildViewById(root, viewId);
                            if (detailView != null) {
                                viewId = R.id.dividerA;
                                final View dividerView = ViewBindings.findChildViewById(root, viewId);
                                if (dividerView != null) {
                                    viewId = R.id.footerA;
                                    final ConstraintLayout footerLayout = ViewBindings.findChildViewById(root, viewId);
                                    if (footerLayout != null) {
                                        viewId = R.id.textViewFooterA;
                                        final TextView footerView = ViewBindings.findChildViewById(root, viewId);
                                        if (footerView != null) {
                                            // The root cast happens last. A root that is not a
                                            // ConstraintLayout throws ClassCastException instead
                                            // of the missing-view error.
                                            return new ConstraintScreenBinding(
                                                    (ConstraintLayout) root,
                                                    button,
                                                    layout,
                                                    titleView,
                                                    imageView,
                                                    subtitleView,
                                                    detailView,
                                                    dividerView,
                                                    footerLayout,
                                                    footerView
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only by falling out of the nested checks, so viewId names exactly one missing
        // view. Views later in the order may also be absent but are not reported.
        final String message = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    public static ConstraintScreenBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToRoot stays false so the returned view is the layout's own root, which bind
        // expects, while parent still supplies its layout params.
        final View root = inflater.inflate(R.layout.activity_a, parent, false);
        // A true flag with a null parent fails at addView, so parent must be non-null in that
        // case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        // Returns the root cast in bind, that is, the view inflate produced, not the parent it may
        // have been added to.
        return this.rootLayout;
    }
}
