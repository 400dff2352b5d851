/*
 * Binds the simple_text_binding3 layout. inflate creates a RelativeLayout root, and bind finds its
 * single message TextView by ID. bind throws a NullPointerException with the resource name if that
 * view is absent.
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

public final class SimpleTextBinding3 implements ViewBinding {
    @NonNull private final RelativeLayout root;
    @NonNull public final TextView messageText;
    private SimpleTextBinding3(@NonNull RelativeLayout root, @NonNull TextView messageText) {
        this.root = root;
        this.messageText = messageText;
    }
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
    @NonNull
    public static SimpleTextBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView, so bind gets the RelativeLayout itself rather than parent.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(app.resources.R.layout.simple_text_binding3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static SimpleTextBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With only one lookup, a break here always reports simple_message.
            id = ViewIds2.simple_message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a RelativeLayout; any other type throws
            // ClassCastException.
            return new SimpleTextBinding3((RelativeLayout) rootView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
