/*
 * Binds a layout with a LinearLayout root to one RecyclerView, stored as monthMessage, and one
 * nested binding for an included layout. inflate inflates the layout resource and passes its root
 * to bind, which checks the list first and the included view second. The first one missing causes
 * a NullPointerException naming its ID. The included view becomes a nested binding through
 * AppBarBinding2.bind, and the root is cast to LinearLayout only when every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RecyclerSectionBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView monthMessage;
    public final AppBarBinding2 mylayPassport;

    private RecyclerSectionBinding(@NonNull LinearLayout rootView,
                                   @NonNull RecyclerView monthMessage,
                                   @NonNull AppBarBinding2 mylayPassport) {
        this.rootView = rootView;
        this.monthMessage = monthMessage;
        this.mylayPassport = mylayPassport;
    }

    @NonNull @Override public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static RecyclerSectionBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
        id = ViewIds2.io;
        RecyclerView monthMessage = ViewBindings.findChildViewById(rootView, id);
        if (monthMessage == null) break missingId;
        // The inline assignment keeps id on the included view's ID, so the message is correct if
        // this lookup fails.
        View mylayPassportView = ViewBindings.findChildViewById(rootView, id = ViewIds2.Hv);
        if (mylayPassportView == null) break missingId;
        // Only the included view's presence is checked here; AppBarBinding2.bind handles its
        // contents.
        AppBarBinding2 mylayPassport = AppBarBinding2.bind(mylayPassportView);
        // A root that is not a LinearLayout throws ClassCastException here rather than the
        // missing-view exception.
        return new RecyclerSectionBinding((LinearLayout) rootView, monthMessage, mylayPassport);
    }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attach) {
        // attach is always false here because an attaching inflate would return the parent instead
        // of the inflated view.
        View v = inflater.inflate(ResourceIdsPrimary.p1, parent, false);
        // With attach true, parent must be non-null.
        if (attach) parent.addView(v);
        return bind(v);
    }
}
