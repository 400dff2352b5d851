/*
 * Gives typed access to a layout rooted in a ConstraintLayout with a RecyclerView, two TextViews,
 * an ImageView and a Guideline. bind finds these five children in order and throws naming the
 * first one absent; inflateAndAttach inflates the layout and delegates to bind. The container
 * field and the root are the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RecyclerGuidelineBinding2 implements ViewBinding {

    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    /**
     * Not a looked-up child but the root itself, the same object as rootView.
     */
    public final ConstraintLayout container;
    public final TextView firstText;
    public final ImageView icon;
    /**
     * A Guideline is found by id like any child. Moving it shifts whichever views are constrained
     * to it.
     */
    public final Guideline guideline;
    public final TextView secondText;

    /**
     * All fields are assigned by position; rootView and constraintLayout receive the same object
     * from bind.
     */
    private RecyclerGuidelineBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView listAccount,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull TextView txtvTree,
            @NonNull ImageView imgSearch,
            @NonNull Guideline guideline2,
            @NonNull TextView emptySearchView
    ) {
        this.rootView = rootView;
        this.recyclerView = listAccount;
        this.container = constraintLayout;
        this.firstText = txtvTree;
        this.icon = imgSearch;
        this.guideline = guideline2;
        this.secondText = emptySearchView;
    }

    @NonNull
    public static RecyclerGuidelineBinding2 bind(View view) {
        // Holds the id being looked up at each step. If ViewIds2.guideline is absent, the second
        // text is never tried and the message names the guideline.
        int errorRetryButton;
        errorRetryButton = ViewIds2.guidelineRecycler;
        RecyclerView listAccount = ViewBindings.findChildViewById(view, errorRetryButton);
        if (listAccount != null) {
            // The cast comes right after the RecyclerView is found. A non-ConstraintLayout root
            // fails here with ClassCastException before the text, icon and guideline are checked.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            errorRetryButton = ViewIds2.guidelineFirstText;
            TextView txtvTree = ViewBindings.findChildViewById(view, errorRetryButton);
            if (txtvTree != null) {
                errorRetryButton = ViewIds2.guidelineIcon;
                ImageView imgSearch = ViewBindings.findChildViewById(view, errorRetryButton);
                if (imgSearch != null) {
                    errorRetryButton = ViewIds2.guideline;
                    Guideline guideline2 = ViewBindings.findChildViewById(view, errorRetryButton);
                    if (guideline2 != null) {
                        errorRetryButton = ViewIds2.guidelineSecondText;
                        TextView emptySearchView = ViewBindings.findChildViewById(view, errorRetryButton);
                        if (emptySearchView != null) {

                            // The same cast is repeated for rootView, so both fields hold one
                            // object.
                            return new RecyclerGuidelineBinding2(
                                    (ConstraintLayout) view,
                                    listAccount,
                                    constraintLayout,
                                    txtvTree,
                                    imgSearch,
                                    guideline2,
                                    emptySearchView
                            );
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(errorRetryButton));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerGuidelineBinding2 inflateAndAttach(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that root is the layout's own ConstraintLayout; a given
        // parent only supplies layout parameters.
        View root = inflater.inflate(ResourceIdsPrimary.recyclerGuideline, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
