/*
 * Binds the ResourceIdsPrimary.recycler_fab layout, a ConstraintLayout with header, content and
 * footer sections, a LoadingOverlayView, a RecyclerView, a floating action button, several texts
 * and a toolbar. Both inflate overloads end in bind. bind performs thirteen lookups in declaration
 * order, casts the root as containerLayout before the last one, and wraps the toolbar view with
 * AppBarBinding2.bind. The binding is built only when every lookup succeeds; otherwise bind throws
 * a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerFabBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final LinearLayoutCompat headerLayout;

    public final LinearLayoutCompat contentLayout;

    public final ImageView iconImage;

    public final TextView titleText;

    /**
     * Held as a plain View, so bind checks only that the view exists, not what kind of view it is.
     */
    public final View divider;

    /**
     * Found under the shared ViewIds2.loading_overlay ID, which ListOverlayBinding and
     * TransactionDetailBinding use as well.
     */
    public final LoadingOverlayView loadingOverlay;

    public final LinearLayoutCompat footerLayout;

    public final ImageView secondaryIconImage;

    public final TextView secondaryText;

    public final RecyclerView recyclerView;

    public final FloatingActionButton actionButton;

    public final TextView statusText;

    /**
     * The same object as rootLayout, because bind casts rootView for both.
     */
    public final ConstraintLayout containerLayout;

    /**
     * Holds AppBarBinding2.bind applied to the view under ViewIds2.toolbar, not the toolbar view
     * itself.
     */
    public final AppBarBinding2 toolbarBinding;

    /**
     * Only bind calls this constructor. Three parameters are TextViews and three are
     * LinearLayoutCompats, so swapping two of the same type in the call would still compile and
     * would silently mix up the fields.
     */
    private RecyclerFabBinding(ConstraintLayout rootLayout, LinearLayoutCompat headerLayout,
            LinearLayoutCompat contentLayout, ImageView iconImage, TextView titleText, View divider,
            LoadingOverlayView loadingOverlay, LinearLayoutCompat footerLayout,
            ImageView secondaryIconImage, TextView secondaryText, RecyclerView recyclerView,
            FloatingActionButton actionButton, TextView statusText, ConstraintLayout containerLayout,
            AppBarBinding2 toolbarBinding) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.divider = divider;
        this.loadingOverlay = loadingOverlay;
        this.footerLayout = footerLayout;
        this.secondaryIconImage = secondaryIconImage;
        this.secondaryText = secondaryText;
        this.recyclerView = recyclerView;
        this.actionButton = actionButton;
        this.statusText = statusText;
        this.containerLayout = containerLayout;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The inflater gets attachToRoot false so that it returns the new root rather than parent. If
     * attachToParent is true, parent must be non-null for addView.
     */
    public static RecyclerFabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.recycler_fab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Passes a null parent and no attaching, so the root comes back detached and without
     * parent-supplied layout params.
     */
    public static RecyclerFabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Lookup order: header, content, icon, title, divider, loading overlay, footer, secondary
     * icon, secondary text, list, action button, status, then toolbar. Because findChildViewById
     * casts to the declared type on assignment, a view with the right ID but the wrong class
     * throws ClassCastException rather than the missing-view message.
     */
    public static RecyclerFabBinding bind(View rootView) {
        int id;
        // Before each search, the target ID is written into id, so a failed check leaves that ID
        // in place when the break reaches the end of the block. If the status text and toolbar are
        // both absent, the report names ViewIds2.recycler_fab_status, since the chain stops at the
        // first gap.
        missingId: {
            id = ViewIds2.recycler_fab_header;
            LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ViewIds2.recycler_fab_content;
                LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout != null) {
                    id = ViewIds2.recycler_fab_icon;
                    ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        id = ViewIds2.recycler_fab_title;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ViewIds2.recycler_fab_divider;
                            View divider = ViewBindings.findChildViewById(rootView, id);
                            if (divider != null) {
                                id = ViewIds2.loading_overlay;
                                LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
                                if (loadingOverlay != null) {
                                    id = ViewIds2.recycler_fab_footer;
                                    LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (footerLayout != null) {
                                        id = ViewIds2.recycler_fab_secondary_icon;
                                        ImageView secondaryIconImage = ViewBindings.findChildViewById(rootView, id);
                                        if (secondaryIconImage != null) {
                                            id = ViewIds2.recycler_fab_secondary_text;
                                            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                                            if (secondaryText != null) {
                                                id = ViewIds2.recycler_fab_list;
                                                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                                if (recyclerView != null) {
                                                    id = ViewIds2.recycler_fab_action_button;
                                                    // A view with this ID must be a FloatingActionButton
                                                    // for the generic lookup to succeed.
                                                    FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (actionButton != null) {
                                                        id = ViewIds2.recycler_fab_status;
                                                        TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                        if (statusText != null) {
                                                            // The root cast sits before the toolbar lookup. A
                                                            // root that is not a ConstraintLayout therefore
                                                            // fails with ClassCastException even when the
                                                            // toolbar is also missing.
                                                            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                                                            id = ViewIds2.toolbar;
                                                            View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbarBinding != null) {
                                                                // The toolbar view is handed to AppBarBinding2.bind,
                                                                // and the returned binding is what gets stored in
                                                                // the field.
                                                                AppBarBinding2 binding_toolbarBinding = AppBarBinding2.bind(toolbarBinding);
                                                                return new RecyclerFabBinding((ConstraintLayout) rootView, headerLayout, 
                                                                        contentLayout, iconImage, titleText, divider,
                                                                        loadingOverlay, footerLayout, secondaryIconImage,
                                                                        secondaryText, recyclerView, actionButton,
                                                                        statusText, containerLayout, binding_toolbarBinding);
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Every failing level breaks to this point with id still holding the ID that was not
            // found.
            break missingId;
        }
        // getResourceName turns the int ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
