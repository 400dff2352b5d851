/*
 * Wraps a transfer form's view tree and exposes ten required children as final fields: nine
 * widgets plus a footer held as a nested binding. Callers either inflate the layout through
 * inflate, which hands the new root to bind, or pass an existing root straight to bind. bind
 * resolves each child and stops with a NullPointerException that names the resource of the first
 * absent one. Because the constructor is private and bind calls it only after every lookup has
 * succeeded, any instance holds only non-null references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.account.bottomsheetselector.AccountSelectorBottomSheetView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.valnonix.mobilebankingkit.ui.customview.transferrequest.StatusSelectorBottomSheetView;

public final class AccountTransferFormBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AsterEditText amountInput;

  @NonNull
  public final AccountSelectorBottomSheetView accountSelector;

  @NonNull
  public final AsterEditText nameInput;

  @NonNull
  public final AsterEditText noteInput;

  /**
   * Looked up under ViewIds2.transferContainer, not an ID named container. A rename on either side
   * must keep the lookup in bind in step.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final AsterEditText dateInput;

  @NonNull
  public final StatusSelectorBottomSheetView statusSelector;

  @NonNull
  public final AsterEditText codeInput;

  /**
   * Holds a nested binding rather than a raw view, so the footer's own children are reached
   * through this object.
   */
  @NonNull
  public final AppBarBinding2 footer;

  /**
   * Called only from bind after all null checks have passed, so it stores each argument without
   * checking it again.
   */
  private AccountTransferFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsterEditText amountInput, @NonNull AccountSelectorBottomSheetView accountSelector,
      @NonNull AsterEditText nameInput, @NonNull AsterEditText noteInput,
      @NonNull ConstraintLayout container, @NonNull Button submitButton,
      @NonNull AsterEditText dateInput, @NonNull StatusSelectorBottomSheetView statusSelector,
      @NonNull AsterEditText codeInput, @NonNull AppBarBinding2 footer) {
    this.rootView = rootView;
    this.amountInput = amountInput;
    this.accountSelector = accountSelector;
    this.nameInput = nameInput;
    this.noteInput = noteInput;
    this.container = container;
    this.submitButton = submitButton;
    this.dateInput = dateInput;
    this.statusSelector = statusSelector;
    this.codeInput = codeInput;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountTransferFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment. With no container, the inflater has nothing
    // to build layout params against for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountTransferFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root matching layout params.
    // Attachment is always false here and is done by hand below, so bind receives the same root in
    // both cases.
    View root = inflater.inflate(ResourceIdsPrimary.accountTransferForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountTransferFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // Every step assigns id before it searches, so any break leaves id holding the ID of the
    // lookup that just failed.
    missingId: {
      id = ViewIds2.amountInput;
      AsterEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds2.accountSelector;
      AccountSelectorBottomSheetView accountSelector =
          ViewBindings.findChildViewById(rootView, id);
      if (accountSelector == null) {
        break missingId;
      }

      id = ViewIds2.nameInput;
      AsterEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds2.noteInput;
      AsterEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ViewIds2.transferContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.dateInput;
      AsterEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = ViewIds2.statusSelector;
      StatusSelectorBottomSheetView statusSelector =
          ViewBindings.findChildViewById(rootView, id);
      if (statusSelector == null) {
        break missingId;
      }

      id = ViewIds2.codeInput;
      AsterEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // ViewIds2.footer is also read by the other bindings that wrap a AppBarBinding2 footer, so
      // changing that ID affects them too.
      id = ViewIds2.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is found as a plain View and then handed to AppBarBinding2.bind, which resolves
      // the footer's own children.
      AppBarBinding2 binding_footer = AppBarBinding2.bind(footer);

      // Arguments must follow the constructor's parameter order. Five of them are AsterEditText,
      // so swapping two would still compile but would bind the wrong widgets.
      return new AccountTransferFormBinding((ConstraintLayout) rootView, amountInput, accountSelector,
          nameInput, noteInput, container, submitButton, dateInput, statusSelector, codeInput,
          binding_footer);
    }
    // Example: if dateInput is absent, the earlier lookups all passed and id equals
    // ViewIds2.dateInput. getResourceName turns that into the full resource name that appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
