/*
 * Binds the dashboard shortcuts layout to typed fields: inflate inflates the layout and passes its
 * root to bind, which looks up the overlay, the shortcut RecyclerView and the navigation view
 * beneath that root and stores them with the root. The root must be a ConstraintLayout, and it is
 * held twice, as rootView and as content, so getRoot() and content return the same object. A
 * missing child ends binding with a NullPointerException naming its resource ID.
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

import com.valnonix.mobilebankingkit.ui.customview.dashboardshortcuts.selected.DashboardShortcutsNavigationView;

public final class DashboardShortcutsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final DashboardShortcutsNavigationView navigationView;

    @NonNull
    public final View overlay;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView shortcutList;

    private DashboardShortcutsBinding(@NonNull ConstraintLayout constraintLayout, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull DashboardShortcutsNavigationView dashboardShortcutsNavigationView, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.overlay = view;
        this.shortcutList = recyclerView;
        this.navigationView = dashboardShortcutsNavigationView;
        this.content = constraintLayout2;
    }

    @NonNull
    public static DashboardShortcutsBinding bind(@NonNull View view) {
        // i always holds the ID of the view being looked up, so when a lookup returns null the
        // throw below reports exactly that ID; for example, if the overlay is found but the list
        // is not, i is dashboardShortcutsList when the exception is built.
        int i = ViewIds2.dashboardShortcutsOverlay;
        View overlayView = ViewBindings.findChildViewById(view, i);
        if (overlayView != null) {
            i = ViewIds2.dashboardShortcutsList;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = ViewIds2.dashboardShortcutsNavigation;
                DashboardShortcutsNavigationView dashboardShortcutsNavigationView = ViewBindings.findChildViewById(view, i);
                if (dashboardShortcutsNavigationView != null) {
                    // The cast comes only after all three children are found, so a root of another
                    // type fails here with ClassCastException rather than with the missing-view
                    // error.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    return new DashboardShortcutsBinding(constraintLayout, overlayView, recyclerView, dashboardShortcutsNavigationView, constraintLayout);
                }
            }
        }
        // Reached only by falling out of a failed null check; getResourceName turns the numeric ID
        // in i into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DashboardShortcutsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. With attachToParent true it must be non-null.
        View root = layoutInflater.inflate(ResourceIdsPrimary.dashboardShortcuts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return DashboardShortcutsBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
