/*
 * Binds the activity_g layout into final fields: a ConstraintLayout root holding a content layout,
 * a divider, an icon, a guideline, a barrier and three text views. inflate inflates the layout and
 * passes its root to bind. bind looks up eight ids in a fixed order and either returns a complete
 * binding or throws NullPointerException with the name of the first id not found. Guideline and
 * Barrier are ConstraintLayout helper views, so they are looked up like any other child and must
 * carry these ids in the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding for a card layout using a guideline and a barrier.
 */
public final class GuidelineCardBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    /**
     * Plain View type, so any view with id divider matches.
     */
    public final View dividerView;

    public final ImageView iconView;

    /**
     * A Guideline only positions other views, yet it is still required: removing guideline5 from
     * the layout makes bind fail.
     */
    public final Guideline guideline;

    public final TextView titleView;

    public final Barrier barrier;

    public final TextView valueView;

    public final TextView captionView;

    private GuidelineCardBinding(
            final ConstraintLayout root,
            final ConstraintLayout contentLayout,
            final View dividerView,
            final ImageView iconView,
            final Guideline guideline,
            final TextView titleView,
            final Barrier barrier,
            final TextView valueView,
            final TextView captionView
    ) {
        this.rootLayout = root;
        this.contentLayout = contentLayout;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.guideline = guideline;
        this.titleView = titleView;
        this.barrier = barrier;
        this.valueView = valueView;
        this.captionView = captionView;
    }

    /**
     * Lookup order is layoutG, divider, imageView, guideline5, textViewTitleG, barrier,
     * textViewValueG, textViewCaptionG. Each lookup runs only if all earlier ones found a view.
     */
    public static GuidelineCardBinding bind(final View root) {
        // viewId is reassigned before each lookup. If barrier is missing, viewId holds
        // R.id.barrier at the throw, and the two value and caption ids are never searched.
        int viewId = R.id.layoutG;
        final ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, viewId);
        if (contentLayout != null) {
            viewId = R.id.divider;
            final View dividerView = ViewBindings.findChildViewById(root, viewId);
            if (dividerView != null) {
                viewId = R.id.imageView;
                final ImageView iconView = ViewBindings.findChildViewById(root, viewId);
                if (iconView != null) {
                    viewId = R.id.guideline5;
                    final Guideline guideline = ViewBindings.findChildViewById(root, viewId);
                    if (guideline != null) {
                        viewId = R.id.textViewTitleG;
                        final TextView titleView = ViewBindings.findChildViewById(root, viewId);
                        if (titleView != null) {
                            viewId = R.id.barrier;
                            final Barrier barrier = ViewBindings.findChildViewById(root, viewId);
                            if (barrier != null) {
                                viewId = R.id.textViewValueG;
                                final TextView valueView = ViewBindings.findChildViewById(root, viewId);
                                if (valueView != null) {
                                    viewId = R.id.textViewCaptionG;
                                    final TextView captionView = ViewBindings.findChildViewById(root, viewId);
                                    if (captionView != null) {
                                        // The cast to ConstraintLayout comes only after all eight
                                        // lookups, so a root of another type throws
                                        // ClassCastException here.
                                        return new GuidelineCardBinding(
                                                (ConstraintLayout) root,
                                                contentLayout,
                                                dividerView,
                                                iconView,
                                                guideline,
                                                titleView,
                                                barrier,
                                                valueView,
                                                captionView
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only the first missing id reaches the message. getResourceName throws
        // Resources.NotFoundException for an id with no resource name.
        final String message = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    public static GuidelineCardBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflating with attachToRoot false keeps the layout's own root as the result, so bind
        // searches and casts the right view; parent only supplies layout params.
        final View root = inflater.inflate(R.layout.activity_g, parent, false);
        // parent must be non-null whenever this flag is true, since addView is called on it.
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
