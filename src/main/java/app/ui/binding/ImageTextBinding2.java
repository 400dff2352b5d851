/*
 * Binds a small ConstraintLayout subtree holding an icon and a label; BarrierFormBinding uses it
 * for its header. Only bind is offered, so the subtree must already exist inside an inflated
 * layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView icon;
    public final TextView label;


    public static ImageTextBinding2 bind(View view) {
        // Holds the ID being looked up, so the throw names the icon or label, whichever is missing
        // first.
        int id;

        id = ViewIds2.headerIcon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon != null) {

            id = ViewIds2.headerLabel;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label != null) {

                // The cast requires the bound subtree's root to be a ConstraintLayout, else
                // ClassCastException is thrown.
                return new ImageTextBinding2((ConstraintLayout) view, icon, label);
            }

        }

        String missingId = view.getResources().getResourceName(id);
        // Reached only when the icon or label lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private ImageTextBinding2(ConstraintLayout root,

                              ImageView icon,
                              TextView label) {

        this.root = root;
        this.icon = icon;
        this.label = label;

    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
