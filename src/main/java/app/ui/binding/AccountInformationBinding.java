/*
 * Binds the account_information layout: it finds seven child views under a ConstraintLayout root
 * and stores them in final public fields. Both inflate overloads lead into bind, which either
 * returns a binding with every field non-null or throws at the first id it cannot find. The view
 * under the app_bar id is stored directly as a ConstraintLayout, not wrapped in a nested binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.accountinformation.AccountInformationBottomSheetView;

public final class AccountInformationBinding implements ViewBinding {
    /**
     * Reached through getRoot, typed as ConstraintLayout; bind casts the incoming view to that
     * type.
     */
    private final ConstraintLayout rootView;
    public final AccountInformationBottomSheetView bottomSheet;
    public final LinearLayoutCompat headerBar;
    public final ImageView iconImage;
    public final TextView titleText;
    public final LoadingOverlayView loadingOverlay;
    public final RecyclerView itemList;
    public final ConstraintLayout footerLayout;

    /**
     * Private: bind is the only caller, and it passes only views it has already checked for null.
     */
    private AccountInformationBinding(
            ConstraintLayout rootView,
            AccountInformationBottomSheetView bottomSheet,
            LinearLayoutCompat headerBar,
            ImageView iconImage,
            TextView titleText,
            LoadingOverlayView loadingOverlay,
            RecyclerView itemList,
            ConstraintLayout footerLayout
    ) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.headerBar = headerBar;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.loadingOverlay = loadingOverlay;
        this.itemList = itemList;
        this.footerLayout = footerLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and no attaching.
     */
    public static AccountInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AccountInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root even when a parent is
        // given; the parent only shapes its layout params.
        View root = inflater.inflate(ResourceIdsPrimary.account_information, parent, false);
        // With a null parent and attachToParent true, this call throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AccountInformationBinding bind(View rootView) {
        // Tracks the id being searched, so the throw below reports exactly the lookup that failed.
        int id;

        missingId: {
            // Each step sets id, looks it up, and breaks out on null; the first missing view
            // therefore ends the search.
            id = ViewIds2.information_bottom_sheet;
            // The found view is assigned to the declared type, so a view of another class under
            // this id throws ClassCastException rather than returning null.
            AccountInformationBottomSheetView bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) break missingId;

            id = ViewIds2.information_header_bar;
            LinearLayoutCompat headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) break missingId;

            id = ViewIds2.information_icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;

            id = ViewIds2.information_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;

            id = ViewIds2.loading_overlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) break missingId;

            id = ViewIds2.information_item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) break missingId;

            id = ViewIds2.app_bar;
            // This lookup uses the app_bar id and keeps the result as a ConstraintLayout; a view
            // of another class here fails with ClassCastException.
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) break missingId;

            return new AccountInformationBinding(
                    (ConstraintLayout) rootView,
                    bottomSheet,
                    headerBar,
                    iconImage,
                    titleText,
                    loadingOverlay,
                    itemList,
                    footerLayout
            );
        }

        // Runs only after a break; the message appends the resource name of the id that was last
        // assigned.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
