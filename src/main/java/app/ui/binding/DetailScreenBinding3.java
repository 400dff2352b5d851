/*
 * Wraps the detail screen layout by inflating it or accepting an existing root, then looks up a
 * title, subtitle, loading overlay, recycler view and one nested child, and exposes them as final
 * fields. The nested child is handed to AppBarBinding2.bind, so its own views come back as a
 * second binding object held inside this one. A lookup that returns null ends the search and
 * surfaces as a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class DetailScreenBinding3 implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;
    public final LoadingOverlayView overlay;
    public final RecyclerView recyclerView;
    /**
     * Built from the child with the toolbar id, as a AppBarBinding2.
     */
    public final AppBarBinding2 summaryBinding;
    public final TextView subtitleText;
    public final TextView titleText;

    private DetailScreenBinding3(ConstraintLayout rootView, TextView titleText, TextView subtitleText, LoadingOverlayView overlay, RecyclerView recyclerView, AppBarBinding2 summaryBinding) {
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

    /**
     * Shares its name with the three-argument form; this one supplies a null parent and no
     * attachment, so it never reaches the addView call.
     */
    public static DetailScreenBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailScreenBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout id is read from app.resources.R rather than from ResourceIdsPrimary. Passing
        // false here and attaching by hand below keeps the bound view the layout root rather than
        // the parent.
        View root = inflater.inflate(app.resources.R.layout.detail_screen_binding3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailScreenBinding3 bind(View rootView) {
        int viewId;
        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.detail_title);
        if (titleText != null) {
            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.detail_subtitle);
            if (subtitleText != null) {
                LoadingOverlayView overlay = (LoadingOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.loading_overlay);
                if (overlay != null) {
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.detail_recycler_view);
                    if (recyclerView != null) {
                        // The summary is looked up under the toolbar id, which TabScreenBinding
                        // shares. Only its existence is checked here; its contents are left to
                        // AppBarBinding2.bind.
                        View summaryView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.toolbar);
                        if (summaryView != null) {
                            // Runs only after the toolbar child is known to exist; any exception
                            // the nested bind raises propagates out of this bind before the
                            // constructor runs.
                            AppBarBinding2 summaryBinding = AppBarBinding2.bind(summaryView);
                            // The root is cast only on this success path, so a wrong root type
                            // shows up as ClassCastException only when every child was found.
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
