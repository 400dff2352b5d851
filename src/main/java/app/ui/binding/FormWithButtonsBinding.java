/*
 * Binds the form_with_buttons layout. inflate creates the view tree, and bind resolves ten child
 * views by ID: two buttons, two inner ConstraintLayouts, a loading overlay, a text input layout, a
 * title, an image, a message and a toolbar. The toolbar is not stored as a view. Its view is
 * passed to AppBarBinding2.bind, and the resulting nested binding is kept. Lookups run in a fixed
 * order, and the first missing ID ends binding with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class FormWithButtonsBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final Button primaryButton;
    @NonNull public final Button secondaryButton;
    /**
     * container and footer are ConstraintLayouts found by their own IDs below the root. Neither is
     * the root, which is held privately and returned by getRoot.
     */
    @NonNull public final ConstraintLayout container;
    @NonNull public final LoadingOverlayView loadingOverlay;
    @NonNull public final MaterialTextInputLayout inputLayout;
    @NonNull public final TextView titleText;
    @NonNull public final ConstraintLayout footer;
    @NonNull public final ImageView imageView;
    @NonNull public final TextView messageText;
    /**
     * Holds the nested binding built from the toolbar view, not the view itself.
     */
    @NonNull public final AppBarBinding2 toolbar;
    private FormWithButtonsBinding(@NonNull ConstraintLayout root, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull ConstraintLayout container,
            @NonNull LoadingOverlayView loadingOverlay,
            @NonNull MaterialTextInputLayout inputLayout, @NonNull TextView titleText,
            @NonNull ConstraintLayout footer, @NonNull ImageView imageView,
            @NonNull TextView messageText, @NonNull AppBarBinding2 toolbar) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.loadingOverlay = loadingOverlay;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.footer = footer;
        this.imageView = imageView;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static FormWithButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: with no parent, nothing is attached and the root gets no
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static FormWithButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind always receives the inflated root rather than
        // parent. Attaching is done by addView, which needs a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(ResourceIdsPrimary.form_with_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static FormWithButtonsBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is stored in id just before its lookup, so a break reports exactly the view that
        // was missing. With ten required views checked in order, a missing form_image is reported
        // even if form_message and toolbar are also absent.
        missingId: {
            id = ViewIds2.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = ViewIds2.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = ViewIds2.form_container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = ViewIds2.loading_overlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }
            id = ViewIds2.material_input_layout;
            MaterialTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = ViewIds2.form_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds2.form_footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            id = ViewIds2.form_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = ViewIds2.form_message;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = ViewIds2.toolbar;
            // The toolbar is fetched as a plain View because it is only handed to
            // AppBarBinding2.bind below.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // This nested bind runs only after all ten lookups have succeeded. Anything it throws
            // passes straight to the caller, outside the missing-ID message built after this
            // block.
            AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);
            return new FormWithButtonsBinding((ConstraintLayout) rootView, primaryButton, secondaryButton, container, loadingOverlay, inputLayout, titleText, footer, imageView, messageText, binding_toolbar);
        }
        // Reached only through a break, when id names the first required view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
