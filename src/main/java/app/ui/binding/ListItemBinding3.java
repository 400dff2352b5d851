/*
 * Binds the ResourceIdsPrimary.listItem layout, a ConstraintLayout root with a title, an icon, a
 * subtitle and an amount text, to typed fields. Only the three-argument inflate exists, so every
 * caller states a parent and whether to attach. The result goes through bind, which returns a
 * binding when all four children exist and otherwise throws a NullPointerException naming the
 * missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ListItemBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView amountText;

    /**
     * Parameter order must match the call in bind; three parameters are TextView, so a swap would
     * compile but bind the wrong texts.
     */
    private ListItemBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull ImageView iconImage, @NonNull TextView subtitleText,
            @NonNull TextView amountText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root, not the parent, because attachToRoot is false; the parent, if
        // given, only shapes the layout params.
        View root = inflater.inflate(ResourceIdsPrimary.listItem, parent, false);
        // When this is true, parent must not be null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding3 bind(@NonNull View rootView) {
        // A missing view breaks out to the shared error below.
        int id;
        missingId: {
            // Lookups go title, icon, subtitle, amount. id tracks the current one, so if, say, the
            // subtitle is absent, the error names ViewIds2.subtitleText and the amount is never
            // searched for.
            id = ViewIds2.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds2.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds2.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds2.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new ListItemBinding3((ConstraintLayout) rootView, titleText, iconImage,
                    subtitleText, amountText);
        }
        // The failing ID is turned into its resource name for the message; an ID unknown to these
        // resources makes getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
