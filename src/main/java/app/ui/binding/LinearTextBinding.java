/*
 * Binds the linearText layout, a LinearLayoutCompat containing a TextView found under
 * ViewIds2.lineText, either by inflating it or by wrapping a view the caller inflated. Only the
 * three-argument inflate exists, so callers always state a parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    private final LinearLayoutCompat root;

    public final TextView text;

    public static LinearTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the new root; parent only
        // supplies layout params.
        View root = inflater.inflate(ResourceIdsPrimary.linearText, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearTextBinding bind(View view) {
        int id;

        id = ViewIds2.lineText;
        TextView text = ViewBindings.findChildViewById(view, id);
        if (text != null) {

            // Requires the root to be a LinearLayoutCompat; any other type throws
            // ClassCastException.
            return new LinearTextBinding((LinearLayoutCompat) view, text);
        }

        // Reached only when no descendant carries ViewIds2.lineText.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private LinearTextBinding(LinearLayoutCompat root,

                              TextView text) {

        this.root = root;
        this.text = text;

    }


    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
