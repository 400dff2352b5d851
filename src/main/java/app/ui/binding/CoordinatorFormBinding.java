/*
 * Gathers the required views of the coordinator_form layout and exposes them as final fields: an
 * overlay, a scroll view, a content wrapper, two AsterEditText inputs, two TextInputLayout and
 * TextInputEditText pairs, two BottomSheetSelectors and a submit Button, plus a nested
 * AppBarBinding2. bind checks ten views and binds the app bar from the last of them, then checks
 * the remaining three. The nested binding is therefore created before the destination and target
 * views are known to exist. Each inflate overload only creates the tree, attaches it on request,
 * and returns bind's result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * <p>View-Binding for {@code ResourceIdsPrimary.coordinator_form}</p>
 *
 * <p>The layout consists of:</p>
 * <ul>
 *     <li>{@link CoordinatorLayout} – top-level container</li>
 *     <li>{@link LoadingOverlayView} – loading overlay</li>
 *     <li>{@link ScrollView} – scrollable content</li>
 *     <li>{@link LinearLayoutCompat} – content wrapper</li>
 *     <li>{@link TextInputLayout} – two material text inputs</li>
 *     <li>{@link TextInputEditText} – their edit texts</li>
 *     <li>{@link BottomSheetSelector} – two selectors</li>
 *     <li>{@link AsterEditText} – two aster inputs</li>
 *     <li>{@link Button} – submit control</li>
 *     <li>{@link AppBarBinding2} – included app bar</li>
 * </ul>
 *
 * <p>A missing required view makes {@link #bind} (and so {@link #inflate})
 * throw a {@link NullPointerException} naming its ID.</p>
 */
public final class CoordinatorFormBinding implements ViewBinding {
    /* --------------------------------------------------------------------- */
    /* -------------------------   INSTANCE   -------------------------------- */
    /* --------------------------------------------------------------------- */

    @NonNull
    private final CoordinatorLayout rootBind;

    /** Loading overlay */
    @NonNull
    public final LoadingOverlayView bllLoading;

    /** Scrolling content host */
    @NonNull
    public final ScrollView bllScroll;

    /** Content wrapper */
    @NonNull
    public final LinearLayoutCompat bllContent;

    /**
     * Found under coordinator_aster_input, the second view checked in bind.
     */
    @NonNull
    public final AsterEditText asterInput;

    /**
     * Layout of the source pair, found under source_subsystem_layout; its edit text comes from
     * source_subsystem_edit and is checked just before it.
     */
    @NonNull
    public final TextInputLayout tvSourceSubsystem;

    @NonNull
    public final TextInputEditText etSourceSubsystem1;

    /**
     * Layout of the destination pair, found under destination_subsystem_layout in the second batch
     * of lookups, after the app bar binding already exists.
     */
    @NonNull
    public final TextInputLayout tvDestinationSubsystem;

    @NonNull
    public final TextInputEditText etDestinationSubsystem2;

    @NonNull
    public final BottomSheetSelector bllSourceSubsystem;

    /**
     * Found under target_subsystem_selector, the last lookup bind performs; a missing one is
     * reported only after the first ten checks have passed.
     */
    @NonNull
    public final BottomSheetSelector bllTargetSubsystem;

    /**
     * Found under amount_input, checked ninth in the first batch.
     */
    @NonNull
    public final AsterEditText amountInput;

    @NonNull
    public final Button submitControl;

    /** Included app bar binding */
    @NonNull
    public final AppBarBinding2 bflFooter;

    /**
     * Private constructor - only {@link #inflate} and {@link #bind} create instances
     */
    private CoordinatorFormBinding(CoordinatorLayout rootBind,
                                  LoadingOverlayView loadingOverlay,
                                  ScrollView scrollView,
                                  LinearLayoutCompat linearLayoutCompat,
                                  AsterEditText asterInput,
                                  TextInputLayout tvSourceSubsystem,
                                  TextInputEditText etSourceSubsystem1,
                                  TextInputLayout tvDestinationSubsystem,
                                  TextInputEditText etDestinationSubsystem2,
                                  BottomSheetSelector bllSourceSubsystem,
                                  BottomSheetSelector bllTargetSubsystem,
                                  AsterEditText amountInput,
                                  Button submitControl,
                                  AppBarBinding2 bflFooter) {
        // Several parameter names differ from the fields they fill: loadingOverlay goes to
        // bllLoading, scrollView to bllScroll and linearLayoutCompat to bllContent.
        this.rootBind = rootBind;
        this.bllLoading = loadingOverlay;
        this.bllScroll = scrollView;
        this.bllContent = linearLayoutCompat;
        this.asterInput = asterInput;
        this.tvSourceSubsystem = tvSourceSubsystem;
        this.etSourceSubsystem1 = etSourceSubsystem1;
        this.tvDestinationSubsystem = tvDestinationSubsystem;
        this.etDestinationSubsystem2 = etDestinationSubsystem2;
        this.bllSourceSubsystem = bllSourceSubsystem;
        this.bllTargetSubsystem = bllTargetSubsystem;
        this.amountInput = amountInput;
        this.submitControl = submitControl;
        this.bflFooter = bflFooter;
    }

