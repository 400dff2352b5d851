/*
 * Binds the text_input layout: a ConstraintLayout root holding a label, a Material TextInputLayout
 * and its TextInputEditText. bind looks up the label, then the edit field, then the layout,
 * stopping at the first one missing. inflate inflates the layout, optionally attaches it, and
 * hands it to bind; a missing view raises a NullPointerException with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TextInputBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView labelText;
    /**
     * Stored separately from inputLayout, so callers can reach the text field directly.
     */
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;

    private TextInputBinding(
            ConstraintLayout rootView,
            TextView labelText,
            TextInputEditText inputField,
            TextInputLayout inputLayout
    ) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root even when a parent
        // supplies layout params.
        View root = inflater.inflate(ResourceIdsPrimary.text_input, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static TextInputBinding bind(View rootView) {
        int id;

        missingId: {
            // The order matters only for the error message: with both the field and the layout
            // missing, only input_field is reported.
            id = ViewIds2.input_label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) break missingId;

            id = ViewIds2.input_field;
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) break missingId;

            id = ViewIds2.input_layout;
            // The found view is assigned to the declared type, so a view of another class under
            // this id fails with ClassCastException.
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) break missingId;

            return new TextInputBinding(
                    (ConstraintLayout) rootView,
                    labelText,
                    inputField,
                    inputLayout
            );
        }

        // Reached only after a break; getResourceName turns the failing id into its resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
