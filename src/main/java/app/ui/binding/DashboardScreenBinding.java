/*
 * Inflates or wraps the dashboard layout and holds typed references to its root and to 24 child
 * views found by id, so callers reach each widget through a final field instead of repeated
 * lookups. Both inflate entry points end in bind, which performs every lookup in a fixed order and
 * builds an instance only when all of them succeed. The first id that resolves to nothing is
 * turned into a resource name and reported in a thrown NullPointerException. The root must be a
 * CoordinatorLayout, and it is exposed twice, through getRoot and through the coordinatorLayout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

/**
 * Implements the androidx ViewBinding contract, whose required member is getRoot; every field is
 * final and filled once by the private constructor, so a binding never changes after bind returns.
 */
public final class DashboardScreenBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Kept private and returned by getRoot; it is the same object as the public coordinatorLayout
     * field because bind passes one cast reference into both constructor slots.
     */
    private final CoordinatorLayout rootView;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final ConstraintLayout headerPanel;

    public final ConstraintLayout contentPanel;

    public final ConstraintLayout sidePanel;

    public final ConstraintLayout footerPanel;

    public final ConstraintLayout bottomPanel;

    /**
     * Not looked up by id: bind casts the root itself into this field, so unlike the other fields
     * it is never null-checked, and a root of another type fails with ClassCastException instead
     * of the missing-view error.
     */
    public final CoordinatorLayout coordinatorLayout;

    public final ImageView iconView;

    public final ImageView badgeView;

    public final ImageView logoView;

    /**
     * Looked up under its own dashboard-prefixed id rather than the loading_overlay id that the
     * list, tab and detail bindings share, so renaming that shared id leaves this lookup
     * unchanged.
     */
    public final LoadingOverlayView overlay;

    public final ProgressBar progressBar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView amountText;

    public final TextView dateText;

    public final TextView statusText;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView noteText;

    public final TextView hintText;

    public final View dividerView;

    public final View separatorView;

    public final View spacerView;

    /**
     * Private so that instances only come from bind, which ensures every argument is non-null; the
     * parameter order must match the argument order at the single call in bind, where rootView and
     * coordinatorLayout receive the same object.
     */
    private DashboardScreenBinding(CoordinatorLayout rootView, Button primaryButton, Button secondaryButton,
            ConstraintLayout headerPanel, ConstraintLayout contentPanel, ConstraintLayout sidePanel,
            ConstraintLayout footerPanel, ConstraintLayout bottomPanel, CoordinatorLayout coordinatorLayout,
            ImageView iconView, ImageView badgeView, ImageView logoView, LoadingOverlayView overlay,
            ProgressBar progressBar, TextView titleText, TextView subtitleText, TextView amountText,
            TextView dateText, TextView statusText, TextView labelText, TextView valueText, TextView noteText,
            TextView hintText, View dividerView, View separatorView, View spacerView) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.headerPanel = headerPanel;
        this.contentPanel = contentPanel;
        this.sidePanel = sidePanel;
        this.footerPanel = footerPanel;
        this.bottomPanel = bottomPanel;
        this.coordinatorLayout = coordinatorLayout;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.logoView = logoView;
        this.overlay = overlay;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.noteText = noteText;
        this.hintText = hintText;
        this.dividerView = dividerView;
        this.separatorView = separatorView;
        this.spacerView = spacerView;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for callers without a parent: it passes a null parent and false, which
     * skips the addView branch, so the layout attributes on the root are not turned into layout
     * params for any parent.
     */
    public static DashboardScreenBinding inflate(LayoutInflater inflater) {
        return inflateAndAttach(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, otherwise parent.addView
     * throws NullPointerException after inflation has already happened.
     */
    public static DashboardScreenBinding inflateAndAttach(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater, even when attaching is requested. A non-null parent
        // still lets LayoutInflater build layout params suited to it, while the explicit addView
        // below does the attaching, so the value bound is the layout's own root rather than the
        // parent.
        View root = inflater.inflate(ResourceIdsPrimary.dashboard_screen, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so if bind then throws, the new view is already
            // added to the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any already-inflated view, as long as it is a CoordinatorLayout holding all 24 ids;
     * a failing lookup throws rather than returning null.
     */
    public static DashboardScreenBinding bind(View rootView) {
        // Left uninitialized and reassigned inside each lookup expression. Java accepts its use at
        // the throw because the first lookup always runs and assigns it, and on that path it holds
        // the id of the lookup that returned null.
        int viewId;
        // Assigns viewId and fetches the view in one expression; the Button cast throws
        // ClassCastException if the id exists but belongs to another widget class, before the null
        // check is reached.
        Button primaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_primary_button);
        // The nested checks form a chain in which each lookup runs only after every earlier one
        // succeeded. For example, if secondaryButton and logoView are both absent, only the
        // secondary button's id is reported and logoView is never looked up.
        if (primaryButton != null) {
            Button secondaryButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_secondary_button);
            if (secondaryButton != null) {
                ConstraintLayout headerPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_header_panel);
                if (headerPanel != null) {
                    ConstraintLayout contentPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_content_panel);
                    if (contentPanel != null) {
                        ConstraintLayout sidePanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_side_panel);
                        if (sidePanel != null) {
                            ConstraintLayout footerPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_footer_panel);
                            if (footerPanel != null) {
                                ConstraintLayout bottomPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_bottom_panel);
                                if (bottomPanel != null) {
                                    // Sits between the bottomPanel and icon lookups, so the root
                                    // type is checked only once the first seven lookups have
                                    // succeeded; a missing primary button is reported even if the
                                    // root has the wrong type.
                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                    ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_icon);
                                    if (iconView != null) {
                                        ImageView badgeView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_badge);
                                        if (badgeView != null) {
                                            ImageView logoView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_logo);
                                            if (logoView != null) {
                                                LoadingOverlayView overlay = (LoadingOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_loading_overlay);
                                                if (overlay != null) {
                                                    ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_progress_bar);
                                                    if (progressBar != null) {
                                                        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_title);
                                                        if (titleText != null) {
                                                            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_subtitle);
                                                            if (subtitleText != null) {
                                                                TextView amountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_amount);
                                                                if (amountText != null) {
                                                                    TextView dateText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_date);
                                                                    if (dateText != null) {
                                                                        TextView statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_status);
                                                                        if (statusText != null) {
                                                                            TextView labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_label);
                                                                            if (labelText != null) {
                                                                                TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_value);
                                                                                if (valueText != null) {
                                                                                    TextView noteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_note);
                                                                                    if (noteText != null) {
                                                                                        TextView hintText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_hint);
                                                                                        if (hintText != null) {
                                                                                            View dividerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_divider);
                                                                                            if (dividerView != null) {
                                                                                                View separatorView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_separator);
                                                                                                if (separatorView != null) {
                                                                                                    View spacerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId = ViewIds2.dashboard_spacer);
                                                                                                    if (spacerView != null) {
                                                                                                        return new DashboardScreenBinding(coordinatorLayout, primaryButton, secondaryButton,
                                                                                                                headerPanel, contentPanel, sidePanel, footerPanel,
                                                                                                                bottomPanel, coordinatorLayout, iconView, badgeView, logoView,
                                                                                                                overlay, progressBar, titleText, subtitleText, amountText, dateText,
                                                                                                                statusText, labelText, valueText, noteText, hintText,
                                                                                                                dividerView, separatorView, spacerView);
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
        // Converts the failing integer id to its full resource name, in package:type/entry form,
        // so the message names the missing view; Resources.getResourceName itself throws
        // NotFoundException for an id that is not a valid resource.
        String missingId = rootView.getResources().getResourceName(viewId);
        // Every bind in these bindings signals a missing required view this way: a
        // NullPointerException whose message is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
