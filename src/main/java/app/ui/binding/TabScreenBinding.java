/*
 * Binds the tab screen layout: a tab container, title, recycler view, loading overlay, TabLayout,
 * two labels and a toolbar child wrapped by AppBarBinding2, all under a ConstraintLayout root.
 * bind looks these up in that fixed order. The toolbar is checked last and only then handed to the
 * nested bind, after which the binding is built. The first id that resolves to null is reported as
 * a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.TabLayout;

public final class TabScreenBinding implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView leftLabel;

    /**
     * Despite the field name, this wraps the toolbar child as a AppBarBinding2.
     */
    public final AppBarBinding2 toolbarBinding;

    public final LoadingOverlayView overlay;

    public final RecyclerView recyclerView;

    public final LinearLayoutCompat tabContainer;

    /**
     * This TabLayout is the one imported from the custom view package, not a platform class, so
     * the layout must declare that class or a subclass under tab_layout.
     */
    public final TabLayout tabLayout;

    public final TextView rightLabel;

    public final TextView titleText;

    /**
     * The parameter order differs from the field order, and three parameters share the TextView
     * type (titleText, rightLabel, leftLabel), so a swapped argument at the call below would
     * compile and bind the wrong views.
     */
    private TabScreenBinding(ConstraintLayout rootView, LinearLayoutCompat tabContainer, TextView titleText, RecyclerView recyclerView, LoadingOverlayView overlay,
            TabLayout tabLayout, TextView rightLabel, TextView leftLabel, AppBarBinding2 toolbarBinding) {
        this.rootView = rootView;
        this.tabContainer = tabContainer;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.overlay = overlay;
        this.tabLayout = tabLayout;
        this.rightLabel = rightLabel;
        this.leftLabel = leftLabel;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabScreenBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The inflater is always told not to
     * attach, and addView does it instead, so the bound view is the layout's own root.
     */
    public static TabScreenBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.tab_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabScreenBinding bind(View rootView) {
        int viewId;
        LinearLayoutCompat tabContainer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.tab_container);
        if (tabContainer != null) {
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.tab_title);
            if (titleText != null) {
                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.tab_recycler_view);
                if (recyclerView != null) {
                    // loading_overlay is shared with the list and detail bindings, each resolving
                    // it within its own root.
                    LoadingOverlayView overlay = (LoadingOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.loading_overlay);
                    if (overlay != null) {
                        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.tab_layout);
                        if (tabLayout != null) {
                            TextView rightLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.tab_right_label);
                            if (rightLabel != null) {
                                // leftLabel reads the value_label id, the same id HeaderBinding
                                // stores as valueText; because the field name and the id differ,
                                // the id is the name to search for in the layout.
                                TextView leftLabel = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.value_label);
                                if (leftLabel != null) {
                                    // toolbar is also the id DetailScreenBinding3 binds, there as
                                    // a AppBarBinding2. Each layout decides what that child
                                    // contains.
                                    View toolbarView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.toolbar);
                                    if (toolbarView != null) {
                                        AppBarBinding2 toolbarBinding = AppBarBinding2.bind(toolbarView);
                                        return new TabScreenBinding((ConstraintLayout) rootView, tabContainer, titleText, recyclerView, overlay, tabLayout,
                                                rightLabel, leftLabel, toolbarBinding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