    /* --------------------------------------------------------------------- */
    /* --------------------------   STATIC   -------------------------------- */
    /* --------------------------------------------------------------------- */

    /** Standard factory - inflate without a parent */
    @NonNull
    public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inf) {
        // Delegates with a null parent and no attachment, so the root receives no parent layout
        // params.
        return inflate(inf, null, false);
    }

    /** Full inflation variant */
    @NonNull
    public static CoordinatorFormBinding inflate(@NonNull LayoutInflater inf,
                                               @Nullable android.view.ViewGroup parent,
                                               boolean attachToParent) {
        // Attachment is always false, so the inflater returns the layout root itself; parent, when
        // given, only supplies layout params.
        View root = inf.inflate(ResourceIdsPrimary.coordinator_form, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Pure binding variant - if the layout was inflated externally */
    @NonNull
    public static CoordinatorFormBinding bind(@NonNull View root) {

        LoadingOverlayView bllLoading;
        ScrollView bllScroll;
        LinearLayoutCompat bllContent;
        AsterEditText asterInput, amountInput;
        TextInputLayout tvSourceSubsystem, tvDestinationSubsystem;
        TextInputEditText etSourceSubsystem1, etDestinationSubsystem2;
        BottomSheetSelector bllSourceSubsystem, bllTargetSubsystem;
        Button submitControl;
        View footer;
        // Holds the ID of the lookup being tried, across both batches, so the thrown message can
        // name the missing view.
        int id;

        // Each assignment stores its ID in id before the lookup, and || stops at the first null;
        // for example, if coordinator_content exists but coordinator_aster_input does not, id
        // names coordinator_aster_input and the eight lookups after it are skipped.
        if ((bllContent = ViewBindings.findChildViewById(root, (id = ViewIds2.coordinator_content))) == null ||
                (asterInput = ViewBindings.findChildViewById(root, (id = ViewIds2.coordinator_aster_input))) == null ||
                (bllLoading = ViewBindings.findChildViewById(root, (id = ViewIds2.loading_overlay))) == null ||
                (submitControl = ViewBindings.findChildViewById(root, (id = ViewIds2.coordinator_submit))) == null ||
                (bllScroll  = ViewBindings.findChildViewById(root, (id = ViewIds2.coordinator_scroll))) == null ||
                (etSourceSubsystem1 = ViewBindings.findChildViewById(root, (id = ViewIds2.source_subsystem_edit))) == null ||
                (tvSourceSubsystem = ViewBindings.findChildViewById(root, (id = ViewIds2.source_subsystem_layout))) == null ||
                (bllSourceSubsystem = ViewBindings.findChildViewById(root, (id = ViewIds2.source_subsystem_selector))) == null ||
                (amountInput = ViewBindings.findChildViewById(root, (id = ViewIds2.amount_input))) == null ||
                (footer = ViewBindings.findChildViewById(root, (id = ViewIds2.app_bar))) == null) {
            // getResourceName turns id into its full resource name for the message, and throws
            // Resources.NotFoundException instead if the id is not a known resource.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // Runs before the second batch, so the app bar is bound even if a destination or target
        // view then turns out to be missing and bind throws.
        AppBarBinding2 bflFooter = AppBarBinding2.bind(footer);

        // The second batch reuses id the same way; a missing destination_subsystem_edit, for
        // example, is named in the message and its two followers are not looked up.
        if ((etDestinationSubsystem2 = ViewBindings.findChildViewById(root, (id = ViewIds2.destination_subsystem_edit))) == null ||
                (tvDestinationSubsystem = ViewBindings.findChildViewById(root, (id = ViewIds2.destination_subsystem_layout))) == null ||
                (bllTargetSubsystem = ViewBindings.findChildViewById(root, (id = ViewIds2.target_subsystem_selector))) == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }

        // The arguments follow the constructor's parameter order; the cast requires root to be a
        // CoordinatorLayout or a ClassCastException is thrown here.
        return new CoordinatorFormBinding((CoordinatorLayout) root,
                bllLoading,
                bllScroll,
                bllContent,
                asterInput,
                tvSourceSubsystem,
                etSourceSubsystem1,
                tvDestinationSubsystem,
                etDestinationSubsystem2,
                bllSourceSubsystem,
                bllTargetSubsystem,
                amountInput,
                submitControl,
                bflFooter);
    }

    /* --------------------------------------------------------------------- */
    /* --------------------------   GETTER(S)  ----------------------------- */
    /* --------------------------------------------------------------------- */

    /**
     * Returns the root {@link CoordinatorLayout} of the view hierarchy
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // Returns the same root bind received and cast, so it is the view to add to a parent or
        // pass to setContentView.
        return rootBind;
    }
}
