/*
 * Binds the activity_b layout into final fields plus a nested AppBarBinding2. The layout is a
 * LinearLayout root with a button, an inner LinearLayout, a title and an included mainToolbar.
 * Both inflate overloads end in bind, which checks buttonB, layoutB, textViewTitleB and
 * mainToolbar in that order before building the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding for a linear layout with an included toolbar.
 */
public final class LinearScreenBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    public final Button button;

    public final LinearLayout contentLayout;

    public final TextView titleView;

    /**
     * Non-null whenever this object exists, since bind creates it before calling the constructor.
     */
    public final AppBarBinding2 includedBinding;

    private LinearScreenBinding(
            final LinearLayout root,
            final Button button,
            final LinearLayout contentLayout,
            final TextView titleView,
            final AppBarBinding2 includedBinding
    ) {
        this.rootLayout = root;
        this.button = button;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.includedBinding = includedBinding;
    }

    /**
     * The first missing id in this order is named in the exception. The included mainToolbar is
     * found as a plain View and wrapped by AppBarBinding2.bind, and whatever that call throws
     * propagates out of this method.
     */
    public static LinearScreenBinding bind(final View root) {
        // If layoutB is missing, viewId still holds R.id.layoutB when control leaves the nesting,
        // so the message names layoutB, and textViewTitleB and mainToolbar are never searched.
        int viewId = R.id.buttonB;
        final Button button = ViewBindings.findChildViewById(root, viewId);
        if (button != null) {
            viewId = R.id.layoutB;
            final LinearLayout contentLayout = ViewBindings.findChildViewById(root, viewId);
            if (contentLayout != null) {
                viewId = R.id.textViewTitleB;
                final TextView titleView = ViewBindings.findChildViewById(root, viewId);
                if (titleView != null) {
                    viewId = R.id.mainToolbar;
                    final View includedView = ViewBindings.findChildViewById(root, viewId);
                    if (includedView != null) {
                        final AppBarBinding2 includedBinding = AppBarBinding2.bind(includedView);
                        // The cast comes after every lookup; a root that is not a LinearLayout
                        // throws ClassCastException here.
                        return new LinearScreenBinding((LinearLayout) root, button, contentLayout, titleView, includedBinding);
                    }
                }
            }
        }

        final String message = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    /**
     * Inflates with no parent and attaches nothing, so the root carries no container-generated
     * layout params.
     */
    public static LinearScreenBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearScreenBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToRoot is false so the returned view is the layout's root rather than the parent,
        // which is what bind casts. Attaching, when asked, happens on the next lines.
        final View root = inflater.inflate(R.layout.activity_b, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
