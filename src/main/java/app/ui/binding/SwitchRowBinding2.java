/*
 * Binds a switch row layout to an icon, a title, a subtitle, a start Guideline and a
 * DebounceSwitch under a ConstraintLayout root. inflate builds the layout, attaches it to parent
 * only when asked, and passes the root to bind. bind checks the five children in order and either
 * builds the binding or throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.DebounceSwitch;

public final class SwitchRowBinding2 implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Guideline startGuide;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final DebounceSwitch toggle;

    @NonNull
    public final TextView title;

    /**
     * Arguments follow bind's lookup order; title and subtitle are both TextViews, so swapping
     * them compiles but binds each field to the other's view.
     */
    private SwitchRowBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull Guideline guideline, @NonNull DebounceSwitch debounceSwitch) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.title = textView;
        this.subtitle = textView2;
        this.startGuide = guideline;
        this.toggle = debounceSwitch;
    }

    @NonNull
    public static SwitchRowBinding2 bind(@NonNull View view) {
        // i is reassigned before each lookup; if the icon and title exist but the subtitle does
        // not, the chain stops there with i equal to switchRowSubtitle, and the guide and toggle
        // are never looked up.
        int i = ViewIds2.switchRowIcon;
        ImageView imageView = ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ViewIds2.switchRowTitle;
            TextView textView = ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ViewIds2.switchRowSubtitle;
                TextView textView2 = ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = ViewIds2.switchRowStartGuide;
                    Guideline guideline = ViewBindings.findChildViewById(view, i);
                    if (guideline != null) {
                        i = ViewIds2.switchRowToggle;
                        DebounceSwitch debounceSwitch = ViewBindings.findChildViewById(view, i);
                        if (debounceSwitch != null) {
                            // The cast of the root is the last step, so a root that is not a
                            // ConstraintLayout fails here with ClassCastException after all five
                            // lookups succeed.
                            return new SwitchRowBinding2((ConstraintLayout) view, imageView, textView, textView2, guideline, debounceSwitch);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SwitchRowBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params and attaching is
        // done below. When attachToParent is true, parent must be non-null.
        View root = layoutInflater.inflate(ResourceIdsPrimary.switchRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return SwitchRowBinding2.bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
