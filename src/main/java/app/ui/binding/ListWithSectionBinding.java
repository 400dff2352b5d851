/*
 * Binds the list-with-section layout: bind takes a ConstraintLayout root, finds its RecyclerView,
 * wraps the header view with IncludedHeaderBinding2.bind and finds the action bar, then builds the
 * binding. The root is stored as both rootView and content, so getRoot() and content are one
 * object. inflate creates the layout unattached, optionally adds it to the parent and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ListWithSectionBinding implements ViewBinding {

    @NonNull
    public final LinearLayoutCompat actionBar;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final IncludedHeaderBinding2 sectionBinding;

    private ListWithSectionBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout constraintLayout2, @NonNull IncludedHeaderBinding2 includedHeaderBinding, @NonNull LinearLayoutCompat linearLayoutCompat) {
        this.rootView = constraintLayout;
        this.recyclerView = recyclerView;
        this.content = constraintLayout2;
        this.sectionBinding = includedHeaderBinding;
        this.actionBar = linearLayoutCompat;
    }

    @NonNull
    public static ListWithSectionBinding bind(@NonNull View view) {
        int i = ViewIds2.listWithSectionRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            // Unlike in the other bindings, the root is cast right after the RecyclerView is
            // found, so a root of another type fails with ClassCastException before the header or
            // action bar is checked.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            i = ViewIds2.listWithSectionHeader;
            View headerView = ViewBindings.findChildViewById(view, i);
            if (headerView != null) {
                // The nested header binding is built before the action bar lookup, so a missing
                // action bar still means the header was bound first; any error from
                // IncludedHeaderBinding2.bind leaves this method as that call's own exception.
                IncludedHeaderBinding2 sectionBinding = IncludedHeaderBinding2.bind(headerView);
                i = ViewIds2.listWithSectionActionBar;
                LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(view, i);
                if (linearLayoutCompat != null) {
                    return new ListWithSectionBinding(constraintLayout, recyclerView, constraintLayout, sectionBinding, linearLayoutCompat);
                }
            }
        }
        // i names the first failed lookup among recycler view, header and action bar, in that
        // order.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ListWithSectionBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only. With attachToParent true it must be non-null.
        View root = layoutInflater.inflate(ResourceIdsPrimary.listWithSection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
