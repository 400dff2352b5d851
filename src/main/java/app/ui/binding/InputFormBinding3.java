/*
 * Binds the input_form_binding3 layout, taken directly from R.layout. inflate builds the tree, and
 * bind finds the edit text, its input layout, a title, a subtitle, a loading overlay, a footer, a
 * submit button and a toolbar by ID. container is not looked up but is the root itself, so it and
 * getRoot return the same ConstraintLayout. The toolbar view becomes a nested AppBarBinding2, and
 * a missing view ends bind with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ViewIds2;

public final class InputFormBinding3 implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    @NonNull public final TextInputEditText input;
    @NonNull public final TextInputLayout inputLayout;
    /**
     * Same object as root; bind sets it from the cast root view.
     */
    @NonNull public final ConstraintLayout container;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final LoadingOverlayView loadingOverlay;
    @NonNull public final ConstraintLayout footer;
    @NonNull public final Button submitButton;
    @NonNull public final AppBarBinding2 toolbar;
    private InputFormBinding3(@NonNull ConstraintLayout root, @NonNull TextInputEditText input,
            @NonNull TextInputLayout inputLayout, @NonNull ConstraintLayout container,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull LoadingOverlayView loadingOverlay, @NonNull ConstraintLayout footer,
            @NonNull Button submitButton, @NonNull AppBarBinding2 toolbar) {
        this.root = root;
        this.input = input;
        this.inputLayout = inputLayout;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.loadingOverlay = loadingOverlay;
        this.footer = footer;
        this.submitButton = submitButton;
        this.toolbar = toolbar;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static InputFormBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static InputFormBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView, so bind gets the inflated root rather than parent. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(app.resources.R.layout.input_form_binding3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static InputFormBinding3 bind(@NonNull View rootView) {
        int id;
        // id tracks the ID under search, so a break reports the right one. For example, if
        // input_edit_text resolves but input_text_layout does not, the message names
        // input_text_layout and the root cast below never runs.
        missingId: {
            id = ViewIds2.input_edit_text;
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            id = ViewIds2.input_text_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            // The root doubles as container. Because this cast runs between lookups, a root that
            // is not a ConstraintLayout throws ClassCastException before any later view is
            // checked.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ViewIds2.input_form_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds2.input_form_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // The loading_overlay ID is also used in FormWithButtonsBinding. The search only
            // covers views below this rootView, so a view with the same ID in another tree is
            // never matched.
            id = ViewIds2.loading_overlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }
            id = ViewIds2.input_form_footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            id = ViewIds2.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = ViewIds2.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Converts the found toolbar view into a nested binding; this happens only after every
            // required view was found.
            AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);
            return new InputFormBinding3((ConstraintLayout) rootView, input, inputLayout, container, titleText, subtitleText, loadingOverlay, footer, submitButton, binding_toolbar);
        }
        // The resource name, not the number, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
