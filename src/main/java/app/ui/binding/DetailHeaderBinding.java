/*
 * Maps a header layout with a ConstraintLayout root onto nine typed child fields. The only inflate
 * overload takes a container and a flag. It inflates the layout resource, adds the result to the
 * container when asked, and passes it to bind. bind resolves the children one at a time, recording
 * each ID before its lookup, so the NullPointerException thrown after the block names the child
 * that was absent. The root is cast only when the instance is built, after every child has been
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DetailHeaderBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView acquires;
    public final TextView headLay;
    public final TextView imagination;
    /**
     * A ConstraintLayout Guideline draws nothing; bind still requires it, so a layout without it
     * fails to bind.
     */
    public final Guideline ladder;
    public final LinearLayout visitorTest;
    public final ImageView liveStation;
    public final LinearLayout monthLayout;
    public final TextView secondMonth;
    public final TextView recordText;

    /**
     * Private, so instances exist only after bind has found every argument.
     */
    private DetailHeaderBinding(
            @NonNull ConstraintLayout rootView, @NonNull ImageView acquires,
            @NonNull TextView headLay, @NonNull TextView imagination,
            @NonNull Guideline ladder, @NonNull LinearLayout visitorTest,
            @NonNull ImageView liveStation, @NonNull LinearLayout monthLayout,
            @NonNull TextView secondMonth, @NonNull TextView recordText) {

        this.rootView = rootView;
        this.acquires = acquires;
        this.headLay = headLay;
        this.imagination = imagination;
        this.ladder = ladder;
        this.visitorTest = visitorTest;
        this.liveStation = liveStation;
        this.monthLayout = monthLayout;
        this.secondMonth = secondMonth;
        this.recordText = recordText;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static DetailHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
        // Order matters only for error reporting: the first missing ID in this sequence is the one
        // named in the exception.
        id = ViewIds2.F8;
        ImageView acquires = ViewBindings.findChildViewById(rootView, id);
        if (acquires == null) break missingId;
        id = ViewIds2.Xd;
        TextView headLay = ViewBindings.findChildViewById(rootView, id);
        if (headLay == null) break missingId;
        id = ViewIds2.Zd;
        TextView imagination = ViewBindings.findChildViewById(rootView, id);
        if (imagination == null) break missingId;
        id = ViewIds2.de;
        Guideline ladder = ViewBindings.findChildViewById(rootView, id);
        if (ladder == null) break missingId;
        id = ViewIds2.kk;
        LinearLayout visitorTest = ViewBindings.findChildViewById(rootView, id);
        if (visitorTest == null) break missingId;
        id = ViewIds2.lk;
        ImageView liveStation = ViewBindings.findChildViewById(rootView, id);
        if (liveStation == null) break missingId;
        id = ViewIds2.mk;
        LinearLayout monthLayout = ViewBindings.findChildViewById(rootView, id);
        if (monthLayout == null) break missingId;
        id = ViewIds2.nk;
        TextView secondMonth = ViewBindings.findChildViewById(rootView, id);
        if (secondMonth == null) break missingId;
        id = ViewIds2.qk;
        TextView recordText = ViewBindings.findChildViewById(rootView, id);
        if (recordText == null) break missingId;
        // All nine children are found before this cast, so a root that is not a ConstraintLayout
        // surfaces as ClassCastException only when the layout is otherwise complete.
        return new DetailHeaderBinding((ConstraintLayout) rootView, acquires, headLay,
                imagination, ladder, visitorTest, liveStation, monthLayout, secondMonth,
                recordText);
    }
        // Reached only via a break; id holds the last ID assigned, which is the lookup that
        // returned null.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup container, boolean attach) {
        // attachToRoot is false so that the inflated view itself, not the container, comes back;
        // the container still supplies layout params.
        View v = inflater.inflate(ResourceIdsPrimary.d3, container, false);
        // container is marked nullable, but with attach true it must be non-null because addView
        // is called on it.
        if (attach) container.addView(v);
        return bind(v);
    }
}
