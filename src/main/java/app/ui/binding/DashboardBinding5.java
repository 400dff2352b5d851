/*
 * Binds a dashboard layout whose root is a LinearLayout, exposing fifteen child views found by ID,
 * the root again as iconBalance, and one nested binding built from an included view. bind looks
 * the children up in declaration order and stops at the first missing one, throwing a
 * NullPointerException that names its ID. For the included view it first checks that the view
 * exists, then hands it to AppBarBinding2.bind. inflate builds the tree from the layout resource
 * and passes the new root to bind, so every path to an instance goes through the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DashboardBinding5 implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView activityCodeText;
    public final NestedScrollView activityMoneyText;
    public final ImageView activityTitleText;
    public final ConstraintLayout btnPulsante;
    public final TextView guidelineText;
    public final LinearLayout balanceManagerText;
    public final ProgressBar dayDepositText;
    public final ConstraintLayout dayWithdrawText;
    public final ConstraintLayout balterioSection;
    public final RecyclerView headText;
    /**
     * iconBalance is never looked up; bind sets it to the root cast to LinearLayout, so
     * iconBalance == getRoot().
     */
    public final LinearLayout iconBalance;    public final ImageView iconImage;
    public final TextView titleText;
    /**
     * A nested binding object rather than a view, built from the included view and stored by the
     * constructor under the parameter name layout.
     */
    public final TextView valueText;    public final AppBarBinding2 mylayPassport;

    public final Button oKText;

    public final LinearLayout vraeId;

    /**
     * Parameter order must match the argument list in bind exactly; the root arrives first and
     * again in the iconBalance position.
     */
    private DashboardBinding5(
            @NonNull LinearLayout rootView,
            @NonNull TextView activityCodeText,
            @NonNull NestedScrollView activityMoneyText,
            @NonNull ImageView activityTitleText,
            @NonNull ConstraintLayout btnPulsante,
            @NonNull TextView guidelineText,
            @NonNull LinearLayout balanceManagerText,
            @NonNull ProgressBar dayDepositText,
            @NonNull ConstraintLayout dayWithdrawText,
            @NonNull ConstraintLayout balterioSection,
            @NonNull RecyclerView headText,
            @NonNull LinearLayout iconBalance,
            @NonNull ImageView iconImage,
            @NonNull TextView titleText,
            @NonNull TextView valueText,
            @NonNull AppBarBinding2 layout,
            @NonNull Button oKText,
            @NonNull LinearLayout vraeId

    ) {
        this.rootView = rootView;
        this.activityCodeText = activityCodeText;
        this.activityMoneyText = activityMoneyText;
        this.activityTitleText = activityTitleText;
        this.btnPulsante = btnPulsante;
        this.guidelineText = guidelineText;
        this.balanceManagerText = balanceManagerText;
        this.dayDepositText = dayDepositText;
        this.dayWithdrawText = dayWithdrawText;
        this.balterioSection = balterioSection;
        this.headText = headText;
        this.iconBalance = iconBalance;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.valueText = valueText;
        this.mylayPassport = layout;
        this.oKText = oKText;
        this.vraeId = vraeId;

    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DashboardBinding5 bind(@NonNull View rootView) {
        int id;
        // Any missing child view breaks out to the exception below.
        missingId: {
        // Lookups run in field order, so when several children are missing only the earliest one
        // in this sequence is reported; for example, with the first and the last both absent, the
        // message names the first.
        id = ViewIds2.ie;
        TextView activityCodeText = ViewBindings.findChildViewById(rootView, id);
        if (activityCodeText == null) break missingId;
        id = ViewIds2.af;
        // The generic lookup result is cast to the declared type on assignment, so a view of
        // another class at this ID fails with ClassCastException, not the missing-view exception.
        NestedScrollView activityMoneyText = ViewBindings.findChildViewById(rootView, id);
        if (activityMoneyText == null) break missingId;
        id = ViewIds2.hg;
        ImageView activityTitleText = ViewBindings.findChildViewById(rootView, id);
        if (activityTitleText == null) break missingId;
        id = ViewIds2.Wh;
        ConstraintLayout btnPulsante = ViewBindings.findChildViewById(rootView, id);
        if (btnPulsante == null) break missingId;
        id = ViewIds2.Zh;
        TextView guidelineText = ViewBindings.findChildViewById(rootView, id);
        if (guidelineText == null) break missingId;
        id = ViewIds2.jm;
        LinearLayout balanceManagerText = ViewBindings.findChildViewById(rootView, id);
        if (balanceManagerText == null) break missingId;
        id = ViewIds2.jo;
        ProgressBar dayDepositText = ViewBindings.findChildViewById(rootView, id);
        if (dayDepositText == null) break missingId;
        id = ViewIds2.Gp;
        ConstraintLayout dayWithdrawText = ViewBindings.findChildViewById(rootView, id);
        if (dayWithdrawText == null) break missingId;
        id = ViewIds2.Rq;
        ConstraintLayout balterioSection = ViewBindings.findChildViewById(rootView, id);
        if (balterioSection == null) break missingId;
        id = ViewIds2.Sq;
        RecyclerView headText = ViewBindings.findChildViewById(rootView, id);
        if (headText == null) break missingId;
        // The root cast comes after ten lookups, so a root that is not a LinearLayout is only
        // detected once those children have been found, and it fails with ClassCastException.
        LinearLayout iconBalance = (LinearLayout) rootView;
        id = ViewIds2.Es;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) break missingId;
        id = ViewIds2.Vt;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) break missingId;
        id = ViewIds2.wu;
        TextView valueText = ViewBindings.findChildViewById(rootView, id);
        if (valueText == null) break missingId;

        // Assigning id inside the call keeps it current, so a missing included view is reported
        // under its own ID rather than the previous lookup's.
        View mylayPassportView = ViewBindings.findChildViewById(rootView, id = ViewIds2.Hv);
        if (mylayPassportView == null) break missingId;
        // Only the presence of the included view is checked here; whatever must exist inside it is
        // checked by AppBarBinding2.bind.
        AppBarBinding2 mylayPassport = AppBarBinding2.bind(mylayPassportView);
        id = ViewIds2.pw;
        Button oKText = ViewBindings.findChildViewById(rootView, id);
        if (oKText == null) break missingId;
        id = ViewIds2.qw;
        LinearLayout vraeId = ViewBindings.findChildViewById(rootView, id);
        if (vraeId == null) break missingId;

        // iconBalance appears twice: first as the root and again as the field of the same name.
        return new DashboardBinding5(
                iconBalance,
                activityCodeText,
                activityMoneyText,
                activityTitleText,
                btnPulsante,
                guidelineText,
                balanceManagerText,
                dayDepositText,
                dayWithdrawText,
                balterioSection,
                headText,
                iconBalance, iconImage,
                titleText,
                valueText,
                mylayPassport,
                oKText,
                vraeId

                );
        }

        // Reached only through a break, since a successful pass returns inside the block;
        // getResourceName turns the numeric ID into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "+ rootView.getResources().getResourceName(id));

}

    @NonNull
    public static DashboardBinding5 inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DashboardBinding5 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot
    ) {
        // The parent is passed only for layout params; attaching is done separately so that bind
        // gets the inflated root instead of the parent an attaching inflate would return.
        View view = inflater.inflate(ResourceIdsPrimary.n0, root, false);
        if (attachToRoot) {
            // Requires a non-null root whenever attachToRoot is true.
            root.addView(view);
        }
        return bind(view);
    }
}
