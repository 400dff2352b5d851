/*
 * Binds a layout with a LinearLayout root to one RecyclerView and one nested binding for an
 * included layout. inflate builds the tree from the layout resource and passes the new root to
 * bind. bind finds the list first, then the included view, and throws a NullPointerException
 * naming whichever ID is missing first. The included view is handed to AppBarBinding2.bind, and
 * the root is cast to LinearLayout when the instance is built.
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

public final class RecyclerPanelBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final AppBarBinding2 mylayPassport;

    private RecyclerPanelBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                                 @NonNull AppBarBinding2 mylayPassport) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.mylayPassport = mylayPassport;
    }

    @NonNull @Override public LinearLayout getRoot() { return rootView; }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
        id = ViewIds2.co;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) break missingId;
        // id is assigned inside the call so that a missing included view is reported under its own
        // ID, not the list's.
        View mylayPassportView = ViewBindings.findChildViewById(rootView, id = ViewIds2.Hv);
        if (mylayPassportView == null) break missingId;
        // Runs only once the included view exists; what must exist inside it is left to
        // AppBarBinding2.bind.
        AppBarBinding2 mylayPassport = AppBarBinding2.bind(mylayPassportView);
        // A root of another type fails here with ClassCastException, after both lookups have
        // succeeded.
        return new RecyclerPanelBinding((LinearLayout) rootView, recyclerView, mylayPassport);
    }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attach) {
        // The parent is used only for layout params; attaching happens below so that bind receives
        // the inflated root.
        View v = inflater.inflate(ResourceIdsPrimary.o1, parent, false);
        // When attach is true, parent must be non-null because addView is called on it.
        if (attach) parent.addView(v);
        return bind(v);
    }
}
