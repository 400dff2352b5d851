/*
 * Holds typed references to the views of the card_summary layout, so callers use fields instead of
 * searching the tree again. Either inflate overload builds the tree and hands its root to bind.
 * bind looks up the title, amount and date text views and the details button by ID, then stores
 * them with the CardView root. If any of the four is missing, bind stops at the first absent one
 * and throws a NullPointerException naming its resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class CardSummaryBinding implements ViewBinding {
    @NonNull private final CardView root;
    @NonNull public final TextView titleText;
    @NonNull public final TextView amountText;
    @NonNull public final TextView dateText;
    @NonNull public final Button detailsButton;
    private CardSummaryBinding(@NonNull CardView root, @NonNull TextView titleText,
            @NonNull TextView amountText, @NonNull TextView dateText,
            @NonNull Button detailsButton) {
        this.root = root;
        this.titleText = titleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.detailsButton = detailsButton;
    }
    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }
    /**
     * Inflates with no parent, so the root is left unattached and gets no layout params derived
     * from a container.
     */
    @NonNull
    public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never told to attach, so bind always receives the inflated root rather
        // than parent. Attaching is done by addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.card_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static CardSummaryBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id before searching, so a break leaves id on the view that
        // was not found. For example, if card_title and card_amount resolve but card_date does
        // not, the error names card_date and the button is never searched.
        missingId: {
            id = ViewIds2.card_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds2.card_amount;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }
            id = ViewIds2.card_date;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = ViewIds2.details_button;
            Button detailsButton = ViewBindings.findChildViewById(rootView, id);
            if (detailsButton == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a CardView; any other root type throws
            // ClassCastException here.
            return new CardSummaryBinding((CardView) rootView, titleText, amountText, dateText, detailsButton);
        }
        // getResourceName renders the numeric ID as a package:type/entry string for the message.
        // It throws Resources.NotFoundException instead if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
