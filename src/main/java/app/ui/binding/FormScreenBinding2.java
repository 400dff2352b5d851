/*
 * Binds the form screen layout. Its CoordinatorLayout root holds account, amount and note input
 * fields with their TextInputLayout wrappers, a submit button, an item list, a summary panel, a
 * bottom-sheet selector, a loading overlay and an app bar. bind looks up every child by ID in a
 * fixed order inside a labeled block. The first missing view stops the search and is reported by
 * resource name in a NullPointerException. The app bar is wrapped through AppBarBinding2.bind, and
 * the root appears both as coordinator and via getRoot. Both inflate overloads end in bind, so a
 * binding is only ever built from a tree where every listed view was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FormScreenBinding2 implements ViewBinding {
    /**
     * Each input field has a matching TextInputLayout field. Both are separate views with their
     * own IDs, and bind requires both to be present.
     */
    public final TextInputEditText accountInput;

    public final TextInputLayout accountLayout;

    public final Button submitButton;

    public final TextInputEditText amountInput;

    public final TextInputLayout amountLayout;

    public final TextInputEditText noteInput;

    public final TextInputLayout noteLayout;
    public final TextView errorText;

    /**
     * Nested binding for the included app bar; the header's own children are reached through this
     * object, not through fields here.
     */
    public final AppBarBinding2 header;

    /**
     * Holds the same view that getRoot returns, since bind casts the root view for both.
     */
    public final CoordinatorLayout coordinator;

    public final ConstraintLayout summaryPanel;

    public final RecyclerView itemList;

    public final LoadingOverlayView loadingOverlay;

    public final BottomSheetSelector sheetSelector;

    public final TextView titleText;

    public final LinearLayout container;

    public final View divider;

    public final ImageView icon;

    private final CoordinatorLayout root;

    public final ScrollView scrollView;

    private FormScreenBinding2(CoordinatorLayout root, LinearLayout container, View divider,
                               ImageView icon, BottomSheetSelector sheetSelector, TextView titleText, LoadingOverlayView loadingOverlay, TextView errorText,
                               ScrollView scrollView, TextInputEditText amountInput, TextInputLayout amountLayout, ConstraintLayout summaryPanel, TextInputEditText noteInput, TextInputLayout noteLayout, CoordinatorLayout coordinator, TextInputEditText accountInput, TextInputLayout accountLayout, Button submitButton, AppBarBinding2 header, RecyclerView itemList) {
        this.root = root;
        this.container = container;
        this.divider = divider;
        this.icon = icon;
        this.sheetSelector = sheetSelector;
        this.titleText = titleText;
        this.loadingOverlay = loadingOverlay;
        this.errorText = errorText;
        this.scrollView = scrollView;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.summaryPanel = summaryPanel;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
        this.coordinator = coordinator;
        this.accountInput = accountInput;
        this.accountLayout = accountLayout;
        this.submitButton = submitButton;
        this.header = header;
        this.itemList = itemList;
    }

    @NonNull
    public static FormScreenBinding2 bind(@NonNull View rootView) {
        // Written before each lookup, so after a break it names the view whose search returned
        // null.
        int id;
        missingId:
        {
            id = ViewIds2.formContainer;
            // findChildViewById searches the descendants of rootView. Each result is null-checked
            // immediately, so the first absent view ends the block and no later IDs are searched.
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = ViewIds2.formDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = ViewIds2.formIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ViewIds2.formSheetSelector;
            // The generic lookup result is cast on assignment; a view of another class under this
            // ID throws ClassCastException instead of the missing-view exception.
            BottomSheetSelector sheetSelector = ViewBindings.findChildViewById(rootView, id);
            if (sheetSelector == null) {
                break missingId;
            }
            id = ViewIds2.formTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = ViewIds2.formLoadingOverlay;
            LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
            if (loadingOverlay == null) {
                break missingId;
            }
            id = ViewIds2.formErrorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = ViewIds2.formScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = ViewIds2.formAmountInput;
            TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
            if (amountInput == null) {
                break missingId;
            }
            id = ViewIds2.formAmountLayout;
            TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
            if (amountLayout == null) {
                break missingId;
            }
            id = ViewIds2.formSummaryPanel;
            ConstraintLayout summaryPanel = ViewBindings.findChildViewById(rootView, id);
            if (summaryPanel == null) {
                break missingId;
            }
            id = ViewIds2.formNoteInput;
            TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }
            id = ViewIds2.formNoteLayout;
            TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }
            // This cast comes after thirteen lookups. If the root has another type and an earlier
            // view is missing, the missing view is reported; if all thirteen exist, the error is a
            // ClassCastException here instead.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = ViewIds2.formAccountInput;
            TextInputEditText accountInput = ViewBindings.findChildViewById(rootView, id);
            if (accountInput == null) {
                break missingId;
            }
            id = ViewIds2.formAccountLayout;
            TextInputLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountLayout == null) {
                break missingId;
            }
            id = ViewIds2.formSubmitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }
            id = ViewIds2.appBar;
            // The app bar is taken as a plain View and then handed to its own binding, which
            // resolves its inner children.
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }
            // The header binding is built before the item list is checked, so a missing item list
            // still throws and this binding is discarded.
            AppBarBinding2 header = AppBarBinding2.bind(headerView);
            id = ViewIds2.formItemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList != null) {
                // rootView is cast again for the root argument, so root and coordinator are the
                // same view. The arguments are passed by position, and several share a type, so
                // the order must match the constructor exactly.
                return new FormScreenBinding2((CoordinatorLayout) rootView, container, divider, icon, sheetSelector, titleText, loadingOverlay, errorText, scrollView, amountInput, amountLayout, summaryPanel, noteInput, noteLayout, coordinator, accountInput, accountLayout, submitButton, header, itemList);
            }
        }
        // Converts the recorded ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FormScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, is returned. This lets bind
        // cast it to a CoordinatorLayout, while parent still supplies layout params.
        View root = inflater.inflate(app.resources.R.layout.form_screen_binding2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.root;
    }
}
