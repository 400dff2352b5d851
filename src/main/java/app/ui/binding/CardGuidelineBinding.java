/*
 * Holds typed references to the views of one inflated card layout, so callers read them as fields
 * instead of looking each up by ID. Both inflate overloads build the view tree from the layout
 * resource and hand its root to bind. bind checks five required children in a fixed order and
 * throws a NullPointerException naming the first ID it cannot find. The root is kept twice, as the
 * private value returned by getRoot and as the public container field, and no field changes after
 * construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class CardGuidelineBinding implements ViewBinding {
    /**
     * The same object as container, because bind passes the cast root for both parameters.
     */
    private final ConstraintLayout rootView;

    public final ConstraintLayout container;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;
    public final View dividerView;
    public final Guideline guideline;

    /**
     * Private, so every instance comes from bind, which has already checked that no view argument
     * is null.
     */
    private CardGuidelineBinding(
            @NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull ImageView iconImage,
            @NonNull View dividerView, @NonNull Guideline guideline) {

        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.dividerView = dividerView;
        this.guideline = guideline;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static CardGuidelineBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
        // The cast runs before any child lookup, so a root that is not a ConstraintLayout fails
        // with ClassCastException even when all children exist.
        ConstraintLayout container = (ConstraintLayout) rootView;
        // id is set before each lookup so that after a break it still holds the ID that was not
        // found, which the exception message then names.
        id = ViewIds2.s4;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) break missingId;
        id = ViewIds2.C4;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) break missingId;
        id = ViewIds2.T6;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) break missingId;
        id = ViewIds2.Ca;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) break missingId;
        id = ViewIds2.ge;
        Guideline guideline = ViewBindings.findChildViewById(rootView, id);
        if (guideline == null) break missingId;

        // container fills both the rootView and the container slots, so getRoot() == container.
        return new CardGuidelineBinding(container, container, titleText, subtitleText, iconImage, dividerView, guideline);
    }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static CardGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout's root gets no layout params from a parent view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardGuidelineBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attach) {
        // attachToRoot is always false here because an attaching inflate returns the parent rather
        // than the new view, and bind needs the new root; the parent still supplies layout params.
        View v = inflater.inflate(ResourceIdsPrimary.p0, parent, false);
        // When attach is true, parent must be non-null because addView is called on it directly.
        if (attach) parent.addView(v);
        return bind(v);
    }
}
