/*
 * Binds a LinearLayout-rooted layout holding a CreditCardView, a loading overlay, a button, two
 * texts and a nested details panel. inflate builds the tree from its layout resource, and bind
 * casts the root before finding the remaining children by id in a fixed order. The first missing
 * child ends the search with a NullPointerException naming its resource id. The details panel
 * subtree is handed to AppBarBinding2.bind, so that binding's own lookups also run during this
 * call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class CreditCardBinding2 implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind passes the cast root for both.
     */
    public final LinearLayout containerLayout;

    public final CreditCardView creditCardView;

    public final LoadingOverlayView loadingOverlay;

    public final Button confirmButton;

    public final TextView titleText;

    public final TextView subtitleText;

    public final AppBarBinding2 detailsPanel;

    private CreditCardBinding2(
        LinearLayout rootView,
        LinearLayout containerLayout,
        CreditCardView creditCardView,
        LoadingOverlayView loadingOverlay,
        Button confirmButton,
        TextView titleText,
        TextView subtitleText,
        AppBarBinding2 detailsPanel
    ) {

        this.rootView = rootView;

        this.containerLayout = containerLayout;

        this.creditCardView = creditCardView;

        this.loadingOverlay = loadingOverlay;

        this.confirmButton = confirmButton;

        this.titleText = titleText;

        this.subtitleText = subtitleText;

        this.detailsPanel = detailsPanel;
    }

    @Override
    public LinearLayout getRoot() {

        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root gets no parent-derived layout
     * parameters.
     */
    public static CreditCardBinding2 inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    public static CreditCardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        View view = inflater.inflate(ResourceIdsPrimary.fragment_add_apply_credit_card, parent, false);

        if (attachToParent) {

            parent.addView(view);
        }

        return bind(view);
    }

    public static CreditCardBinding2 bind(View view) {

        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException before a missing child could be reported.
        LinearLayout containerLayout = (LinearLayout) view;

        // Tracks the id being looked up so the failure path can name the child that was absent.
        int id = ViewIds2.credit_card_view;

        missingId: {

            CreditCardView creditCardView = ViewBindings.findChildViewById(view, id);

            if (creditCardView == null) {

                break missingId;
            }

            id = ViewIds2.credit_card_loading_overlay;

            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);

            if (loadingOverlay == null) {

                break missingId;
            }

            id = ViewIds2.confirm_button;

            Button confirmButton = ViewBindings.findChildViewById(view, id);

            if (confirmButton == null) {

                break missingId;
            }

            id = ViewIds2.credit_card_title_text;

            TextView titleText = ViewBindings.findChildViewById(view, id);

            if (titleText == null) {

                break missingId;
            }

            id = ViewIds2.credit_card_subtitle_text;

            TextView subtitleText = ViewBindings.findChildViewById(view, id);

            if (subtitleText == null) {

                break missingId;
            }

            id = ViewIds2.details_panel;

            View detailsView = ViewBindings.findChildViewById(view, id);

            if (detailsView == null) {

                break missingId;
            }

            // Runs only after the details view is known to exist. Any exception from its own
            // lookups propagates from here.
            AppBarBinding2 detailsPanel = AppBarBinding2.bind(detailsView);

            // containerLayout is passed twice, filling both the private rootView and the public
            // containerLayout field with the root.
            return new CreditCardBinding2(
                    containerLayout, containerLayout, creditCardView,
                    loadingOverlay, confirmButton, titleText,
                    subtitleText, detailsPanel
            );
        }

        String missing = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
