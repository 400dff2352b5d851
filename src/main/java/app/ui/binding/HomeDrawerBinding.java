/*
 * Binds the home-drawer layout, whose root is a DrawerLayout holding a dashboard, a side menu, a
 * recycler layout, a BraraVioView and a QuickTransferView. inflate builds the tree from
 * ResourceIdsPrimary.homeDrawer and calls bind. bind looks up the children in a fixed order and
 * wraps the dashboard and the recycler layout in their own bindings. It throws
 * NullPointerException naming the first child it cannot find. The root is exposed both as
 * getRoot() and as drawerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.braravio.BraraVioView;
import com.valnonix.mobilebankingkit.ui.customview.quicktransfer.QuickTransferView;
import com.valnonix.mobilebankingkit.ui.customview.sidemenu.FullScreenNavigationView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class HomeDrawerBinding implements ViewBinding {
    private final DrawerLayout rootView;

    /**
     * Nested binding for the dashboard view, built by DashboardBinding3.bind inside this class's
     * bind.
     */
    public final DashboardBinding3 dashboard;
    public final DrawerLayout drawerLayout;
    public final FullScreenNavigationView sideMenu;
    public final RecyclerGuidelineBinding recyclerLayout;
    public final BraraVioView braraVio;
    public final QuickTransferView quickTransfer;

    /**
     * Private; bind passes the same DrawerLayout as rootView and drawerLayout, so both fields
     * refer to the root.
     */
    private HomeDrawerBinding(DrawerLayout rootView, DashboardBinding3 dashboard, DrawerLayout drawerLayout,
            FullScreenNavigationView sideMenu, RecyclerGuidelineBinding recyclerLayout, BraraVioView braraVio,
            QuickTransferView quickTransfer) {
        this.rootView = rootView;
        this.dashboard = dashboard;
        this.drawerLayout = drawerLayout;
        this.sideMenu = sideMenu;
        this.recyclerLayout = recyclerLayout;
        this.braraVio = braraVio;
        this.quickTransfer = quickTransfer;
    }

    /**
     * The order matters: the dashboard is bound and the root is cast right after the first lookup,
     * before the side menu is checked. So DashboardBinding3.bind runs, and a non-DrawerLayout root
     * fails with ClassCastException, even when a later child is missing.
     */
    public static HomeDrawerBinding bind(View rootView) {
        int id = ViewIds2.dashboard;
        View dashboardView = ViewBindings.findChildViewById(rootView, id);
        if (dashboardView != null) {
            DashboardBinding3 dashboard = DashboardBinding3.bind(dashboardView);
            DrawerLayout drawerLayout = (DrawerLayout) rootView;
            id = ViewIds2.sideMenu;
            FullScreenNavigationView sideMenu = ViewBindings.findChildViewById(rootView, id);
            if (sideMenu != null) {
                id = ViewIds2.recyclerLayout;
                // The recycler layout is found as a plain View and bound by
                // RecyclerGuidelineBinding.bind immediately, before the BraraVioView and
                // QuickTransferView lookups.
                View recyclerLayoutView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerLayoutView != null) {
                    RecyclerGuidelineBinding recyclerLayout = RecyclerGuidelineBinding.bind(recyclerLayoutView);
                    id = ViewIds2.braraVio;
                    BraraVioView braraVio = ViewBindings.findChildViewById(rootView, id);
                    if (braraVio != null) {
                        id = ViewIds2.quickTransfer;
                        QuickTransferView quickTransfer = ViewBindings.findChildViewById(rootView, id);
                        if (quickTransfer != null) {
                            return new HomeDrawerBinding(drawerLayout, dashboard, drawerLayout,
                                    sideMenu, recyclerLayout, braraVio, quickTransfer);
                        }
                    }
                }
            }
        }
        // id holds the last id tried. For example, if the dashboard and side menu exist but the
        // recycler layout does not, the message names ViewIds2.recyclerLayout.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates with no parent and no attachment, leaving the drawer without container layout
     * params.
     */
    public static HomeDrawerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                            boolean attachToParent) {
        // attachToRoot is false so the drawer root itself is returned. A non-null parent supplies
        // layout params, and attaching is done by hand before binding.
        View rootView = inflater.inflate(ResourceIdsPrimary.homeDrawer, parent, false);
        if (attachToParent) parent.addView(rootView);
        return bind(rootView);
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }
}
