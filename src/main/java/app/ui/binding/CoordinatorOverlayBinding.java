/*
 * Gives typed access to a layout rooted in a CoordinatorLayout that holds a loading overlay, a
 * button, a content container, two constraint Groups, two text views, two image views, a row and
 * an included app bar. inflate and inflateAndAttach inflate the layout and pass its root to bind.
 * bind resolves eleven ids in a fixed order, wraps the app bar include in AppBarBinding2, and
 * throws naming the first id it cannot find. The finished instance holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class CoordinatorOverlayBinding implements ViewBinding {

    /**
     * The CoordinatorLayout passed to bind, returned by getRoot.
     */
    private final CoordinatorLayout rootView;
    public final LoadingOverlayView loadingOverlay;
    public final Button button;
    public final LinearLayoutCompat content;
    /**
     * A ConstraintLayout Group is found by id like any view. Changing its visibility acts on the
     * views it references, not on a view of its own.
     */
    public final Group firstGroup;

    public final Group secondGroup;
    public final TextView firstText;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final TextView secondText;
    public final LinearLayout row;
    /**
     * Nested binding for the app bar include, built by AppBarBinding2.bind once the include's root
     * view is found.
     */
    public final AppBarBinding2 appBar;

    /**
     * Arguments reach the fields purely by position, so this parameter list and the argument list
     * in bind must change together. Swapping two same-typed arguments, such as the two Groups or
     * the two ImageViews, would still compile but fill the wrong fields.
     */
    private CoordinatorOverlayBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull LoadingOverlayView Companion,
            @NonNull Button viewStaticStyle,
            @NonNull LinearLayoutCompat motionLayout,
            @NonNull Group fabLaunchMain,
            @NonNull Group fabRemoveBackgroundCloseMain,
            @NonNull TextView txtvSwipe,
            @NonNull ImageView imageviewOpen,
            @NonNull ImageView txtvGotIt,
            @NonNull TextView txtvCloseBg,
            @NonNull LinearLayout linearLayout,
            @NonNull AppBarBinding2 appBarBinding
    ) {
        this.rootView = rootView;
        this.loadingOverlay = Companion;
        this.button = viewStaticStyle;
        this.content = motionLayout;
        this.firstGroup = fabLaunchMain;
        this.secondGroup = fabRemoveBackgroundCloseMain;
        this.firstText = txtvSwipe;
        this.firstIcon = imageviewOpen;
        this.secondIcon = txtvGotIt;
        this.secondText = txtvCloseBg;
        this.row = linearLayout;
        this.appBar = appBarBinding;
    }

    @NonNull
    public static CoordinatorOverlayBinding bind(View view) {
        // Holds the id being looked up at each step, so the throw below reports the exact id that
        // failed. For example, if ViewIds2.overlayFirstIcon is absent, the message names it and
        // the second icon, second text, row and app bar are never looked up.
        int errorRetryButton;
        errorRetryButton = ViewIds2.loadingOverlay;
        // viewStaticStyle holds the loading overlay, the first required child. When it is missing,
        // no other id is tried.
        LoadingOverlayView viewStaticStyle = ViewBindings.findChildViewById(view, errorRetryButton);
        if (viewStaticStyle != null) {
            errorRetryButton = ViewIds2.overlayButton;
            Button viewStaticVertical = ViewBindings.findChildViewById(view, errorRetryButton);
            if (viewStaticVertical != null) {
                errorRetryButton = ViewIds2.overlayContent;
                LinearLayoutCompat motionLayout = ViewBindings.findChildViewById(view, errorRetryButton);
                if (motionLayout != null) {
                    errorRetryButton = ViewIds2.overlayFirstGroup;
                    Group fabLaunchMain = ViewBindings.findChildViewById(view, errorRetryButton);
                    if (fabLaunchMain != null) {
                        errorRetryButton = ViewIds2.overlaySecondGroup;
                        Group fabRemoveBackgroundCloseMain = ViewBindings.findChildViewById(view, errorRetryButton);
                        if (fabRemoveBackgroundCloseMain != null) {
                            errorRetryButton = ViewIds2.overlayFirstText;
                            TextView txtvSwipe = ViewBindings.findChildViewById(view, errorRetryButton);
                            if (txtvSwipe != null) {
                                errorRetryButton = ViewIds2.overlayFirstIcon;
                                ImageView imageviewOpen = ViewBindings.findChildViewById(view, errorRetryButton);
                                if (imageviewOpen != null) {
                                    errorRetryButton = ViewIds2.overlaySecondIcon;
                                    ImageView txtvGotIt = ViewBindings.findChildViewById(view, errorRetryButton);
                                    if (txtvGotIt != null) {
                                        errorRetryButton = ViewIds2.overlaySecondText;
                                        TextView txtvCloseBg = ViewBindings.findChildViewById(view, errorRetryButton);
                                        if (txtvCloseBg != null) {
                                            errorRetryButton = ViewIds2.overlayRow;
                                            LinearLayout linearLayout = ViewBindings.findChildViewById(view, errorRetryButton);
                                            if (linearLayout != null) {
                                                errorRetryButton = ViewIds2.appBarInclude;
                                                View appBarView = ViewBindings.findChildViewById(view, errorRetryButton);
                                                if (appBarView != null) {
                                                    // The app bar include is bound last, so an error
                                                    // from AppBarBinding2.bind arises only after every
                                                    // other child of this layout was found.
                                                    AppBarBinding2 appBarBinding = AppBarBinding2.bind(appBarView);

                                                    // The root is cast here. A layout whose root is not
                                                    // a CoordinatorLayout fails with ClassCastException
                                                    // after all lookups have passed.
                                                    return new CoordinatorOverlayBinding(
                                                            (CoordinatorLayout) view,
                                                            viewStaticStyle,
                                                            viewStaticVertical,
                                                            motionLayout,
                                                            fabLaunchMain,
                                                            fabRemoveBackgroundCloseMain,
                                                            txtvSwipe,
                                                            imageviewOpen,
                                                            txtvGotIt,
                                                            txtvCloseBg,
                                                            linearLayout,
                                                            appBarBinding
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The NullPointerException carries the resource
        // name of errorRetryButton.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CoordinatorOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the inflated root has no layout parameters from a
        // container.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static CoordinatorOverlayBinding inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that root is the layout's own root, which bind casts. The
        // parent, when given, only provides layout parameters.
        View root = inflater.inflate(ResourceIdsPrimary.coordinatorOverlay, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
