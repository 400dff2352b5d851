/*
 * Gives typed access to the views of a detail form whose root is a ConstraintLayout, either by
 * inflating the layout ResourceIdsPrimary.detailForm or by binding a view the caller already
 * inflated. Both inflate overloads end in bind, which looks up twelve children in a fixed order,
 * wraps the subtree under the app bar ID in an AppBarBinding2, and passes everything to the
 * private constructor. Every field is final and set once, so the binding carries no mutable state
 * of its own. If any required child is absent, binding stops at the first gap and throws, so no
 * partly filled binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DetailFormBinding2 implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Looked up under ViewIds2.barrier, while bottomBarrier has its own ViewIds2.bottomBarrier ID.
     */
    public final Barrier topBarrier;
    public final Barrier bottomBarrier;
    public final Button cancelButton;
    public final TextView titleText;
    public final ImageView icon;
    public final Button confirmButton;
    public final TextView amountText;
    public final TextView dateText;
    public final ScrollView scrollView;
    public final TextView noteText;
    /**
     * Built from the child found under ViewIds2.appBar; its views are reached through this nested
     * binding, not through fields here.
     */
    public final AppBarBinding2 emptyState;
    /**
     * Found under ViewIds2.container as a descendant of the root, so it is a different object from
     * getRoot().
     */
    public final ConstraintLayout content;

    /**
     * Passes no parent and no attach, so the inflated root receives no layout params from a parent
     * and is left unattached.
     */
    public static DetailFormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailFormBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so inflate returns the new root itself; parent, when
        // given, only supplies layout params here.
        View root = inflater.inflate(ResourceIdsPrimary.detailForm, parent, false);
        // Attaching is done explicitly after inflation; parent must be non-null whenever
        // attachToParent is true, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailFormBinding2 bind(View view) {
        // Updated before each lookup so the final throw reports the first ID that was not found.
        // Example: if every view up to dateText exists but dateText is missing, id holds
        // ViewIds2.dateText when control reaches the throw.
        int id;

        id = ViewIds2.container;
        // Lookups run in this fixed order and stop at the first null; findChildViewById searches
        // descendants of view, never view itself.
        ConstraintLayout content = ViewBindings.findChildViewById(view, id);
        if (content != null) {

            id = ViewIds2.barrier;
            Barrier topBarrier = ViewBindings.findChildViewById(view, id);
            if (topBarrier != null) {

                id = ViewIds2.bottomBarrier;
                Barrier bottomBarrier = ViewBindings.findChildViewById(view, id);
                if (bottomBarrier != null) {

                    id = ViewIds2.cancelButton;
                    Button cancelButton = ViewBindings.findChildViewById(view, id);
                    if (cancelButton != null) {

                        id = ViewIds2.detailTitle;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {

                            id = ViewIds2.detailIcon;
                            ImageView icon = ViewBindings.findChildViewById(view, id);
                            if (icon != null) {

                                id = ViewIds2.confirmButton;
                                Button confirmButton = ViewBindings.findChildViewById(view, id);
                                if (confirmButton != null) {

                                    id = ViewIds2.amountText;
                                    TextView amountText = ViewBindings.findChildViewById(view, id);
                                    if (amountText != null) {

                                        id = ViewIds2.dateText;
                                        TextView dateText = ViewBindings.findChildViewById(view, id);
                                        if (dateText != null) {

                                            id = ViewIds2.scrollView;
                                            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                            if (scrollView != null) {

                                                id = ViewIds2.noteText;
                                                TextView noteText = ViewBindings.findChildViewById(view, id);
                                                if (noteText != null) {

                                                    id = ViewIds2.appBar;
                                                    View empty_state_binding = ViewBindings.findChildViewById(view, id);
                                                    if (empty_state_binding != null) {
                                                        // The nested binding is created only after the
                                                        // appBar child is known to exist, and only after all
                                                        // eleven earlier lookups succeeded.
                                                        AppBarBinding2 emptyState = AppBarBinding2.bind(empty_state_binding);

                                                        // The root cast happens last; a root of another type
                                                        // passes every lookup and then fails here with
                                                        // ClassCastException.
                                                        return new DetailFormBinding2((ConstraintLayout) view, content, topBarrier, bottomBarrier,
                                                                cancelButton, titleText, icon, confirmButton,
                                                                amountText, dateText, scrollView, noteText,
                                                                emptyState);
                                                    }

                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }

        // Reached only when some lookup returned null; the resource name of that ID is appended to
        // the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private DetailFormBinding2(ConstraintLayout root,

                               ConstraintLayout content,
                               Barrier topBarrier,
                               Barrier bottomBarrier,
                               Button cancelButton,
                               TextView titleText,
                               ImageView icon,
                               Button confirmButton,
                               TextView amountText,
                               TextView dateText,
                               ScrollView scrollView,
                               TextView noteText,
                               AppBarBinding2 emptyState) {

        this.root = root;
        this.content = content;
        this.topBarrier = topBarrier;
        this.bottomBarrier = bottomBarrier;
        this.cancelButton = cancelButton;
        this.titleText = titleText;
        this.icon = icon;
        this.confirmButton = confirmButton;
        this.amountText = amountText;
        this.dateText = dateText;
        this.scrollView = scrollView;
        this.noteText = noteText;
        this.emptyState = emptyState;

    }


    @Override
    public ConstraintLayout getRoot() {
        // Returns the view passed to bind, which is the freshly inflated root when inflate was
        // used.
        return root;
    }
}
