/*
 * Looks up the twelve required child views of the aster_account_sheet layout once and keeps them
 * as final fields, so callers can reach each view without searching again. Both inflate overloads
 * end in bind. bind runs every lookup in one short-circuit condition, builds the nested app bar
 * binding from the included view, and then casts the root to CoordinatorLayout before calling the
 * private constructor. The fields are final, so a binding always points at the hierarchy it was
 * created from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.account.aster.AsterAccountBottomSheetView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * <p><b>View-binding</b> for the <code>ResourceIdsPrimary.aster_account_sheet</code> layout.
 * It exposes an {@link ImageButton}, the {@link AsterAccountBottomSheetView} and the
 * {@link TextInputLayout}s of the layout.
 *
 * <p>The layout consists of:</p><ul>
 *  <li>{@link ImageButton} – close button</li>
 *  <li>{@link LoadingOverlayView} – loading overlay</li>
 *  <li>{@link TextInputEditText} + {@link TextInputLayout} – three text inputs</li>
 *  <li>{@link BottomSheetSelector} – selector</li>
 *  <li>{@link AppBarBinding2} – included app bar</li>
 * </ul>
 *
 * <p>One missing required view produces a {@code NullPointerException}.</p>
 */
public final class AsterAccountSheetBinding implements ViewBinding {
    /* --------------------------------------------------------------------- */
    /* --------------------------   INSTANCE   -------------------------------- */
    /* --------------------------------------------------------------------- */

    @NonNull
    private final CoordinatorLayout rootBind;

    @NonNull
    public final ImageButton btnClose;

    @NonNull
    public final LoadingOverlayView bsbLoading;

    /**
     * The three edit texts are declared together but each gets its own lookup in bind:
     * etContribType from contrib_type_edit, etContribution from contribution_edit and
     * etCycleTermDuration from cycle_term_duration_edit.
     */
    @NonNull
    public final TextInputEditText etContribType,
                                   etContribution,
                                   etCycleTermDuration;

    /**
     * The wrapping layouts match the edit texts above one to one: contrib_type_layout,
     * contribution_layout and cycle_term_duration_layout, checked in bind right after their edit
     * text, except the first pair.
     */
    @NonNull
    public final TextInputLayout tvContribType,
                                 tvContribution,
                                 tvCycleTermDuration;

    /**
     * Filled from the constructor parameter named selector, which bind takes from the view under
     * cycle_term_duration_selector.
     */
    @NonNull
    public final BottomSheetSelector crCycleTermDuration;

    @NonNull
    public final LinearLayout clContent;

    @NonNull
    public final AsterAccountBottomSheetView accountSheetView;

    /**
     * Nested binding made by AppBarBinding2.bind from the view found under app_bar; it is created
     * only after all twelve lookups have succeeded.
     */
    @NonNull
    public final AppBarBinding2 appBar;

    /**
     * Only bind calls this constructor, and it stores the arguments as given, so the non-null
     * guarantee of every field rests on the null checks in bind.
     */
    private AsterAccountSheetBinding(CoordinatorLayout bindRoot,
                                    ImageButton btnClose,
                                    LoadingOverlayView bsbLoading,
                                    TextInputEditText etContribType,
                                    TextInputEditText etContribution,
                                    TextInputEditText etCycleTermDuration,
                                    TextInputLayout tvContribType,
                                    TextInputLayout tvContribution,
                                    TextInputLayout tvCycleTermDuration,
                                    BottomSheetSelector selector,
                                    LinearLayout clContent,
                                    AsterAccountBottomSheetView accountSheetView,
                                    AppBarBinding2 appBar) {
        this.rootBind = bindRoot;
        this.btnClose = btnClose;
        this.bsbLoading = bsbLoading;
        this.etContribType = etContribType;
        this.etContribution = etContribution;
        this.etCycleTermDuration = etCycleTermDuration;
        this.tvContribType = tvContribType;
        this.tvContribution = tvContribution;
        this.tvCycleTermDuration = tvCycleTermDuration;
        this.crCycleTermDuration = selector;
        this.clContent = clContent;
        this.accountSheetView = accountSheetView;
        this.appBar = appBar;
    }

