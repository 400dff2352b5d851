/*
 * Gives typed access to a full-screen list layout rooted at a ConstraintLayout: a toolbar, two
 * buttons, a panel, a loading overlay, a RecyclerView, a chip row, an icon with title and
 * subtitle, and a nested app bar subtree. The layout is either inflated from
 * ResourceIdsPrimary.fullScreenList or bound after the caller inflates it; both inflate overloads
 * delegate to bind. bind finds eleven children in a fixed order, builds an AppBarBinding2 for the
 * subtree under the app bar ID, and stores everything in final fields. The first missing child
 * aborts binding with an exception naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class FullScreenListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Button primaryButton;
    public final ConstraintLayout panel;
    /**
     * A custom overlay view found under ViewIds2.loadingOverlay; this binding only stores the
     * reference.
     */
    public final LoadingOverlayView loadingOverlay;
    public final Button secondaryButton;
    public final RecyclerView list;
    public final LinearLayout chips;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Bound from the child found under ViewIds2.appBar; its inner views are reached through this
     * nested binding.
     */
    public final AppBarBinding2 emptyState;
    /**
     * A LinearLayoutCompat found under ViewIds2.container, the first ID bind checks.
     */
    public final LinearLayoutCompat toolbar;

    public static FullScreenListBinding inflate(LayoutInflater inflater) {
        // No parent and no attach, so the new root is returned detached and without parent-derived
        // layout params.
        return inflate(inflater, null, false);
    }

    public static FullScreenListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the inflated root; parent is used only for
        // layout params.
        View root = inflater.inflate(ResourceIdsPrimary.fullScreenList, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FullScreenListBinding bind(View view) {
        // Set before each lookup so the throw names the first missing view. Example: toolbar and
        // primaryButton are found but panel is not, so id equals ViewIds2.panel.
        int id;

        id = ViewIds2.container;
        LinearLayoutCompat toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar != null) {

            id = ViewIds2.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(view, id);
            if (primaryButton != null) {

                id = ViewIds2.panel;
                ConstraintLayout panel = ViewBindings.findChildViewById(view, id);
                if (panel != null) {

                    id = ViewIds2.loadingOverlay;
                    LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
                    if (loadingOverlay != null) {

                        id = ViewIds2.secondaryButton;
                        Button secondaryButton = ViewBindings.findChildViewById(view, id);
                        if (secondaryButton != null) {

                            id = ViewIds2.itemsList;
                            // The RecyclerView is only located here; adapter and layout manager
                            // setup are left to the caller.
                            RecyclerView list = ViewBindings.findChildViewById(view, id);
                            if (list != null) {

                                id = ViewIds2.chips;
                                LinearLayout chips = ViewBindings.findChildViewById(view, id);
                                if (chips != null) {

                                    id = ViewIds2.itemsIcon;
                                    ImageView icon = ViewBindings.findChildViewById(view, id);
                                    if (icon != null) {

                                        id = ViewIds2.itemsTitle;
                                        TextView title = ViewBindings.findChildViewById(view, id);
                                        if (title != null) {

                                            id = ViewIds2.itemsSubtitle;
                                            TextView subtitle = ViewBindings.findChildViewById(view, id);
                                            if (subtitle != null) {

                                                id = ViewIds2.appBar;
                                                View empty_state_binding = ViewBindings.findChildViewById(view, id);
                                                if (empty_state_binding != null) {
                                                    // Created only once the appBar child is known to
                                                    // exist, after the ten preceding lookups succeeded.
                                                    AppBarBinding2 emptyState = AppBarBinding2.bind(empty_state_binding);

                                                    // Casting the root happens only after all eleven
                                                    // lookups succeed; a non-ConstraintLayout root
                                                    // throws ClassCastException here.
                                                    return new FullScreenListBinding((ConstraintLayout) view, toolbar, primaryButton, panel, loadingOverlay,
                                                            secondaryButton, list, chips, icon, title,
                                                            subtitle, emptyState);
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

        // Reached only when a lookup returned null; the numeric ID is turned into its resource
        // name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));

    }

    private FullScreenListBinding(ConstraintLayout root,

                                  LinearLayoutCompat toolbar,
                                  Button primaryButton,
                                  ConstraintLayout panel,
                                  LoadingOverlayView loadingOverlay,
                                  Button secondaryButton,
                                  RecyclerView list,
                                  LinearLayout chips,
                                  ImageView icon,
                                  TextView title,
                                  TextView subtitle,
                                  AppBarBinding2 emptyState) {

        this.root = root;
        this.toolbar = toolbar;
        this.primaryButton = primaryButton;
        this.panel = panel;
        this.loadingOverlay = loadingOverlay;
        this.secondaryButton = secondaryButton;
        this.list = list;
        this.chips = chips;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.emptyState = emptyState;

    }


    @Override
    public ConstraintLayout getRoot() {
        // Returns the view given to bind, typed as ConstraintLayout.
        return root;
    }
}
