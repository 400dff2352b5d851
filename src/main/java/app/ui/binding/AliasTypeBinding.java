/*
 * Builds a typed holder for a ConstraintLayout-rooted layout. inflate creates the view tree from a
 * layout resource, optionally attaches it to a parent, and hands it to bind. bind looks up six
 * required descendants by id, one of which is a nested panel. It checks them in a fixed order and
 * stops at the first one it cannot find, throwing a NullPointerException that names that resource
 * id. The nested details panel is resolved by passing its subtree to AppBarBinding2.bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout;
import com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.create.type.AliasTypeBottomSheet;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class AliasTypeBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final MaterialTextInputLayout inputLayout;

    public final AliasTypeBottomSheet aliasTypeSheet;

    public final TextView helperText;

    public final LoadingOverlayView loadingOverlay;

    /**
     * Holds the same object as rootView, because bind fills both from the inflated root cast to
     * ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;

    public final ImageButton closeButton;

    public final AppBarBinding2 detailsPanel;

    private AliasTypeBinding(
        ConstraintLayout rootView,
        MaterialTextInputLayout inputLayout,
        AliasTypeBottomSheet aliasTypeSheet,
        TextView helperText,
        LoadingOverlayView loadingOverlay,
        ConstraintLayout contentLayout,
        ImageButton closeButton,
        AppBarBinding2 detailsPanel
    ) {

        this.rootView = rootView;

        this.inputLayout = inputLayout;

        this.aliasTypeSheet = aliasTypeSheet;

        this.helperText = helperText;

        this.loadingOverlay = loadingOverlay;

        this.contentLayout = contentLayout;

        this.closeButton = closeButton;

        this.detailsPanel = detailsPanel;
    }

    @Override
    public ConstraintLayout getRoot() {

        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and is not
     * attached anywhere.
     */
    public static AliasTypeBinding inflate(LayoutInflater inflater) {

        return inflate(inflater, null, false);
    }

    public static AliasTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {

        // Passing parent with attachToRoot false lets the inflater build layout parameters suited
        // to parent while leaving attachment to the explicit addView below. A null parent with
        // attachToParent true fails at addView.
        View view = inflater.inflate(ResourceIdsPrimary.fragment_alias_type, parent, false);

        if (attachToParent) {

            parent.addView(view);
        }

        return bind(view);
    }

    public static AliasTypeBinding bind(View view) {

        // id is updated before every lookup so that, when a break leaves the labeled block, it
        // names exactly the child that was missing.
        int id = ViewIds2.input_layout;

        missingId: {

            // findChildViewById is generic, so a child with the right id but a different widget
            // class fails with ClassCastException here rather than with the missing-view error.
            MaterialTextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);

            if (inputLayout == null) {

                break missingId;
            }

            id = ViewIds2.alias_type_sheet;

            AliasTypeBottomSheet aliasTypeSheet = ViewBindings.findChildViewById(view, id);

            if (aliasTypeSheet == null) {

                break missingId;
            }

            id = ViewIds2.helper_text;

            TextView helperText = ViewBindings.findChildViewById(view, id);

            if (helperText == null) {

                break missingId;
            }

            id = ViewIds2.alias_loading_overlay;

            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);

            if (loadingOverlay == null) {

                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException at this cast, and
            // only after the first four lookups have passed.
            ConstraintLayout contentLayout = (ConstraintLayout) view;

            id = ViewIds2.close_button;

            ImageButton closeButton = ViewBindings.findChildViewById(view, id);

            if (closeButton == null) {

                break missingId;
            }

            id = ViewIds2.details_panel;

            View detailsView = ViewBindings.findChildViewById(view, id);

            if (detailsView == null) {

                break missingId;
            }

            // Failures in the panel's own lookups come from AppBarBinding2.bind and propagate
            // unchanged.
            AppBarBinding2 detailsPanel = AppBarBinding2.bind(detailsView);

            return new AliasTypeBinding(
                    (ConstraintLayout) view, inputLayout, aliasTypeSheet,
                    helperText, loadingOverlay, contentLayout,
                    closeButton, detailsPanel
            );
        }

        // Reached only through a break. getResourceName turns the stored numeric id into its
        // resource name for the message.
        String missing = view.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
