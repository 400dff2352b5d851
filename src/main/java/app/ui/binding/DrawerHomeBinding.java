/*
 * Gives typed access to the home layout, rooted in a DrawerLayout that contains a dashboard
 * include, a full-screen navigation view, a summary include, a recycler include, a BraraVioView
 * and a QuickTransferView. bind looks up six ids in order and binds the three includes as
 * DashboardBinding2, SummaryBinding and RecyclerGuidelineBinding. The root itself is taken by cast
 * and stored twice, as the private root and as the public rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.braravio.BraraVioView;
import com.valnonix.mobilebankingkit.ui.customview.quicktransfer.QuickTransferView;
import com.valnonix.mobilebankingkit.ui.customview.sidemenu.FullScreenNavigationView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DrawerHomeBinding implements ViewBinding {

    private final DrawerLayout rootView;
    /**
     * Nested binding for the dashboard include, the first view bind requires.
     */
    public final DashboardBinding2 dashboard;
    /**
     * The same DrawerLayout object as rootView, exposed directly under its own type.
     */
    public final DrawerLayout rootLayout;
    public final FullScreenNavigationView navigation;
    public final SummaryBinding summary;
    public final RecyclerGuidelineBinding recycler;
    public final BraraVioView braraVio;
    public final QuickTransferView quickTransfer;

    /**
     * Fields are filled by position; rootView and rootDrawer receive the same object from bind.
     */
    private DrawerHomeBinding(
            @NonNull DrawerLayout rootView,
            @NonNull DashboardBinding2 layoutHeaderBalance,
            @NonNull DrawerLayout rootDrawer,
            @NonNull FullScreenNavigationView navigationView,
            @NonNull SummaryBinding oneLineSummary,
            @NonNull RecyclerGuidelineBinding dashboardRecycler,
            @NonNull BraraVioView braraVio,
            @NonNull QuickTransferView quickTransfer
    ) {
        this.rootView = rootView;
        this.dashboard = layoutHeaderBalance;
        this.rootLayout = rootDrawer;
        this.navigation = navigationView;
        this.summary = oneLineSummary;
        this.recycler = dashboardRecycler;
        this.braraVio = braraVio;
        this.quickTransfer = quickTransfer;
    }

    @NonNull
    public static DrawerHomeBinding bind(View view) {
        // Holds the id currently being looked up, so the throw can name the first one that
        // returned null.
        int errorRetryButton;
        errorRetryButton = ViewIds2.homeDashboard;
        View layoutHeaderBalance = ViewBindings.findChildViewById(view, errorRetryButton);
        if (layoutHeaderBalance != null) {
            DashboardBinding2 dashboardBinding = DashboardBinding2.bind(layoutHeaderBalance);
            // The cast comes after the dashboard lookup. When the dashboard is missing, the
            // missing-id error is thrown and a wrong root type is never checked; otherwise a
            // non-DrawerLayout root fails here with ClassCastException.
            DrawerLayout rootLayout = (DrawerLayout) view;
            errorRetryButton = ViewIds2.homeNavigation;
            FullScreenNavigationView navigationView = ViewBindings.findChildViewById(view, errorRetryButton);
            if (navigationView != null) {
                errorRetryButton = ViewIds2.homeSummary;
                View oneLineSummary = ViewBindings.findChildViewById(view, errorRetryButton);
                if (oneLineSummary != null) {
                    SummaryBinding summaryBinding = SummaryBinding.bind(oneLineSummary);
                    errorRetryButton = ViewIds2.homeRecycler;
                    View dashboardRecycler = ViewBindings.findChildViewById(view, errorRetryButton);
                    if (dashboardRecycler != null) {
                        // The recycler include is bound as soon as it is found, so a failure
                        // inside RecyclerGuidelineBinding.bind surfaces before the BraraVioView
                        // lookup.
                        RecyclerGuidelineBinding recyclerBinding = RecyclerGuidelineBinding.bind(dashboardRecycler);
                        errorRetryButton = ViewIds2.braraVio;
                        BraraVioView braraVio = ViewBindings.findChildViewById(view, errorRetryButton);
                        if (braraVio != null) {
                            errorRetryButton = ViewIds2.quickTransfer;
                            QuickTransferView quickTransfer = ViewBindings.findChildViewById(view, errorRetryButton);
                            if (quickTransfer != null) {

                                // rootLayout is passed twice, once for rootView and once for the
                                // public rootLayout field.
                                return new DrawerHomeBinding(
                                        rootLayout,
                                        dashboardBinding,
                                        rootLayout,
                                        navigationView,
                                        summaryBinding,
                                        recyclerBinding,
                                        braraVio,
                                        quickTransfer
                                );
                            }
                        }
                    }
                }
            }
        }
        // Reached when any of the six lookups returns null. The message carries that id's resource
        // name.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
    }

    @NonNull
    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DrawerHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static DrawerHomeBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that root is the DrawerLayout itself. A given parent only
        // supplies layout parameters.
        View root = inflater.inflate(ResourceIdsPrimary.drawerHome, parent, false);
        if (attachToParent) {
            // A non-null parent is needed whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
