/*
 * Binds the arc_slider layout, whose root is a LinearLayout. bind finds a button, a
 * LinearLayoutCompat, a value text view, a MelvaRiaView and a toolbar by ID, and wraps the toolbar
 * in a nested AppBarBinding2. Either inflate overload builds the tree and forwards its root to
 * bind. The first required view not found ends binding with a NullPointerException naming its
 * resource ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.valnonix.mobilebankingkit.ui.customview.arcsliderview.MelvaRiaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class MelvaRiaBinding implements ViewBinding {
    @NonNull private final LinearLayout root;
    @NonNull public final Button actionButton;
    @NonNull public final LinearLayoutCompat contentLayout;
    @NonNull public final TextView valueText;
    /**
     * Typed as MelvaRiaView, so the view with ID arc_slider must be of that type, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull public final MelvaRiaView melvaRia;
    @NonNull public final AppBarBinding2 toolbar;
    private MelvaRiaBinding(@NonNull LinearLayout root, @NonNull Button actionButton,
            @NonNull LinearLayoutCompat contentLayout, @NonNull TextView valueText,
            @NonNull MelvaRiaView melvaRia, @NonNull AppBarBinding2 toolbar) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
        this.melvaRia = melvaRia;
        this.toolbar = toolbar;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
    @NonNull
    public static MelvaRiaBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to derive layout params from.
        return inflate(inflater, null, false);
    }
    @NonNull
    public static MelvaRiaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by addView rather than the inflater, so bind receives the
        // inflated LinearLayout. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.arc_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static MelvaRiaBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in a fixed order and stop at the first miss, leaving id on the missing view
        // for the message. For example, a missing arc_slider_value is reported and arc_slider is
        // never searched.
        missingId: {
            id = ViewIds2.arc_slider_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = ViewIds2.arc_slider_content;
            LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = ViewIds2.arc_slider_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            id = ViewIds2.arc_slider;
            MelvaRiaView melvaRia = ViewBindings.findChildViewById(rootView, id);
            if (melvaRia == null) {
                break missingId;
            }
            id = ViewIds2.toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Built only after all five lookups succeed; the toolbar field stores this binding
            // rather than the toolbar view.
            AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);
            // The root must be a LinearLayout for this cast.
            return new MelvaRiaBinding((LinearLayout) rootView, actionButton, contentLayout, valueText, melvaRia, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
