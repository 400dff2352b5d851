/*
 * Wraps a layout whose root is a single ComposeView and exposes that view both as the root and as
 * composeView. inflate only creates the view, optionally attaches it, and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;

import app.resources.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;

public final class ComposeHostBinding implements ViewBinding {
    private final ComposeView rootView;

    public final ComposeView composeView;

    private ComposeHostBinding(ComposeView rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }

    @Override
    public ComposeView getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false so the view itself comes back; parent must be non-null when
     * attachToParent is true.
     */
    public static ComposeHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.compose_host, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Null is rejected with a NullPointerException whose message is the parameter name. Any other
     * root must be a ComposeView, or the cast throws ClassCastException.
     */
    public static ComposeHostBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        else {
            ComposeView composeView = (ComposeView) rootView;
            return new ComposeHostBinding((ComposeView) rootView, composeView);
        }
    }
}
