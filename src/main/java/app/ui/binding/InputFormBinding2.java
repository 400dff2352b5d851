/*
 * Binds a form layout holding an AsterEditText input, a divider, helper text, a progress bar and a
 * guideline, all inside a ConstraintLayout root. bind looks them up in that order, and each lookup
 * runs only after the previous one succeeded. The first null ends the chain with a
 * NullPointerException whose message carries that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

/**
 * Fields are declared in a different order from the constructor parameters; the constructor
 * assigns by name, so only the parameter order at the call in bind matters.
 */
public final class InputFormBinding2 implements androidx.viewbinding.ViewBinding {
    private final ConstraintLayout rootView;

    public final AsterEditText inputField;

    public final View dividerView;

    /**
     * A Guideline is a ConstraintLayout helper used only for positioning other views, yet it is
     * still required here, so a layout without it cannot be bound.
     */
    public final Guideline guideline;

    public final TextView helperText;

    public final ProgressBar progressBar;

    private InputFormBinding2(ConstraintLayout rootView, AsterEditText inputField, View dividerView, TextView helperText, ProgressBar progressBar, Guideline guideline) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.dividerView = dividerView;
        this.helperText = helperText;
        this.progressBar = progressBar;
        this.guideline = guideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InputFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.input_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputFormBinding2 bind(View rootView) {
        int viewId;
        AsterEditText inputField = (AsterEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.input_field);
        if (inputField != null) {
            // Stored as a plain View, so any widget type under this id passes; only its presence
            // is checked.
            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.input_divider);
            if (dividerView != null) {
                TextView helperText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.input_helper_text);
                if (helperText != null) {
                    ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.input_progress_bar);
                    if (progressBar != null) {
                        Guideline guideline = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.input_guideline);
                        if (guideline != null) {
                            return new InputFormBinding2((ConstraintLayout) rootView, inputField, dividerView, helperText, progressBar, guideline);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
