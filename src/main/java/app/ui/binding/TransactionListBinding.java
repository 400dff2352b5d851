/*
 * Binds the transaction list screen: a ConstraintLayout root with a RecyclerView, a placeholder
 * view, a loading overlay, a title and an app bar. The layout is taken from
 * app.resources.R.layout, while the view ids come from ViewIds2. bind finds the views in
 * declaration order and wraps the app bar in an AppBarBinding2. The first missing id raises a
 * NullPointerException, and no binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class TransactionListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView list;
    /**
     * Kept as a plain View, so its concrete class is not checked during bind.
     */
    public final View placeholder;
    public final LoadingOverlayView overlay;

    public final TextView titleText;
    /**
     * Nested binding, created only after the list, placeholder, overlay and title have all been
     * found.
     */
    public final AppBarBinding2 header;

    /**
     * Only bind calls this, with arguments already checked for null.
     */
    private TransactionListBinding(
            ConstraintLayout rootView,
            RecyclerView list,
            View placeholder,
            LoadingOverlayView overlay,
            TextView titleText,
            AppBarBinding2 header
    ) {
        this.rootView = rootView;
        this.list = list;
        this.placeholder = placeholder;
        this.overlay = overlay;
        this.titleText = titleText;
        this.header = header;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach.
     */
    public static TransactionListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout id comes from app.resources.R, not ResourceIdsPrimary; attachToRoot stays
        // false, so the layout root is returned.
        View root = inflater.inflate(app.resources.R.layout.transaction_list_binding, parent, false);
        // A null parent with attachToParent true throws a NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static TransactionListBinding bind(View rootView) {
        // Holds the id of the current lookup, so the throw names the one that returned null.
        int id;

        missingId: {
            // Any null result breaks out at once; for example, a missing placeholder means the
            // overlay, title and app bar are never searched.
            id = ViewIds2.recycler_list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) break missingId;

            id = ViewIds2.placeholder_view;
            View placeholder = ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) break missingId;

            id = ViewIds2.loading_overlay;
            LoadingOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) break missingId;

            id = ViewIds2.transaction_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewIds2.app_bar;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            // AppBarBinding2.bind resolves the app bar's own children from the view found above.
            AppBarBinding2 headerBinding = AppBarBinding2.bind(header);

            return new TransactionListBinding(
                    (ConstraintLayout) rootView,
                    list,
                    placeholder,
                    overlay,
                    titleText,
                    headerBinding
            );
        }

        // Reached only after a break; the message carries the resource name of the id that was not
        // found.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
