/*
 * Binds a card entry form whose root LinearLayout also serves as formLayout. bind resolves the
 * card view, the AsterEditText, the loading overlay, the submit button and the included toolbar by
 * id before building the holder. inflate creates the layout from ResourceIdsPrimary.cardEntry,
 * optionally attaches it to a parent, then runs bind on the root. The first missing child aborts
 * bind with an exception that names its resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;

public final class CardEntryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final CreditCardView cardView;

    /**
     * The root itself, so formLayout and getRoot() return the same view.
     */
    @NonNull
    public final LinearLayout formLayout;

    @NonNull
    public final AsterEditText maskedEditText;

    @NonNull
    public final LoadingOverlayView loadingOverlay;

    @NonNull
    public final AppBarBinding2 toolbarInclude;

    /**
     * Parameter order follows the lookup order in bind, with formLayout first because it is taken
     * from the root before any search.
     */
    private CardEntryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout formLayout,
            @NonNull CreditCardView cardView, @NonNull AsterEditText maskedEditText,
            @NonNull LoadingOverlayView loadingOverlay, @NonNull Button submitButton,
            @NonNull AppBarBinding2 toolbarInclude) {
        this.rootView = rootView;
        this.formLayout = formLayout;
        this.cardView = cardView;
        this.maskedEditText = maskedEditText;
        this.loadingOverlay = loadingOverlay;
        this.submitButton = submitButton;
        this.toolbarInclude = toolbarInclude;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardEntryBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root of another class fails at once with a
            // ClassCastException, before any child id is checked.
            LinearLayout formLayout = (LinearLayout) rootView;

            id = ViewIds2.cardView;
            CreditCardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = ViewIds2.maskedEditText;
            AsterEditText maskedEditText = ViewBindings.findChildViewById(rootView, id);
            if (maskedEditText == null) {
                break missingId;
            }

            id = ViewIds2.loadingOverlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            id = ViewIds2.submitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds2.toolbarInclude;
            // The include is taken as a plain View and converted by AppBarBinding2.bind; failures
            // inside that call propagate as thrown, bypassing the missing-id message.
            View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
            if (toolbarInclude == null) {
                break missingId;
            }
            AppBarBinding2 binding_toolbarInclude = AppBarBinding2.bind(toolbarInclude);

            return new CardEntryBinding((LinearLayout) rootView, formLayout, cardView, maskedEditText,
                    loadingOverlay, submitButton, binding_toolbarInclude);
        }
        // Only reached by a break, when id holds the id of the first absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CardEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout root, not parent, which is the view bind
        // has to search.
        View root = inflater.inflate(ResourceIdsPrimary.cardEntry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
