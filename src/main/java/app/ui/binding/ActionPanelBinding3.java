/*
 * Binds the views of an action panel layout whose root is a LinearLayout. inflate creates the tree
 * from ResourceIdsPrimary.actionPanel and passes its root to bind, which resolves each child by id
 * and returns a holder whose fields never change. bind also builds a nested AppBarBinding2 for the
 * included toolbar and reuses the root itself as bodyLayout. As a result, the fourteen constructor
 * arguments come from twelve lookups plus the root passed twice.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class ActionPanelBinding3 implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final LinearLayoutCompat headerContainer;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LoadingOverlayView loadingOverlay;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Built from the view found under ViewIds2.toolbarInclude; the field name differs from that
     * id, so trace it to the layout by the id rather than by this name.
     */
    @NonNull
    public final AppBarBinding2 toolbarWidget;

    /**
     * The same object as the root, not a separate child, so changes made through bodyLayout or
     * getRoot() affect the one view.
     */
    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final TextView detailText;

    /**
     * Parameter order mirrors the lookup order in bind, including bodyLayout sitting between the
     * toolbar and the detail text, so additions must match the call at the end of bind.
     */
    private ActionPanelBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayoutCompat headerContainer,
            @NonNull ImageView iconImage, @NonNull LoadingOverlayView loadingOverlay, @NonNull Button primaryButton,
            @NonNull Button secondaryButton, @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView amountText, @NonNull AppBarBinding2 toolbarWidget,
            @NonNull LinearLayout bodyLayout, @NonNull TextView detailText, @NonNull ImageView statusIcon,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.iconImage = iconImage;
        this.loadingOverlay = loadingOverlay;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.toolbarWidget = toolbarWidget;
        this.bodyLayout = bodyLayout;
        this.detailText = detailText;
        this.statusIcon = statusIcon;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Walks the lookups in order and breaks out at the first absent view, leaving id set to that
     * view's id for the message after the block. Once one view is missing, the later views are not
     * checked.
     */
    @NonNull
    public static ActionPanelBinding3 bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        missingId: {
            // The header is found under ViewIds2.panelHeaderContainer, while the field is called
            // headerContainer.
            id = ViewIds2.panelHeaderContainer;
            LinearLayoutCompat headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ViewIds2.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds2.loadingOverlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }

            id = ViewIds2.primaryButton;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds2.secondaryButton;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds2.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds2.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds2.amountText;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) {
                break missingId;
            }

            id = ViewIds2.toolbarInclude;
            // Fetched as a plain View. AppBarBinding2.bind resolves its inner views, and any
            // exception it raises propagates past the missing-id message here.
            View toolbarWidget = ViewBindings.findChildViewById(rootView, id);
            if (toolbarWidget == null) {
                break missingId;
            }
            AppBarBinding2 binding_toolbarWidget = AppBarBinding2.bind(toolbarWidget);

            // No lookup and no null check here: the root itself is cast and reused. A root that is
            // not a LinearLayout therefore fails at this line with a ClassCastException, after the
            // earlier lookups have already run.
            LinearLayout bodyLayout = (LinearLayout) rootView;

            id = ViewIds2.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ViewIds2.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = ViewIds2.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new ActionPanelBinding3((LinearLayout) rootView, headerContainer, iconImage, loadingOverlay,
                    primaryButton, secondaryButton, titleText, subtitleText, amountText, binding_toolbarWidget,
                    bodyLayout, detailText, statusIcon, footerText);
        }
        // Reached only via a break, with id naming the first view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActionPanelBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionPanelBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps the returned view as the layout root, which is what bind must search;
        // attaching to parent is done separately just below.
        View root = inflater.inflate(ResourceIdsPrimary.actionPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
