/*
 * Binds the ResourceIdsPrimary.transaction_detail layout, a ConstraintLayout with header, details,
 * footer, content and bottom sections, a ScrollView, a LoadingOverlayView, ten TextViews, a
 * Button, an ImageView and a toolbar. Both inflate overloads lead into bind. bind makes twenty
 * child lookups in the same order as the fields are declared, casts the root as containerLayout
 * partway through, and wraps the toolbar with AppBarBinding2.bind. Only when every lookup succeeds
 * is the binding built. Otherwise bind throws a NullPointerException naming the first ID it could
 * not find, so one missing view anywhere in the layout makes the whole binding fail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TransactionDetailBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    /**
     * First in the lookup chain, so a layout missing this header is reported under
     * ViewIds2.transaction_detail_header even when later views are missing too.
     */
    public final LinearLayoutCompat headerLayout;

    public final TextView titleText;

    public final LinearLayoutCompat detailsLayout;

    public final TextView detailsText;

    /**
     * The button and buttonLabel are bound from two separate IDs, so the label is a distinct
     * TextView that bind requires on its own.
     */
    public final Button actionButton;

    public final TextView buttonLabel;

    public final LinearLayoutCompat footerLayout;

    public final TextView amountText;

    public final TextView dateText;

    public final TextView referenceText;

    public final TextView statusText;

    public final ImageView iconImage;

    /**
     * Found under ViewIds2.loading_overlay, the same ID that ListOverlayBinding and
     * RecyclerFabBinding use for their LoadingOverlayView.
     */
    public final LoadingOverlayView loadingOverlay;

    public final TextView noteText;

    public final LinearLayoutCompat contentLayout;

    public final LinearLayoutCompat bottomLayout;

    /**
     * The same object as rootLayout; bind casts rootView for both fields.
     */
    public final ConstraintLayout containerLayout;

    /**
     * Checked after the root cast, so a ScrollView missing from a root of the wrong type surfaces
     * as ClassCastException, not as a missing-view message.
     */
    public final ScrollView scrollView;

    public final TextView primaryText;

    public final TextView secondaryText;

    /**
     * Holds AppBarBinding2.bind applied to the view under ViewIds2.toolbar, rather than the
     * toolbar view itself.
     */
    public final AppBarBinding2 toolbarBinding;

    /**
     * Only bind calls this constructor. Ten parameters are TextViews and five are
     * LinearLayoutCompats, so the argument list in bind must follow this order exactly; swapping
     * two of the same type compiles and silently puts views in the wrong fields.
     */
    private TransactionDetailBinding(ConstraintLayout rootLayout, LinearLayoutCompat headerLayout,
            TextView titleText, LinearLayoutCompat detailsLayout, TextView detailsText,
            Button actionButton, TextView buttonLabel, LinearLayoutCompat footerLayout,
            TextView amountText, TextView dateText, TextView referenceText, TextView statusText,
            ImageView iconImage, LoadingOverlayView loadingOverlay, TextView noteText,
            LinearLayoutCompat contentLayout, LinearLayoutCompat bottomLayout,
            ConstraintLayout containerLayout, ScrollView scrollView, TextView primaryText,
            TextView secondaryText, AppBarBinding2 toolbarBinding) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.detailsLayout = detailsLayout;
        this.detailsText = detailsText;
        this.actionButton = actionButton;
        this.buttonLabel = buttonLabel;
        this.footerLayout = footerLayout;
        this.amountText = amountText;
        this.dateText = dateText;
        this.referenceText = referenceText;
        this.statusText = statusText;
        this.iconImage = iconImage;
        this.loadingOverlay = loadingOverlay;
        this.noteText = noteText;
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.containerLayout = containerLayout;
        this.scrollView = scrollView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * attachToRoot false makes the inflater return the new root. Attaching is done by addView, so
     * parent must be non-null when attachToParent is true.
     */
    public static TransactionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.transaction_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A null parent and no attaching means the root is returned detached, with no parent-supplied
     * layout params.
     */
    public static TransactionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Because findChildViewById casts to the declared type on assignment, a view that has the
     * expected ID but a different class throws ClassCastException instead of the missing-view
     * NullPointerException.
     */
    public static TransactionDetailBinding bind(View rootView) {
        int id;
        // Each step records its ID in id before searching, and a failed check breaks out with that
        // ID still in place. For example, if the amount and note texts are both absent, the chain
        // stops at the amount, and ViewIds2.transaction_detail_amount is the ID reported.
        missingId: {
            id = ViewIds2.transaction_detail_header;
            LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout != null) {
                id = ViewIds2.transaction_detail_title;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds2.transaction_detail_details;
                    LinearLayoutCompat detailsLayout = ViewBindings.findChildViewById(rootView, id);
                    if (detailsLayout != null) {
                        id = ViewIds2.transaction_detail_details_text;
                        TextView detailsText = ViewBindings.findChildViewById(rootView, id);
                        if (detailsText != null) {
                            id = ViewIds2.transaction_detail_action_button;
                            // A view under this ID must be a Button, or the assignment throws
                            // ClassCastException.
                            Button actionButton = ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                id = ViewIds2.transaction_detail_button_label;
                                TextView buttonLabel = ViewBindings.findChildViewById(rootView, id);
                                if (buttonLabel != null) {
                                    id = ViewIds2.transaction_detail_footer;
                                    LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (footerLayout != null) {
                                        id = ViewIds2.transaction_detail_amount;
                                        TextView amountText = ViewBindings.findChildViewById(rootView, id);
                                        if (amountText != null) {
                                            id = ViewIds2.transaction_detail_date;
                                            TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                            if (dateText != null) {
                                                id = ViewIds2.transaction_detail_reference;
                                                TextView referenceText = ViewBindings.findChildViewById(rootView, id);
                                                if (referenceText != null) {
                                                    id = ViewIds2.transaction_detail_status;
                                                    TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                    if (statusText != null) {
                                                        id = ViewIds2.transaction_detail_icon;
                                                        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                                        if (iconImage != null) {
                                                            id = ViewIds2.loading_overlay;
                                                            // A view under the shared loading_overlay ID must be
                                                            // a LoadingOverlayView for this assignment to
                                                            // succeed.
                                                            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
                                                            if (loadingOverlay != null) {
                                                                id = ViewIds2.transaction_detail_note;
                                                                TextView noteText = ViewBindings.findChildViewById(rootView, id);
                                                                if (noteText != null) {
                                                                    id = ViewIds2.transaction_detail_content;
                                                                    LinearLayoutCompat contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                    if (contentLayout != null) {
                                                                        id = ViewIds2.transaction_detail_bottom;
                                                                        LinearLayoutCompat bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (bottomLayout != null) {
                                                                            // The root cast happens after sixteen lookups and
                                                                            // before the last four, so a root that is not a
                                                                            // ConstraintLayout throws ClassCastException at this
                                                                            // point.
                                                                            ConstraintLayout containerLayout = (ConstraintLayout) rootView;
                                                                            id = ViewIds2.transaction_detail_scroll;
                                                                            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                                            if (scrollView != null) {
                                                                                id = ViewIds2.transaction_detail_primary;
                                                                                TextView primaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                if (primaryText != null) {
                                                                                    id = ViewIds2.transaction_detail_secondary;
                                                                                    TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (secondaryText != null) {
                                                                                        id = ViewIds2.toolbar;
                                                                                        // The toolbar is fetched as a plain View because it
                                                                                        // is passed to AppBarBinding2.bind rather than
                                                                                        // stored directly.
                                                                                        View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (toolbarBinding != null) {
                                                                                            AppBarBinding2 binding_toolbarBinding = AppBarBinding2.bind(toolbarBinding);
                                                                                            // The arguments follow the constructor's parameter
                                                                                            // order, and the root is passed twice: once as
                                                                                            // rootLayout and once as containerLayout.
                                                                                            return new TransactionDetailBinding((ConstraintLayout) rootView, headerLayout, 
                                                                                                    titleText, detailsLayout, detailsText, actionButton,
                                                                                                    buttonLabel, footerLayout, amountText, dateText,
                                                                                                    referenceText, statusText, iconImage, loadingOverlay,
                                                                                                    noteText, contentLayout, bottomLayout, containerLayout,
                                                                                                    scrollView, primaryText, secondaryText,
                                                                                                    binding_toolbarBinding);
                                                                                        }
                                                                                        // A missing toolbar breaks here with id set to
                                                                                        // ViewIds2.toolbar.
                                                                                        break missingId;
                                                                                    }
                                                                                }
                                                                                // A missing secondary text has no break of its own.
                                                                                // Control leaves its block and the primary-text
                                                                                // block and reaches this break, with id still
                                                                                // holding ViewIds2.transaction_detail_secondary, so
                                                                                // the message stays correct.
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
        // getResourceName turns the int left in id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
