/*
 * Binds the activity_k layout into four final fields: a ConstraintLayout root holding a label, a
 * hint text, and a Material text field with its TextInputLayout. inflate passes the inflated root
 * to bind. bind looks up rulLabel, rulHint, deptNoField and deptNoLayout in that order, and throws
 * NullPointerException naming the first one absent.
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

import app.R;

/**
 * Instances come only from bind through the private constructor, so every field is non-null.
 */
public final class TextInputFormBinding2 implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final TextView labelView;

    public final TextView hintView;

    /**
     * TextInputEditText found by id deptNoField. It is looked up before deptNoLayout, so a missing
     * field is the one reported even if the layout is missing too.
     */
    public final TextInputEditText inputField;

    public final TextInputLayout inputLayout;

    private TextInputFormBinding2(
            final ConstraintLayout root,
            final TextView labelView,
            final TextView hintView,
            final TextInputEditText inputField,
            final TextInputLayout inputLayout
    ) {
        this.rootLayout = root;
        this.labelView = labelView;
        this.hintView = hintView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
    }

    public static TextInputFormBinding2 bind(final View root) {
        // viewId is reassigned before each lookup. If rulHint is missing, it holds R.id.rulHint at
        // the throw, and deptNoField and deptNoLayout are never searched.
        int viewId = R.id.rulLabel;
        final TextView labelView = ViewBindings.findChildViewById(root, viewId);
        if (labelView != null) {
            viewId = R.id.rulHint;
            final TextView hintView = ViewBindings.findChildViewById(root, viewId);
            if (hintView != null) {
                viewId = R.id.deptNoField;
                final TextInputEditText inputField = ViewBindings.findChildViewById(root, viewId);
                if (inputField != null) {
                    viewId = R.id.deptNoLayout;
                    final TextInputLayout inputLayout = ViewBindings.findChildViewById(root, viewId);
                    if (inputLayout != null) {
                        // The cast runs after all four lookups; a root that is not a
                        // ConstraintLayout throws ClassCastException here.
                        return new TextInputFormBinding2(
                                (ConstraintLayout) root,
                                labelView,
                                hintView,
                                inputField,
                                inputLayout
                        );
                    }
                }
            }
        }

        // getResourceName supplies the id's resource name for the message, and throws
        // Resources.NotFoundException if the id has none.
        final String message = root.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    public static TextInputFormBinding2 inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToParent
    ) {
        // attachToRoot false keeps the layout's root as the result for bind; a null parent with
        // attachToParent true fails at addView.
        final View root = inflater.inflate(R.layout.activity_k, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
