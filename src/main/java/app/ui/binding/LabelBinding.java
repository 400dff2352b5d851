/*
 * Binds a layout whose root is itself a single TextView, so bind needs no child lookup and only
 * checks and casts the given view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIdsPrimary;

public final class LabelBinding implements ViewBinding {
    public final TextView label;

    private final TextView root;

    private LabelBinding(TextView root, TextView label) {
        this.root = root;
        this.label = label;
    }

    @NonNull
    public static LabelBinding bind(@NonNull View rootView) {
        // The annotation does not stop a null argument at run time, so bind checks explicitly and
        // throws a NullPointerException naming the parameter.
        if (rootView != null) {
            TextView label = (TextView) rootView;
            // The same TextView serves as both root and label.
            return new LabelBinding(label, label);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static LabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the TextView itself, not the parent, is returned and can be cast in
        // bind.
        View root = inflater.inflate(ResourceIdsPrimary.label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return this.root;
    }
}
