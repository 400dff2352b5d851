/*
 * Binds a layout with a ConstraintLayout root and one required TextView. inflate creates the
 * layout and passes its root to bind, which returns the holder or throws if the text view is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.resources.ViewIds2;

public final class SingleTextBinding5 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    private SingleTextBinding5(@NonNull ConstraintLayout rootView, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a single lookup there is no labeled block; the failure is handled inline, naming the
     * resource of ViewIds2.singleMessageText.
     */
    @NonNull
    public static SingleTextBinding5 bind(@NonNull View rootView) {
        int id = ViewIds2.singleMessageText;
        TextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the text view was found, so a root of another type fails
        // here with a ClassCastException.
        return new SingleTextBinding5((ConstraintLayout) rootView, messageText);
    }

    @NonNull
    public static SingleTextBinding5 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the layout root even when a parent is given, so bind
        // searches the right tree; attaching happens just after.
        View root = inflater.inflate(app.resources.R.layout.single_text_binding5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
