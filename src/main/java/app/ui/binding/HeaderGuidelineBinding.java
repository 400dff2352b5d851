/*
 * Holds the views of a header layout built on a ConstraintLayout root: two guidelines, a logo, a
 * card ConstraintLayout, title and message texts, and a divider. bind finds all seven children by
 * id in a fixed order. Only after that does it cast the root and call the private constructor.
 * inflate produces the tree from ResourceIdsPrimary.headerGuideline and delegates to bind. A
 * missing child stops bind at the first gap with an exception naming it.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class HeaderGuidelineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout cardLayout;

    /**
     * Typed as plain View, so a view of any class under this id is accepted; only its absence
     * fails bind.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments arrive in the same order bind looks the views up, so adding a view means matching
     * position here and in the final call.
     */
    private HeaderGuidelineBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline startGuideline,
            @NonNull Guideline endGuideline, @NonNull ImageView logoImage,
            @NonNull ConstraintLayout cardLayout, @NonNull TextView titleText,
            @NonNull TextView messageText, @NonNull View dividerView) {
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.logoImage = logoImage;
        this.cardLayout = cardLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * For example, if both guidelines and the logo are found but ViewIds2.cardLayout is absent,
     * the break leaves id equal to that id. The title, message and divider are then never
     * searched, and the exception names the card layout's resource.
     */
    @NonNull
    public static HeaderGuidelineBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = ViewIds2.startGuideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = ViewIds2.endGuideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = ViewIds2.logoImage;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = ViewIds2.cardLayout;
            ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardLayout == null) {
                break missingId;
            }

            // The title text is found under ViewIds2.headerTitleText, not under an id matching the
            // field name.
            id = ViewIds2.headerTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds2.messageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = ViewIds2.dividerView;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast only after all seven lookups succeeded, so a non-ConstraintLayout
            // root fails here with a ClassCastException.
            return new HeaderGuidelineBinding((ConstraintLayout) rootView, startGuideline, endGuideline, logoImage,
                    cardLayout, titleText, messageText, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static HeaderGuidelineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderGuidelineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false returns the layout root itself rather than parent, so bind searches the inflated
        // header; attaching follows only when requested.
        View root = inflater.inflate(ResourceIdsPrimary.headerGuideline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
