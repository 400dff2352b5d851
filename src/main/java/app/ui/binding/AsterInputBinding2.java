/*
 * Binds the aster_input_2 layout: a ConstraintLayout root holding a list, an AsterEditText input,
 * a loading overlay and an app bar. bind looks these up in that order and wraps the app bar in an
 * AppBarBinding2. The inflate overloads delegate to bind, and the first missing id raises a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

public final class AsterInputBinding2 implements ViewBinding {
    /**
     * Exposed through getRoot as a ConstraintLayout; bind casts the incoming root to that type.
     */
    private final ConstraintLayout rootView;
    public final RecyclerView itemList;
    public final AsterEditText inputField;
    public final LoadingOverlayView loadingOverlay;

    /**
     * Built from the app_bar view only after the three other lookups have succeeded.
     */
    public final AppBarBinding2 header;

    private AsterInputBinding2(
            ConstraintLayout rootView,
            RecyclerView itemList,
            AsterEditText inputField,
            LoadingOverlayView loadingOverlay,
            AppBarBinding2 header
    ) {
        this.rootView = rootView;
        this.itemList = itemList;
        this.inputField = inputField;
        this.loadingOverlay = loadingOverlay;
        this.header = header;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and attachToParent false.
     */
    public static AsterInputBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AsterInputBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is the layout root; a non-null parent
        // only supplies layout params.
        View root = inflater.inflate(ResourceIdsPrimary.aster_input_2, parent, false);
        // A null parent with attachToParent true throws a NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AsterInputBinding2 bind(View rootView) {
        // Set before each lookup, so the exception reports the id that was not found.
        int id;

        missingId: {
            // The first null result breaks out of the block and skips every later lookup.
            id = ViewIds2.aster_item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) break missingId;

            id = ViewIds2.aster_input_field;
            AsterEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) break missingId;

            id = ViewIds2.loading_overlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) break missingId;

            id = ViewIds2.app_bar;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            AppBarBinding2 headerBinding = AppBarBinding2.bind(header);

            return new AsterInputBinding2(
                    (ConstraintLayout) rootView,
                    itemList,
                    inputField,
                    loadingOverlay,
                    headerBinding
            );
        }

        // Reached only after a break; the message appends the resource name of the missing id.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
