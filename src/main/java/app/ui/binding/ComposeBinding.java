package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIdsPrimary;

/**
 * A view binding whose layout consists of a single {@link ComposeView}, which is
 * both the root and the host for composable content.
 *
 * @see ComposeView
 * @see ViewBinding
 */
public final class ComposeBinding implements ViewBinding {
    /**
     * The hosting {@link ComposeView} for composable content; the same view as the root.
     */
    public final ComposeView compose;

    /**
     * The root view of the layout.
     */
    @NonNull private final ComposeView rootView;

    /**
     * Private constructor used by the inflation helpers.
     *
     * @param rootView the root {@link ComposeView} of the layout
     * @param compose  the {@link ComposeView} exposed to callers
     */
    private ComposeBinding(@NonNull final ComposeView rootView, @NonNull ComposeView compose) {
        this.rootView = rootView;
        this.compose = compose;
    }

    /**
     * Returns the root view for this binding.
     *
     * @return the root {@link ComposeView}
     */
    @Override
    @NonNull
    public ComposeView getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout, optionally attaching it to {@code parent},
     * returning a new {@link ComposeBinding} bound to the inflated view.
     *
     * @param inflater       Layout inflater used to inflate the layout XML
     * @param parent         Optional parent view group for layout params
     * @param attachToParent If {@code true}, add the inflated root to {@code parent}
     * @return A {@link ComposeBinding} bound to the inflated view
     */
    @NonNull
    public static ComposeBinding inflateAttached(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the ComposeView itself; true would return parent, and the
        // cast in bind would fail. attachToParent true needs a non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds to an existing inflated view hierarchy.
     *
     * @param rootView Previously inflated root view
     * @return A {@link ComposeBinding} bound to {@code rootView}
     * @throws NullPointerException if {@code rootView} is null
     */
    @NonNull
    public static ComposeBinding bind(@NonNull final View rootView) {
        // @NonNull is not checked at runtime, so a null root is rejected here with a
        // NullPointerException whose message is "rootView", before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // There is no child lookup: the root must itself be a ComposeView or the cast throws
        // ClassCastException. compose and rootView end up as the same object.
        final ComposeView compose = (ComposeView) rootView;
        return new ComposeBinding((ComposeView) rootView,
                compose
        );
    }
}
