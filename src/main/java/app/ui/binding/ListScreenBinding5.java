/*
 * Binds the list screen: a recycler view, an empty-state child wrapped by ImageTextBinding2, a
 * loading overlay and a title, under a ConstraintLayout root that is also exposed as contentPanel.
 * The empty-state child is bound as a nested binding in the middle of the chain, so its own
 * lookups run before the overlay and title are checked. The first missing id becomes a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class ListScreenBinding5 implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final RecyclerView recyclerView;

    public final ConstraintLayout contentPanel;

    public final ImageTextBinding2 emptyStateBinding;

    public final LoadingOverlayView overlay;

    public final TextView titleText;

    private ListScreenBinding5(ConstraintLayout rootView, RecyclerView recyclerView, ConstraintLayout contentPanel, ImageTextBinding2 emptyStateBinding, LoadingOverlayView overlay, TextView titleText) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.contentPanel = contentPanel;
        this.emptyStateBinding = emptyStateBinding;
        this.overlay = overlay;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No-parent convenience form; it reaches inflateAndAttach with attachToParent false, so the
     * null parent is never dereferenced.
     */
    public static ListScreenBinding5 inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    public static ListScreenBinding5 inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding5 bind(View rootView) {
        int viewId;
        RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.list_recycler_view);
        if (recyclerView != null) {
            // The root cast sits after the recycler view check, so a missing recycler view is
            // reported before any root type problem.
            ConstraintLayout contentPanel = (ConstraintLayout) rootView;
            View emptyStateView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.empty_state);
            if (emptyStateView != null) {
                // Any exception from the nested bind leaves this method before the overlay or
                // title is looked up.
                ImageTextBinding2 emptyStateBinding = ImageTextBinding2.bind(emptyStateView);
                LoadingOverlayView overlay = (LoadingOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.loading_overlay);
                if (overlay != null) {
                    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.list_title);
                    if (titleText != null) {
                        // contentPanel fills both the root and contentPanel slots, so the two
                        // always refer to one view.
                        return new ListScreenBinding5(contentPanel, recyclerView, contentPanel, emptyStateBinding, overlay, titleText);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
