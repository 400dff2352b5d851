/*
 * Holds direct references to the views of the account_details_3 layout, so callers need no
 * per-view lookups. Both inflate overloads lead into bind. bind resolves fourteen child views and
 * then the app bar in a fixed order, and wraps the app bar in its own AppBarBinding2. When bind
 * returns, every public field is final and non-null. If any lookup fails, no binding is built and
 * a NullPointerException names the first id that was not found. Callers reach the inflated tree
 * through getRoot, which returns the ConstraintLayout that was passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

/**
 * Instances come only from bind, because the constructor is private; inflate also goes through
 * bind.
 */
public final class AccountDetailsBinding3 implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
     * to ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView amountText;
    public final View dividerView;
    public final ConstraintLayout summaryLayout;
    public final View summaryDivider;
    public final ConstraintLayout detailsLayout;
    public final View detailsDivider;
    public final ImageView logoImage;
    public final TextView statusText;
    public final LoadingOverlayView overlay;
    public final RecyclerView itemList;
    public final MotionLayout motionLayout;
    public final ImageView iconImage;

    /**
     * A nested binding over the included app bar rather than a raw View, so the app bar's own
     * children are reached through this field.
     */
    public final AppBarBinding2 header;

    /**
     * Only bind calls this, and only after every lookup succeeded, so each argument is non-null.
     */
    private AccountDetailsBinding3(
            ConstraintLayout rootView,
            TextView titleText,
            TextView subtitleText,
            TextView amountText,
            View dividerView,
            ConstraintLayout summaryLayout,
            View summaryDivider,
            ConstraintLayout detailsLayout,
            View detailsDivider,
            ImageView logoImage,
            TextView statusText,
            LoadingOverlayView overlay,
            RecyclerView itemList,
            MotionLayout motionLayout,
            ImageView iconImage,
            AppBarBinding2 header
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.dividerView = dividerView;
        this.summaryLayout = summaryLayout;
        this.summaryDivider = summaryDivider;
        this.detailsLayout = detailsLayout;
        this.detailsDivider = detailsDivider;
        this.logoImage = logoImage;
        this.statusText = statusText;
        this.overlay = overlay;
        this.itemList = itemList;
        this.motionLayout = motionLayout;
        this.iconImage = iconImage;
        this.header = header;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static AccountDetailsBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountDetailsBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here means inflate returns the layout's own root rather than parent, so
        // bind receives the view it expects; a non-null parent still supplies layout params.
        View root = inflater.inflate(ResourceIdsPrimary.account_details_3, parent, false);
        // Adding the root afterwards has the same effect as attachToRoot true; with attachToParent
        // true and a null parent, this line throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Expects the root of an already inflated account_details_3 tree; the cast at the return
     * throws ClassCastException if rootView is not a ConstraintLayout.
     */
    public static AccountDetailsBinding3 bind(View rootView) {
        // Assigned before each lookup, so after a break it still holds the id that was not found,
        // and the exception message names that id.
        int id;

        // A break leaves this block, skips the return and falls through to the throw; reaching the
        // return means every lookup found a view.
        missingId: {
            // Lookups run in this order and stop at the first miss: if summaryLayout were absent,
            // the error would name its id and the eight later ids would never be searched.
            id = ViewIds2.details_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewIds2.details_subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingId;

            id = ViewIds2.details_amount_text;
            TextView amountText = ViewBindings.findChildViewById(rootView, id);
            if (amountText == null) break missingId;

            id = ViewIds2.details_divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) break missingId;

            id = ViewIds2.details_summary_layout;
            ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) break missingId;

            id = ViewIds2.details_summary_divider;
            View summaryDivider = ViewBindings.findChildViewById(rootView, id);
            if (summaryDivider == null) break missingId;

            id = ViewIds2.details_layout;
            ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) break missingId;

            id = ViewIds2.details_divider;
            View detailsDivider = ViewBindings.findChildViewById(rootView, id);
            if (detailsDivider == null) break missingId;

            id = ViewIds2.details_logo_image;
            ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) break missingId;

            id = ViewIds2.details_status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) break missingId;

            id = ViewIds2.loading_overlay;
            LoadingOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) break missingId;

            id = ViewIds2.details_item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) break missingId;

            id = ViewIds2.details_motion_layout;
            MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
            if (motionLayout == null) break missingId;

            id = ViewIds2.details_icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            // The app bar is found as a plain View and bound only after every other lookup has
            // succeeded, so a missing sibling view never triggers the nested AppBarBinding2.bind.
            id = ViewIds2.app_bar;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            AppBarBinding2 headerBinding = AppBarBinding2.bind(header);

            return new AccountDetailsBinding3(
                    (ConstraintLayout) rootView,
                    titleText,
                    subtitleText,
                    amountText,
                    dividerView,
                    summaryLayout,
                    summaryDivider,
                    detailsLayout,
                    detailsDivider,
                    logoImage,
                    statusText,
                    overlay,
                    itemList,
                    motionLayout,
                    iconImage,
                    headerBinding
            );
        }

        // getResourceName turns the numeric id into its resource name for the message; this line
        // is reached only when a required view was missing.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
