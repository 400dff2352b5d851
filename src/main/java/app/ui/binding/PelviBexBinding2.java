/*
 * Binds a large ConstraintLayout screen loaded from R.layout.pelvi_bex_binding2. It holds a
 * summary card, header and chart sections, a snapping scroll view, a loading overlay, three amount
 * text views, an action button and several containers. inflate builds the tree and forwards its
 * root to bind, which resolves nineteen child views by ID in a fixed order and passes them with
 * the root to the private constructor. No nested binding is involved. If any of the nineteen views
 * is absent, bind stops there and throws a NullPointerException carrying that view's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.pelvibex.SnappingScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ViewIds2;

public final class PelviBexBinding2 implements ViewBinding {
    @NonNull private final ConstraintLayout root;
    /**
     * summaryCard is a CardView somewhere below the root. Every ID is searched across the whole
     * tree under the root, so the bound views need not be its children.
     */
    @NonNull public final CardView summaryCard;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final ImageView headerImage;
    @NonNull public final ConstraintLayout headerContainer;
    @NonNull public final TextView headerText;
    @NonNull public final SnappingScrollView snappingScroll;
    @NonNull public final LoadingOverlayView loadingOverlay;
    /**
     * separator is kept as a plain View, so only View members are available on it without a cast.
     */
    @NonNull public final View separator;
    @NonNull public final ConstraintLayout chartContainer;
    @NonNull public final ImageView chartIcon;
    @NonNull public final TextView chartLabel;
    @NonNull public final ImageView arrowIcon;
    @NonNull public final ConstraintLayout footerContainer;
    @NonNull public final Button actionButton;
    @NonNull public final TextView amountOne;
    @NonNull public final TextView amountTwo;
    @NonNull public final TextView amountThree;
    @NonNull public final ConstraintLayout bottomContainer;
    /**
     * Parameters follow the lookup order in bind. The constructor is private, so bind is the only
     * way to obtain an instance.
     */
    private PelviBexBinding2(@NonNull ConstraintLayout root, @NonNull CardView summaryCard,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull ImageView headerImage, @NonNull ConstraintLayout headerContainer,
            @NonNull TextView headerText, @NonNull SnappingScrollView snappingScroll,
            @NonNull LoadingOverlayView loadingOverlay, @NonNull View separator,
            @NonNull ConstraintLayout chartContainer, @NonNull ImageView chartIcon,
            @NonNull TextView chartLabel, @NonNull ImageView arrowIcon,
            @NonNull ConstraintLayout footerContainer, @NonNull Button actionButton,
            @NonNull TextView amountOne, @NonNull TextView amountTwo,
            @NonNull TextView amountThree, @NonNull ConstraintLayout bottomContainer) {
        this.root = root;
        this.summaryCard = summaryCard;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.headerImage = headerImage;
        this.headerContainer = headerContainer;
        this.headerText = headerText;
        this.snappingScroll = snappingScroll;
        this.loadingOverlay = loadingOverlay;
        this.separator = separator;
        this.chartContainer = chartContainer;
        this.chartIcon = chartIcon;
        this.chartLabel = chartLabel;
        this.arrowIcon = arrowIcon;
        this.footerContainer = footerContainer;
        this.actionButton = actionButton;
        this.amountOne = amountOne;
        this.amountTwo = amountTwo;
        this.amountThree = amountThree;
        this.bottomContainer = bottomContainer;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static PelviBexBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than the inflater, so bind receives the inflated
        // ConstraintLayout, not parent. Layout params still come from parent when one is given.
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(app.resources.R.layout.pelvi_bex_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @NonNull
    public static PelviBexBinding2 bind(@NonNull View rootView) {
        int id;
        // id is set to each target before its search, so a break leaves id at the first missing
        // view. For example, if the first eight resolve and separator does not, the message names
        // separator and the ten later views are never searched.
        missingId: {
            id = ViewIds2.summary_card;
            // findChildViewById searches only below rootView and casts its result to the
            // variable's type. A view with this ID that is not a CardView fails with
            // ClassCastException, not the missing-view error.
            CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
            if (summaryCard == null) {
                break missingId;
            }
            id = ViewIds2.spend_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds2.spend_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = ViewIds2.header_image;
            ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }
            id = ViewIds2.header_container;
            ConstraintLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }
            id = ViewIds2.header_text;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            id = ViewIds2.snapping_scroll;
            // The view with ID snapping_scroll must be an instance of SnappingScrollView for this
            // assignment to succeed.
            SnappingScrollView snappingScroll = ViewBindings.findChildViewById(rootView, id);
            if (snappingScroll == null) {
                break missingId;
            }
            id = ViewIds2.loading_overlay;
            // The loading_overlay ID is also used in other bindings here. The search is confined
            // to this rootView, so only the overlay in this tree is bound.
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }
            id = ViewIds2.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }
            id = ViewIds2.chart_container;
            ConstraintLayout chartContainer = ViewBindings.findChildViewById(rootView, id);
            if (chartContainer == null) {
                break missingId;
            }
            id = ViewIds2.chart_icon;
            ImageView chartIcon = ViewBindings.findChildViewById(rootView, id);
            if (chartIcon == null) {
                break missingId;
            }
            id = ViewIds2.chart_label;
            TextView chartLabel = ViewBindings.findChildViewById(rootView, id);
            if (chartLabel == null) {
                break missingId;
            }
            id = ViewIds2.arrow_icon;
            ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowIcon == null) {
                break missingId;
            }
            id = ViewIds2.footer_container;
            ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }
            id = ViewIds2.spend_action_button;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The three amount lookups run in the order one, two, three. If several are missing,
            // the message names the lowest-numbered one.
            id = ViewIds2.amount_one;
            TextView amountOne = ViewBindings.findChildViewById(rootView, id);
            if (amountOne == null) {
                break missingId;
            }
            id = ViewIds2.amount_two;
            TextView amountTwo = ViewBindings.findChildViewById(rootView, id);
            if (amountTwo == null) {
                break missingId;
            }
            id = ViewIds2.amount_three;
            TextView amountThree = ViewBindings.findChildViewById(rootView, id);
            if (amountThree == null) {
                break missingId;
            }
            id = ViewIds2.bottom_container;
            ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }
            // All nineteen views are non-null here, and the cast requires the root to be a
            // ConstraintLayout.
            return new PelviBexBinding2((ConstraintLayout) rootView, summaryCard, titleText, subtitleText, headerImage, headerContainer, headerText, snappingScroll, loadingOverlay, separator, chartContainer, chartIcon, chartLabel, arrowIcon, footerContainer, actionButton, amountOne, amountTwo, amountThree, bottomContainer);
        }
        // Only reached by a break, with id naming the first view not found. getResourceName throws
        // Resources.NotFoundException instead if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
