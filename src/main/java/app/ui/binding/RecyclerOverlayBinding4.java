/*
 * Gives typed access to a layout rooted in a CoordinatorLayout that holds a loading overlay, a
 * RecyclerView, a LinearLayout row and an included app bar. bind looks these up in order, wraps
 * the app bar in AppBarBinding2, and throws naming the first id that is missing. inflate and
 * inflateAndAttach inflate the layout and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RecyclerOverlayBinding4 implements ViewBinding {

    private final CoordinatorLayout rootView;
    public final LoadingOverlayView loadingOverlay;
    public final RecyclerView list;
    public final LinearLayout row;
    /**
     * Nested binding for the app bar include, built once the include's root is found.
     */
    public final AppBarBinding2 appBar;

    /**
     * Fields are filled by position from the call in bind.
     */
    private RecyclerOverlayBinding4(
            @NonNull CoordinatorLayout rootView,
            @NonNull LoadingOverlayView Companion,
            @NonNull RecyclerView termsConditionSwitchLayout,
            @NonNull LinearLayout linearLayout,
            @NonNull AppBarBinding2 appBarBinding
    ) {
        this.rootView = rootView;
        this.loadingOverlay = Companion;
        this.list = termsConditionSwitchLayout;
        this.row = linearLayout;
        this.appBar = appBarBinding;
    }

    @NonNull
    public static RecyclerOverlayBinding4 bind(View view) {
        // Tracks the id under lookup. If ViewIds2.recyclerOverlayRow is missing, the app bar is
        // never tried and the message names the row.
        int errorRetryButton;
        // This id is also used by CoordinatorOverlayBinding. Lookups search only below the view
        // given to bind, so each layout resolves its own overlay.
        errorRetryButton = ViewIds2.loadingOverlay;
        LoadingOverlayView viewStaticStyle = ViewBindings.findChildViewById(view, errorRetryButton);
        if (viewStaticStyle != null) {
            errorRetryButton = ViewIds2.recyclerOverlayList;
            RecyclerView termsConditionSwitchLayout = ViewBindings.findChildViewById(view, errorRetryButton);
            if (termsConditionSwitchLayout != null) {
                errorRetryButton = ViewIds2.recyclerOverlayRow;
                LinearLayout linearLayout = ViewBindings.findChildViewById(view, errorRetryButton);
                if (linearLayout != null) {
                    errorRetryButton = ViewIds2.appBarInclude;
                    View appBarView = ViewBindings.findChildViewById(view, errorRetryButton);
                    if (appBarView != null) {
                        // Bound last, so any failure inside AppBarBinding2.bind arises only after
                        // the other three children were found.
                        AppBarBinding2 appBarBinding = AppBarBinding2.bind(appBarView);

                        // The root is cast. A layout whose root is not a CoordinatorLayout fails
                        // with ClassCastException after every lookup succeeded.
                        return new RecyclerOverlayBinding4(
                                (CoordinatorLayout) view,
                                viewStaticStyle,
                                termsConditionSwitchLayout,
                                linearLayout,
                                appBarBinding
                        );
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerOverlayBinding4 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root gets no layout parameters from a container.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static RecyclerOverlayBinding4 inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that root is the inflated CoordinatorLayout itself.
        View root = inflater.inflate(ResourceIdsPrimary.recyclerOverlay, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
