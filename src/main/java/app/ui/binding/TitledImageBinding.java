/*
 * Binds the titledImage layout, a ConstraintLayout holding a title TextView, an ImageView and a
 * subtitle TextView, by inflating it or by wrapping a view the caller inflated. Only the
 * three-argument inflate is declared, and it hands the new root to bind, which checks the three
 * children in order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TitledImageBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView titleText;
    public final ImageView icon;
    public final TextView subtitle;

    public static TitledImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the new root; parent only supplies layout
        // params.
        View root = inflater.inflate(ResourceIdsPrimary.titledImage, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TitledImageBinding bind(View view) {
        // Updated before each lookup; if the title exists but the icon does not, id equals
        // ViewIds2.titleIcon at the throw.
        int id;

        id = ViewIds2.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {

            id = ViewIds2.titleIcon;
            ImageView icon = ViewBindings.findChildViewById(view, id);
            if (icon != null) {

                id = ViewIds2.subtitle;
                TextView subtitle = ViewBindings.findChildViewById(view, id);
                if (subtitle != null) {

                    // The root must be a ConstraintLayout, or this cast throws ClassCastException
                    // after the three lookups succeed.
                    return new TitledImageBinding((ConstraintLayout) view, titleText, icon, subtitle);
                }

            }
        }

        String missingId = view.getResources().getResourceName(id);
        // Reached only when one of the three lookups returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private TitledImageBinding(ConstraintLayout root,

                               TextView titleText,
                               ImageView icon,
                               TextView subtitle) {

        this.root = root;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitle = subtitle;

    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