    /* --------------------------------------------------------------------- */
    /* --------------------------   STATIC   -------------------------------- */
    /* --------------------------------------------------------------------- */

    /** Standard factory - inflate without a parent */
    @NonNull
    public static AsterAccountSheetBinding inflate(@NonNull LayoutInflater inf) {
        // With a null parent and no attachment, the inflated root gets no layout params from a
        // parent and is added nowhere.
        return inflate(inf, null, false);
    }

    /** Full inflation variant */
    @NonNull
    public static AsterAccountSheetBinding inflate(@NonNull LayoutInflater inf,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflation always passes false for attachment, so the inflater returns the layout's own
        // root rather than the parent; a given parent only supplies layout params, and attaching
        // is done by hand on the next line.
        View root = inf.inflate(ResourceIdsPrimary.aster_account_sheet, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise this addView call throws
        // a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Pure binding variant for a layout hierarchy that was inflated outside
     * the factory */
    @NonNull
    public static AsterAccountSheetBinding bind(@NonNull View root) {
        LoadingOverlayView loading;
        ImageButton closeBtn;
        LinearLayout contentLin;
        AsterAccountBottomSheetView sheetView;

        TextInputEditText type, contribution, duration;
        TextInputLayout til1, til2, til3;
        BottomSheetSelector duraSel;
        View appBarView;
        int id;

        /* one missing view => NPE naming its ID */
        if ((sheetView = ViewBindings.findChildViewById(root, id = ViewIds2.account_sheet_view)) == null ||
                (type = ViewBindings.findChildViewById(root, id = ViewIds2.contrib_type_edit)) == null ||
                (til1 = ViewBindings.findChildViewById(root, id = ViewIds2.contrib_type_layout)) == null ||
                (duraSel = ViewBindings.findChildViewById(root, id = ViewIds2.cycle_term_duration_selector)) == null ||
                (closeBtn = ViewBindings.findChildViewById(root, id = ViewIds2.btn_close)) == null ||
                (loading = ViewBindings.findChildViewById(root, id = ViewIds2.loading_overlay)) == null ||
                (contentLin = ViewBindings.findChildViewById(root, id = ViewIds2.sheet_content)) == null ||
                (contribution = ViewBindings.findChildViewById(root, id = ViewIds2.contribution_edit)) == null ||
                (til2 = ViewBindings.findChildViewById(root, id = ViewIds2.contribution_layout)) == null ||
                (duration = ViewBindings.findChildViewById(root, id = ViewIds2.cycle_term_duration_edit)) == null ||
                (til3 = ViewBindings.findChildViewById(root, id = ViewIds2.cycle_term_duration_layout)) == null ||
                (appBarView = ViewBindings.findChildViewById(root, id = ViewIds2.app_bar)) == null) {
            // Each lookup first stores its ID in id, and || stops at the first null, so id names
            // the first missing view in check order; for example, if account_sheet_view exists but
            // contrib_type_edit does not, id holds contrib_type_edit and the ten later lookups are
            // skipped.
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(id));
        }
        // Reached only when all twelve views exist, so appBarView is non-null here.
        AppBarBinding2 appBar = AppBarBinding2.bind(appBarView);

        // The cast requires root to be a CoordinatorLayout; any other type fails here with a
        // ClassCastException, after every lookup has already passed.
        return new AsterAccountSheetBinding(
                (CoordinatorLayout) root,
                closeBtn,
                loading,
                type,
                contribution,
                duration,
                til1,
                til2,
                til3,
                duraSel,
                contentLin,
                sheetView,
                appBar);
    }

    /* --------------------------------------------------------------------- */
    /* ------------------------------ GETTER  ----------------------------- */
    /* --------------------------------------------------------------------- */

    /**
     * {@inheritDoc}
     *
     * @return the root {@link CoordinatorLayout} of this layout
     */
    @NonNull
    @Override public CoordinatorLayout getRoot() { return rootBind; }
}
