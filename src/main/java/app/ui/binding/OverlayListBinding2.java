/*
 * Binds a list screen with a ConstraintLayout root, exposing five child views and one nested
 * binding for an included layout. Both inflate overloads inflate the layout resource and pass the
 * new root to bind, which looks up the children in order. The first absent child stops the lookups
 * and produces a NullPointerException naming its ID. The included view is checked for presence,
 * then turned into its own binding by AppBarBinding2.bind. The root is cast only at construction,
 * once every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class OverlayListBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView baderMessage;
    public final TextView baderOut;
    public final LinearLayout lessMessage;
    /**
     * Typed as a custom loading-overlay view; the view at its ID must be of that class or
     * assignment in bind throws ClassCastException.
     */
    public final LoadingOverlayView mylayOverlay;
    public final ImageButton requestOut;
    public final AppBarBinding2 mylayPassport;

    /**
     * Private, so instances come only from bind, after all six arguments have been found.
     */
    private OverlayListBinding2(@NonNull ConstraintLayout rootView,
                                @NonNull RecyclerView baderMessage, @NonNull TextView baderOut,
                                @NonNull LinearLayout lessMessage,
                                @NonNull LoadingOverlayView mylayOverlay,
                                @NonNull ImageButton requestOut,
                                @NonNull AppBarBinding2 mylayPassport) {
        this.rootView = rootView;
        this.baderMessage = baderMessage;
        this.baderOut = baderOut;
        this.lessMessage = lessMessage;
        this.mylayOverlay = mylayOverlay;
        this.requestOut = requestOut;
        this.mylayPassport = mylayPassport;
    }

    @NonNull @Override public ConstraintLayout getRoot() { return rootView; }

    @NonNull
    public static OverlayListBinding2 bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
        // The lookup order decides which ID is reported when more than one child is missing: the
        // earliest in this sequence.
        id = ViewIds2.c3;
        RecyclerView baderMessage = ViewBindings.findChildViewById(rootView, id);
        if (baderMessage == null) break missingId;
        id = ViewIds2.Db;
        TextView baderOut = ViewBindings.findChildViewById(rootView, id);
        if (baderOut == null) break missingId;
        id = ViewIds2.bc;
        LinearLayout lessMessage = ViewBindings.findChildViewById(rootView, id);
        if (lessMessage == null) break missingId;
        id = ViewIds2.ah;
        LoadingOverlayView mylayOverlay = ViewBindings.findChildViewById(rootView, id);
        if (mylayOverlay == null) break missingId;
        id = ViewIds2.Iq;
        ImageButton requestOut = ViewBindings.findChildViewById(rootView, id);
        if (requestOut == null) break missingId;
        // Assigning id inside the call makes a missing included view report its own ID.
        View mylayPassportView = ViewBindings.findChildViewById(rootView, id = ViewIds2.Hv);
        if (mylayPassportView == null) break missingId;
        // Checks inside the included layout are left to AppBarBinding2.bind.
        AppBarBinding2 mylayPassport = AppBarBinding2.bind(mylayPassportView);
        // A root that is not a ConstraintLayout fails here with ClassCastException, after every
        // child has been found.
        return new OverlayListBinding2((ConstraintLayout) rootView, baderMessage, baderOut,
                lessMessage, mylayOverlay, requestOut, mylayPassport);
    }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static OverlayListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayListBinding2 inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attach) {
        // attach is always false so that the inflated view, not the parent, is returned; the
        // parent still supplies layout params.
        View v = inflater.inflate(ResourceIdsPrimary.p2, parent, false);
        // With attach true, parent must be non-null.
        if (attach) parent.addView(v);
        return bind(v);
    }
}
