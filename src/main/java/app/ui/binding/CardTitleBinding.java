/*
 * Binds the card_title layout, a CardView root with one title TextView. inflate inflates the
 * layout, optionally adds it to the parent, then calls bind. bind returns the binding when the
 * title view is found and otherwise throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class CardTitleBinding implements ViewBinding {
    private final CardView rootView;
    public final TextView titleText;

    private CardTitleBinding(CardView rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and does not attach.
     */
    public static CardTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned root is the CardView; attaching to the parent is
        // handled on the next line.
        View root = inflater.inflate(ResourceIdsPrimary.card_title, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CardTitleBinding bind(View rootView) {
        int id;

        missingId: {
            // The single lookup; if it fails, the throw below names this id.
            id = ViewIds2.card_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            // Throws ClassCastException if rootView is not a CardView.
            return new CardTitleBinding((CardView) rootView, titleText);
        }

        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
