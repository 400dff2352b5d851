/*
 * Binds a layout holding a single RecyclerView under a ConstraintLayout root: inflate creates the
 * layout unattached, adds it to parent when asked and passes the root to bind, which finds the
 * RecyclerView and stores both. If the RecyclerView is missing, bind throws a NullPointerException
 * naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RecyclerListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private RecyclerListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        int i = ViewIds2.recyclerListRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            // The root cast runs only once the RecyclerView is found, so a root that is not a
            // ConstraintLayout fails here with ClassCastException, while a missing child throws
            // below.
            return new RecyclerListBinding((ConstraintLayout) view, recyclerView);
        }
        // i still holds recyclerListRecyclerView here, the only ID this method looks up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here. With attachToParent true it must be non-null to receive the
        // view.
        View root = layoutInflater.inflate(ResourceIdsPrimary.recyclerList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return RecyclerListBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
