/*
 * Binds the frame_text layout, a FrameLayout root with one message TextView. The single inflate
 * overload inflates the layout, optionally attaches it to the parent and then calls bind. If the
 * text view is missing, bind throws a NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class FrameTextBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final TextView messageText;

    private FrameTextBinding(FrameLayout rootView, TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parentless overload exists, but parent may be null when attachToParent is false.
     */
    public static FrameTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the returned view is the FrameLayout that bind
        // expects.
        View root = inflater.inflate(ResourceIdsPrimary.frame_text, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FrameTextBinding bind(View rootView) {
        int id;

        missingId: {
            // The only required view; its id is kept for the error message.
            id = ViewIds2.frame_message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) break missingId;

            // Throws ClassCastException if rootView is not a FrameLayout.
            return new FrameTextBinding((FrameLayout) rootView, messageText);
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
