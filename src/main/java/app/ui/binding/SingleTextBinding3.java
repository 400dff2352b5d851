/*
 * Gives typed access to a layout with a ConstraintLayout root holding one required TextView,
 * stored as overlay. The only inflate overload requires a container: it inflates the layout
 * resource, adds the result when attach is true, and passes it to bind. bind throws a
 * NullPointerException naming the ID if the TextView is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/** Layout with a single TextView. */
public final class SingleTextBinding3 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView overlay;

    private SingleTextBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView overlay) {
        this.rootView = rootView;
        this.overlay = overlay;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static SingleTextBinding3 bind(@NonNull View rootView) {
        int id;
        // A missing child view breaks out to the exception below.
        missingId: {
        id = ViewIds2.Cp;
        TextView overlay = ViewBindings.findChildViewById(rootView, id);
        if (overlay == null) break missingId;
        // The root is cast only after the TextView is found, so a root of another type fails here
        // with ClassCastException.
        return new SingleTextBinding3((ConstraintLayout) rootView, overlay);
    }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static SingleTextBinding3 inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup container, boolean attach) {
        // attachToRoot stays false so that the inflated view, not the container, is returned for
        // bind.
        View v = inflater.inflate(ResourceIdsPrimary.n5, container, false);
        if (attach) container.addView(v);
        return bind(v);
    }
}
