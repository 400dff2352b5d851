/*
 * Binds the activity_c layout. It is a ConstraintLayout root with a LinearLayoutCompat toolbar, a
 * button, title, subtitle and empty-state texts, a RecyclerView, a LoadingOverlayView and an
 * included mainToolbar. Both inflate overloads lead to bind, which looks up eight ids in order. It
 * builds the binding only when every one is found, and otherwise throws NullPointerException with
 * the first absent id. The root is stored twice, as rootLayout and as contentLayout, so both
 * fields and getRoot refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.R;

/**
 * View binding for a layout with a recycler view and a loading overlay.
 */
public final class RecyclerScreenBinding3 implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * LinearLayoutCompat found by id toolBar, distinct from the included mainToolbar held by
     * includedBinding.
     */
    public final LinearLayoutCompat toolbar;

    public final Button actionButton;

    public final TextView titleView;

    public final TextView subtitleView;

    /**
     * Required like every other view here; bind fails if the layout has no view with id emptyView.
     */
    public final TextView emptyView;

    public final RecyclerView recyclerView;

    public final LoadingOverlayView loadingOverlay;

    /**
     * Not looked up by id. bind passes the cast root here, so this is the same object getRoot
     * returns.
     */
    public final ConstraintLayout contentLayout;

    public final AppBarBinding2 includedBinding;

    private RecyclerScreenBinding3(
            final ConstraintLayout root,
            final LinearLayoutCompat toolbar,
            final Button actionButton,
            final TextView titleView,
            final TextView subtitleView,
            final TextView emptyView,
            final RecyclerView recyclerView,
            final LoadingOverlayView loadingOverlay,
            final ConstraintLayout contentLayout,
            final AppBarBinding2 includedBinding
    ) {
        this.rootLayout = root;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.loadingOverlay = loadingOverlay;
        this.contentLayout = contentLayout;
        this.includedBinding = includedBinding;
    }

    /**
     * Views are looked up in this order, and the first one missing is named in the thrown
     * exception. Here the included mainToolbar is bound with AppBarBinding2, not AppBarBinding2.
     */
    public static RecyclerScreenBinding3 bind(final View root) {
        // viewId names the lookup in progress. If recyclerView is missing, it holds
        // R.id.recyclerView at the throw, and loadingOverlay and mainToolbar are never searched.
        int viewId = R.id.toolBar;
        final LinearLayoutCompat toolbar = ViewBindings.findChildViewById(root, viewId);
        if (toolbar != null) {
            viewId = R.id.buttonC;
            final Button actionButton = ViewBindings.findChildViewById(root, viewId);
            if (actionButton != null) {
                viewId = R.id.textViewTitleC;
                final TextView titleView = ViewBindings.findChildViewById(root, viewId);
                if (titleView != null) {
                    viewId = R.id.textViewSubtitleC;
                    final TextView subtitleView = ViewBindings.findChildViewById(root, viewId);
                    if (subtitleView != null) {
                        viewId = R.id.emptyView;
                        final TextView emptyView = ViewBindings.findChildViewById(root, viewId);
                        if (emptyView != null) {
                            viewId = R.id.recyclerView;
                            final RecyclerView recyclerView = ViewBindings.findChildViewById(root, viewId);
                            if (recyclerView != null) {
                                viewId = R.id.loadingOverlay;
                                final LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(root, viewId);
                                if (loadingOverlay != null) {
                                    // The cast comes before the mainToolbar lookup, so a root that
                                    // is not a ConstraintLayout throws ClassCastException even if
                                    // mainToolbar is missing. This one cast value fills both the
                                    // root and the contentLayout arguments.
                                    final ConstraintLayout rootView = (ConstraintLayout) root;
                                    viewId = R.id.mainToolbar;
                                    final View includedView = ViewBindings.findChildViewById(root, viewId);
                                    if (includedView != null) {
                                        // Anything AppBarBinding2.bind throws propagates unchanged.
                                        // No partial binding is returned.
                                        final AppBarBinding2 includedBinding = AppBarBinding2.bind(includedView);
                                        return new RecyclerScreenBinding3(
                                                rootView,
                                                toolbar,
                                                actionButton,
                                                titleView,
                                                subtitleView,
                                                emptyView,
                                                recyclerView,
                                                loadingOverlay,
                                                rootView,
                                                includedBinding
                                        );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only the single failing id is named. getResourceName throws Resources.NotFoundException
        // if the id has no resource name.
        final String message = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    /**
     * Inflates without a parent, so nothing is attached and no container layout params are
     * applied.
     */
    public static RecyclerScreenBinding3 inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerScreenBinding3 inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToRoot false keeps the layout's own root as the result, which bind casts; parent,
        // if given, only supplies layout params.
        final View root = inflater.inflate(R.layout.activity_c, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
