/*
 * Binds the ResourceIdsPrimary.threeLine layout, a LinearLayout root with three TextViews, to the
 * fields firstLine, secondLine and thirdLine. The three-argument inflate passes the inflated root
 * to bind, which resolves the texts in order. bind throws a NullPointerException naming the first
 * ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ThreeLineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstLine;

    @NonNull
    public final TextView secondLine;

    @NonNull
    public final TextView thirdLine;

    /**
     * All three child parameters are TextView, so their order must match the call in bind or the
     * fields would point at the wrong lines without any compile error.
     */
    private ThreeLineBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLine,
            @NonNull TextView secondLine, @NonNull TextView thirdLine) {
        this.rootView = rootView;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.thirdLine = thirdLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreeLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root instead of the parent; attaching happens
        // next, and a null parent there throws NullPointerException.
        View root = inflater.inflate(ResourceIdsPrimary.threeLine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreeLineBinding bind(@NonNull View rootView) {
        // A missing view breaks out to the shared error below.
        int id;
        missingId: {
            // firstLine is found under ViewIds2.headerTitle, not under an ID matching its field
            // name, so the error for a missing first line names headerTitle.
            id = ViewIds2.headerTitle;
            TextView firstLine = ViewBindings.findChildViewById(rootView, id);
            if (firstLine == null) {
                break missingId;
            }

            id = ViewIds2.secondLine;
            TextView secondLine = ViewBindings.findChildViewById(rootView, id);
            if (secondLine == null) {
                break missingId;
            }

            // thirdLine is found under ViewIds2.summaryStatus, so that is the name reported when
            // the third text is absent.
            id = ViewIds2.summaryStatus;
            TextView thirdLine = ViewBindings.findChildViewById(rootView, id);
            if (thirdLine == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new ThreeLineBinding((LinearLayout) rootView, firstLine, secondLine, thirdLine);
        }
        // getResourceName renders the failing ID as package:type/name for the message, and throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
