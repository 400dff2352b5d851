/*
 * Gives typed access to a list screen rooted at a ConstraintLayout: a RecyclerView, a message
 * TextView, a loading overlay and a nested app bar binding. It inflates
 * app.resources.R.layout.recycler_overlay_binding3 or binds a view the caller inflated; both
 * inflate overloads end in bind. bind checks four IDs in a fixed order, wraps the app bar subtree
 * in an AppBarBinding2, and throws naming the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class RecyclerOverlayBinding3 implements ViewBinding {
    private final ConstraintLayout root;

    public final RecyclerView list;
    public final TextView message;
    public final LoadingOverlayView loadingOverlay;
    public final AppBarBinding2 emptyState;

    public static RecyclerOverlayBinding3 inflate(LayoutInflater inflater) {
        // No parent and no attach, so the returned root is detached and has no parent layout
        // params.
        return inflate(inflater, null, false);
    }

    public static RecyclerOverlayBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout ID is read straight from the R class rather than ResourceIdsPrimary;
        // attachToRoot false keeps the return value as the new root.
        View root = inflater.inflate(app.resources.R.layout.recycler_overlay_binding3, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerOverlayBinding3 bind(View view) {
        // Holds the ID being looked up so the throw reports the first missing one. Example: the
        // overlay exists but the message does not, so id equals ViewIds2.listMessage.
        int id;

        id = ViewIds2.listLoadingOverlay;
        LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
        if (loadingOverlay != null) {

            id = ViewIds2.listMessage;
            TextView message = ViewBindings.findChildViewById(view, id);
            if (message != null) {

                id = ViewIds2.recyclerList;
                RecyclerView list = ViewBindings.findChildViewById(view, id);
                if (list != null) {

                    id = ViewIds2.appBar;
                    View empty_state_binding = ViewBindings.findChildViewById(view, id);
                    if (empty_state_binding != null) {
                        // Built only after the appBar child and the three earlier children were
                        // all found.
                        AppBarBinding2 emptyState = AppBarBinding2.bind(empty_state_binding);

                        // The root cast comes after every lookup; a non-ConstraintLayout root
                        // throws ClassCastException here.
                        return new RecyclerOverlayBinding3((ConstraintLayout) view, list, message, loadingOverlay, emptyState);
                    }

                }
            }
        }

        // Reached only when one of the four lookups returned null.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private RecyclerOverlayBinding3(ConstraintLayout root,

                                    RecyclerView list,
                                    TextView message,
                                    LoadingOverlayView loadingOverlay,
                                    AppBarBinding2 emptyState) {

        this.root = root;
        this.list = list;
        this.message = message;
        this.loadingOverlay = loadingOverlay;
        this.emptyState = emptyState;

    }


    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
