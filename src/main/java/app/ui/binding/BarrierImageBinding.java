/*
 * Binds a ConstraintLayout-rooted layout holding a Barrier, an ImageView and a TextView. inflate
 * creates the tree from its layout resource and passes the root to bind, which finds the three
 * children by id in that order. The first one that is missing ends the lookup with a
 * NullPointerException naming its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class BarrierImageBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final Barrier endBarrier;

    public final ImageView iconImage;

    public final TextView labelText;

    private BarrierImageBinding(
        ConstraintLayout rootView,
        Barrier endBarrier,
        ImageView iconImage,
        TextView labelText
    ) {

        this.rootView = rootView;

        this.endBarrier = endBarrier;

        this.iconImage = iconImage;

        this.labelText = labelText;
    }

    @Override
    public ConstraintLayout getRoot() {

        return rootView;
    }

    /**
     * This is the only inflate form here, so callers must give the parent and say whether to
     * attach. With attachToParent true, parent must not be null.
     */
    public static BarrierImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View view = inflater.inflate(ResourceIdsPrimary.widget_barrier_image, parent, false);

        if (attachToParent) {

            parent.addView(view);
        }

        return bind(view);
    }

    public static BarrierImageBinding bind(View view) {

        // Holds the id of the most recent lookup so the failure path below reports the child that
        // was not found.
        int id = ViewIds2.end_barrier;

        missingId: {

            Barrier endBarrier = ViewBindings.findChildViewById(view, id);

            if (endBarrier == null) {

                break missingId;
            }

            id = ViewIds2.icon_image;

            ImageView iconImage = ViewBindings.findChildViewById(view, id);

            if (iconImage == null) {

                break missingId;
            }

            id = ViewIds2.label_text;

            TextView labelText = ViewBindings.findChildViewById(view, id);

            if (labelText == null) {

                break missingId;
            }

            // The root is cast only here, after all three lookups succeed. A root of the wrong
            // type therefore raises ClassCastException rather than the missing-view error.
            return new BarrierImageBinding(
                    (ConstraintLayout) view, endBarrier, iconImage, labelText
            );
        }

        String missing = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
