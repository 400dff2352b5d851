/*
 * Wraps the activity_j layout, whose root is a LinearLayoutCompat, and exposes its single msg text
 * view. inflate passes the inflated root to bind, which returns the binding or throws
 * NullPointerException naming msg when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding for a linear layout showing a single message text.
 */
public final class LinearTextBinding2 implements ViewBinding {
    private final LinearLayoutCompat rootLayout;

    public final TextView messageView;

    private LinearTextBinding2(
            final LinearLayoutCompat root,
            final TextView messageView
    ) {
        this.rootLayout = root;
        this.messageView = messageView;
    }

    public static LinearTextBinding2 bind(final View root) {
        final int viewId = R.id.msg;
        final TextView messageView = ViewBindings.findChildViewById(root, viewId);
        // With a single lookup there is no nesting, and viewId is fixed, so the message can only
        // name msg.
        if (messageView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(viewId)));
        }
        // The cast runs after the lookup; a root of another type throws ClassCastException.
        return new LinearTextBinding2((LinearLayoutCompat) root, messageView);
    }

    public static LinearTextBinding2 inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // Inflated unattached so bind receives the layout's root; parent must be non-null if
        // attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_j, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootLayout;
    }
}
