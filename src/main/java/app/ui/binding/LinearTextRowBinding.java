/*
 * Binds the linearTextRow layout, a LinearLayoutCompat whose one required child is a TextView
 * under ViewIds2.rowText, either by inflating the layout or by wrapping a view the caller
 * inflated. Only the three-argument inflate is offered, and it ends in bind like the other path.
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

public final class LinearTextRowBinding implements ViewBinding {
    private final LinearLayoutCompat root;

    public final TextView text;

    public static LinearTextRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the returned view is the new root; parent only
        // supplies layout params.
        View root = inflater.inflate(ResourceIdsPrimary.linearTextRow, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LinearTextRowBinding bind(View view) {
        int id;

        id = ViewIds2.rowText;
        TextView text = ViewBindings.findChildViewById(view, id);
        if (text != null) {

            // Requires the root to be a LinearLayoutCompat; another root type throws
            // ClassCastException.
            return new LinearTextRowBinding((LinearLayoutCompat) view, text);
        }

        // Reached only when no descendant of view carries ViewIds2.rowText.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private LinearTextRowBinding(LinearLayoutCompat root,

                                 TextView text) {

        this.root = root;
        this.text = text;

    }


    @Override
    public LinearLayoutCompat getRoot() {
        return root;
    }
}
