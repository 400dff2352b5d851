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

public final class DetailScreenBinding3 implements O2.a_2 {
    private final ConstraintLayout rootView;
    public final LoadingOverlayView overlay;
    public final RecyclerView recyclerView;
    /**
     * Built from the child with the toolbar id, as a HeaderBinding2.
     */
    public final HeaderBinding2 summaryBinding;
    public final TextView subtitleText;
    public final TextView titleText;

    private DetailScreenBinding3(ConstraintLayout rootView, TextView titleText, TextView subtitleText, LoadingOverlayView overlay, RecyclerView recyclerView, HeaderBinding2 summaryBinding) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.overlay = overlay;
        this.recyclerView = recyclerView;
        this.summaryBinding = summaryBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailScreenBinding3 inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container. Both
        // overloads here are named inflate, unlike screens that use inflateAndAttach.
        return inflate(inflater, null, false);
    }

    public static DetailScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailScreenBinding3 bind(View rootView) {
        int viewId;
        TextView titleText = (TextView) O2.b_2.a(rootView, viewId = ViewIds2.detail_title);
        if (titleText != null) {
            TextView subtitleText = (TextView) O2.b_2.a(rootView, viewId = ViewIds2.detail_subtitle);
            if (subtitleText != null) {
                // loading_overlay is shared with the list and tab screens.
                LoadingOverlayView overlay = (LoadingOverlayView) O2.b_2.a(rootView, viewId = ViewIds2.loading_overlay);
                if (overlay != null) {
                    RecyclerView recyclerView = (RecyclerView) O2.b_2.a(rootView, viewId = ViewIds2.detail_recycler_view);
                    if (recyclerView != null) {
                        // The summary is looked up under the toolbar id, which TabScreenBinding
                        // shares. Only its existence is checked here; its contents are left to
                        // HeaderBinding2.bind.
                        View summaryView = O2.b_2.a(rootView, viewId = ViewIds2.toolbar);
                        if (summaryView != null) {
                            HeaderBinding2 summaryBinding = HeaderBinding2.bind(summaryView);
                            return new DetailScreenBinding3((ConstraintLayout) rootView, titleText, subtitleText, overlay, recyclerView, summaryBinding);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
