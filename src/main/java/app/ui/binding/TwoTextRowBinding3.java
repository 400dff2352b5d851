/*
 * Gives typed access to a layout with a LinearLayout root and two required children, stored as
 * titleText and monthLayout. The only inflate overload inflates the layout resource, adds the
 * result to the container when attach is true, and passes it to bind. bind looks up titleText
 * first, so if both children are missing the NullPointerException names that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/** Binding for a layout holding a TextView and a LinearLayout. */
public final class TwoTextRowBinding3 implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView titleText;
    public final LinearLayout monthLayout;

    private TwoTextRowBinding3(@NonNull LinearLayout rootView, @NonNull TextView titleText,
                               @NonNull LinearLayout monthLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.monthLayout = monthLayout;
    }

    @NonNull @Override public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static TwoTextRowBinding3 bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
        id = ViewIds2.ug;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) break missingId;
        // id is reassigned before this lookup so that a failure here is reported under
        // monthLayout's ID.
        id = ViewIds2.Xs;
        LinearLayout monthLayout = ViewBindings.findChildViewById(rootView, id);
        if (monthLayout == null) break missingId;
        // The root cast runs after both lookups, so a root that is not a LinearLayout fails here
        // with ClassCastException.
        return new TwoTextRowBinding3((LinearLayout) rootView, titleText, monthLayout);
    }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static TwoTextRowBinding3 inflate(@NonNull LayoutInflater inflater,
                                             @NonNull ViewGroup container, boolean attach) {
        // The container is passed only for layout params; the separate addView below keeps the
        // inflated view as the value given to bind.
        View v = inflater.inflate(ResourceIdsPrimary.f4, container, false);
        if (attach) container.addView(v);
        return bind(v);
    }
}
