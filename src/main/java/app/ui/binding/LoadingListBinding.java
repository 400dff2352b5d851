/*
 * Binds the loading list layout, a ConstraintLayout root holding a container, two buttons, a
 * content area, a loading overlay, a RecyclerView, a footer, an icon, title and subtitle texts and
 * an app bar wrapped as AppBarBinding2. bind resolves these in one fixed order and passes them to
 * the private constructor; the first ID not found ends the chain with a NullPointerException
 * naming it. Both inflate overloads end in bind, and getRoot returns the ConstraintLayout root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class LoadingListBinding implements ViewBinding {

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final LinearLayout footer;

    @NonNull
    public final AppBarBinding2 headerBinding;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LoadingOverlayView loadingOverlay;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments follow bind's lookup order; the two Buttons, two LinearLayouts, two
     * ConstraintLayouts and two TextViews share types, so swapping a pair compiles but binds the
     * wrong views. The parameter linearLayout3 becomes footer.
     */
    private LoadingListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout, @NonNull Button button, @NonNull ConstraintLayout constraintLayout2, @NonNull LoadingOverlayView loadingOverlayView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout3, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull AppBarBinding2 appBarBinding, @NonNull Button button2) {
        this.rootView = constraintLayout;
        this.container = linearLayout;
        this.actionButton = button;
        this.content = constraintLayout2;
        this.loadingOverlay = loadingOverlayView;
        this.recyclerView = recyclerView;
        this.footer = linearLayout3;
        this.icon = imageView;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.headerBinding = appBarBinding;
        this.submitButton = button2;
    }

    @NonNull
    public static LoadingListBinding bind(@NonNull View view) {
        // Lookups are nested so that each runs only after the previous ones succeed; i is set
        // before each, so the exception names the first missing ID in this order, for example
        // loadingListContent if the container and action button exist but the content area does
        // not.
        int i = ViewIds2.loadingListContainer;
        LinearLayout linearLayout = ViewBindings.findChildViewById(view, i);
        if (linearLayout != null) {
            i = ViewIds2.loadingListActionButton;
            Button button = ViewBindings.findChildViewById(view, i);
            if (button != null) {
                i = ViewIds2.loadingListContent;
                ConstraintLayout constraintLayout = ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    // The overlay uses the same unprefixed ID as in LabelFormBinding, so this
                    // lookup matches any view with that shared ID beneath this root.
                    i = ViewIds2.loadingOverlay;
                    LoadingOverlayView loadingOverlayView = ViewBindings.findChildViewById(view, i);
                    if (loadingOverlayView != null) {
                        i = ViewIds2.loadingListRecyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, i);
                        if (recyclerView != null) {
                            i = ViewIds2.loadingListFooter;
                            LinearLayout linearLayout3 = ViewBindings.findChildViewById(view, i);
                            if (linearLayout3 != null) {
                                i = ViewIds2.loadingListIcon;
                                ImageView imageView = ViewBindings.findChildViewById(view, i);
                                if (imageView != null) {
                                    i = ViewIds2.loadingListTitle;
                                    TextView textView = ViewBindings.findChildViewById(view, i);
                                    if (textView != null) {
                                        i = ViewIds2.loadingListSubtitle;
                                        TextView textView2 = ViewBindings.findChildViewById(view, i);
                                        if (textView2 != null) {
                                            i = ViewIds2.appBar;
                                            View appBarView = ViewBindings.findChildViewById(view, i);
                                            if (appBarView != null) {
                                                // The app bar view is handed to AppBarBinding2.bind
                                                // before the submit button is checked; an exception
                                                // from that call leaves this method directly instead
                                                // of through the throw below.
                                                AppBarBinding2 appBarBinding = AppBarBinding2.bind(appBarView);
                                                i = ViewIds2.loadingListSubmitButton;
                                                Button button2 = ViewBindings.findChildViewById(view, i);
                                                if (button2 != null) {
                                                    // The root cast happens last, so a root that is not
                                                    // a ConstraintLayout passes every child lookup and
                                                    // then fails here with ClassCastException.
                                                    return new LoadingListBinding((ConstraintLayout) view, linearLayout, button, constraintLayout, loadingOverlayView, recyclerView, linearLayout3, imageView, textView, textView2, appBarBinding, button2);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Delegates with no parent and no attaching, so the root is left without layout params
        // from any container and the caller must add it to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LoadingListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only. With attachToParent true it must be non-null.
        View root = layoutInflater.inflate(ResourceIdsPrimary.loadingList, parent, false);
        // Attaching is done here rather than by the inflater so that inflate keeps returning the
        // layout root, which bind requires; with attachToRoot true the inflater would return
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return LoadingListBinding.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
