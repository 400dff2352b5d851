/*
 * Binds an already inflated form layout, rooted at a ConstraintLayout, to typed fields so callers
 * reach its two buttons, barrier, header, action and footer bars, message and scroll view without
 * repeated lookups. The only entry point is bind, because no inflate method is declared; the
 * caller must inflate the layout first. bind looks up each child by ID in a fixed order, builds a
 * nested ImageTextBinding2 for the header subtree, then hands everything to the private
 * constructor. All fields are final and set once, and a missing child stops binding with an
 * exception naming that child's resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class BarrierFormBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Button firstButton;
    public final Barrier barrier;
    public final Button secondButton;
    /**
     * Holds the same object as root, because bind passes the root view for both parameters, so
     * container and getRoot() return the identical ConstraintLayout.
     */
    public final ConstraintLayout container;
    /**
     * Wraps a nested subtree: its getRoot() is the child found under ViewIds2.header, not this
     * binding's root.
     */
    public final ImageTextBinding2 header;
    public final LinearLayoutCompat actionBar;
    public final TextView message;
    public final ScrollView scrollView;
    public final LinearLayoutCompat footerBar;

    public static BarrierFormBinding bind(View view) {
        // Reassigned before every lookup so that, when a lookup returns null and control falls
        // through to the throw, it still holds the ID that failed. Example: firstButton is found
        // but barrier is not, so id equals ViewIds2.barrier and the message names the barrier
        // resource.
        int id;

        id = ViewIds2.firstButton;
        // findChildViewById searches the descendants of view and returns null when none carries
        // the ID, which each following if turns into a fall-through to the throw.
        Button firstButton = ViewBindings.findChildViewById(view, id);
        if (firstButton != null) {

            id = ViewIds2.barrier;
            Barrier barrier = ViewBindings.findChildViewById(view, id);
            if (barrier != null) {

                id = ViewIds2.secondButton;
                Button secondButton = ViewBindings.findChildViewById(view, id);
                if (secondButton != null) {

                    // The cast runs only after the first three lookups succeed; a root that is not
                    // a ConstraintLayout fails here with ClassCastException rather than the
                    // missing-view exception.
                    ConstraintLayout root = (ConstraintLayout) view;

                    id = ViewIds2.header;
                    View header_element_binding = ViewBindings.findChildViewById(view, id);
                    if (header_element_binding != null) {
                        // The header child is bound only after it has been found, so
                        // ImageTextBinding2.bind always receives a non-null view.
                        ImageTextBinding2 header = ImageTextBinding2.bind(header_element_binding);

                        id = ViewIds2.actionBar;
                        LinearLayoutCompat actionBar = ViewBindings.findChildViewById(view, id);
                        if (actionBar != null) {

                            id = ViewIds2.message;
                            TextView message = ViewBindings.findChildViewById(view, id);
                            if (message != null) {

                                id = ViewIds2.scrollView;
                                ScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                if (scrollView != null) {

                                    id = ViewIds2.footerBar;
                                    LinearLayoutCompat footerBar = ViewBindings.findChildViewById(view, id);
                                    if (footerBar != null) {

                                        // Reached only when all eight lookups returned non-null;
                                        // root is passed twice, filling both root and container.
                                        return new BarrierFormBinding(root, firstButton, barrier, secondButton, root,
                                                header, actionBar, message, scrollView, footerBar);
                                    }

                                }
                            }
                        }

                    }
                }
            }
        }

        // Reached only after some lookup returned null; getResourceName turns the failing numeric
        // ID into its resource name for a readable message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private BarrierFormBinding(ConstraintLayout root,

                               Button firstButton,
                               Barrier barrier,
                               Button secondButton,
                               ConstraintLayout container,
                               ImageTextBinding2 header,
                               LinearLayoutCompat actionBar,
                               TextView message,
                               ScrollView scrollView,
                               LinearLayoutCompat footerBar) {

        this.root = root;
        this.firstButton = firstButton;
        this.barrier = barrier;
        this.secondButton = secondButton;
        this.container = container;
        this.header = header;
        this.actionBar = actionBar;
        this.message = message;
        this.scrollView = scrollView;
        this.footerBar = footerBar;

    }


    @Override
    public ConstraintLayout getRoot() {
        // Returns the outer view that was passed to bind, typed as ConstraintLayout for callers.
        return root;
    }
}
