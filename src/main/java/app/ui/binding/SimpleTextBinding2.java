/*
 * Binds the simple_text_binding2 layout, a RelativeLayout root holding a label text and a divider
 * view, to typed fields. Only the three-argument inflate exists; it passes the inflated root to
 * bind. bind throws a NullPointerException naming the first child ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

public final class SimpleTextBinding2 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView labelText;

    /**
     * Typed as plain View, so the lookup accepts any view class under ViewIds2.dividerView.
     */
    @NonNull
    public final View dividerView;

    private SimpleTextBinding2(@NonNull RelativeLayout rootView, @NonNull TextView labelText,
            @NonNull View dividerView) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleTextBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflated root come back for bind; the parent only supplies
        // layout params.
        View root = inflater.inflate(app.resources.R.layout.simple_text_binding2, parent, false);
        // parent must be non-null when this is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleTextBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out to the shared error below.
        int id;
        missingId: {
            // If the label is missing, id still holds ViewIds2.labelText at the break, and the
            // divider is never looked up.
            id = ViewIds2.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds2.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a RelativeLayout.
            return new SimpleTextBinding2((RelativeLayout) rootView, labelText, dividerView);
        }
        // The failing ID becomes its resource name in the message; getResourceName throws
        // Resources.NotFoundException for an ID it does not know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
