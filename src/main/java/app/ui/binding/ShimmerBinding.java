/*
 * Wraps the ResourceIdsPrimary.shimmer layout, whose root is a LinearLayoutCompat, exposing a
 * ComposeView, a placeholder layout and a ShimmerFrameLayout. The root itself is also exposed as
 * contentLayout. The inflate overloads pass the root to bind, which resolves the three children
 * and throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ShimmerBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ComposeView composeHost;

    /**
     * Always the same object as rootView; bind assigns both from the one root.
     */
    @NonNull
    public final LinearLayoutCompat contentLayout;

    @NonNull
    public final LinearLayoutCompat placeholderLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerFrame;

    private ShimmerBinding(@NonNull LinearLayoutCompat rootView, @NonNull ComposeView composeHost,
            @NonNull LinearLayoutCompat contentLayout,
            @NonNull LinearLayoutCompat placeholderLayout,
            @NonNull ShimmerFrameLayout shimmerFrame) {
        this.rootView = rootView;
        this.composeHost = composeHost;
        this.contentLayout = contentLayout;
        this.placeholderLayout = placeholderLayout;
        this.shimmerFrame = shimmerFrame;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the root detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false makes the inflater return the inflated root for bind, while
        // the parent still supplies layout params.
        View root = inflater.inflate(ResourceIdsPrimary.shimmer, parent, false);
        // With attachToParent true, a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the shared error below.
        int id;
        missingId: {
            id = ViewIds2.composeHost;
            // The ComposeView is only located here; nothing in this class sets its content.
            ComposeView composeHost = ViewBindings.findChildViewById(rootView, id);
            if (composeHost == null) {
                break missingId;
            }

            // The root view itself doubles as the content layout.
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

            // contentLayout was taken by casting rather than by lookup, because
            // ViewBindings.findChildViewById never matches the view it searches from. A root that
            // is not a LinearLayoutCompat therefore fails with ClassCastException before this
            // lookup runs.
            id = ViewIds2.placeholderLayout;
            LinearLayoutCompat placeholderLayout = ViewBindings.findChildViewById(rootView, id);
            if (placeholderLayout == null) {
                break missingId;
            }

            id = ViewIds2.shimmerFrame;
            ShimmerFrameLayout shimmerFrame = ViewBindings.findChildViewById(rootView, id);
            if (shimmerFrame == null) {
                break missingId;
            }

            return new ShimmerBinding((LinearLayoutCompat) rootView, composeHost, contentLayout,
                    placeholderLayout, shimmerFrame);
        }
        // Names the missing view by turning id into its package:type/name resource name; an
        // unknown ID makes getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
