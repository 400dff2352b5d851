/*
 * Binds the payment_form layout, whose root is a CoordinatorLayout, exposing typed fields for an
 * account card, a compose view, a bottom sheet selector, a switch, amount, name and note inputs, a
 * progress bar, a submit button, containers and a nested app bar binding. The inflate overloads
 * inflate the layout and pass the root to bind. bind resolves thirteen IDs in a fixed order and
 * throws at the first one absent. It wraps the toolbar subtree with AppBarBinding2.bind and builds
 * the instance through the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import com.valnonix.mobilebankingkit.ui.customview.AccountCardView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class PaymentFormBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AccountCardView accountCard;

  public final ComposeView composeView;

  public final BottomSheetSelector bottomSheetSelector;

  public final LinearLayout filterLayout;

  public final SwitchCompat switchToggle;

  /**
   * The edit text and the TextInputLayout below it are looked up under separate IDs, so both must
   * be present for bind to succeed.
   */
  public final TextInputEditText amountInput;

  public final TextInputLayout amountLayout;

  public final AsterEditText nameInput;

  public final ProgressBar progressBar;

  public final Button submitButton;

  public final LinearLayout buttonContainer;

  public final AsterEditText noteInput;

  /**
   * Nested binding for the subtree under the toolbar ID; views inside it are reached through this
   * object.
   */
  public final AppBarBinding2 summaryBinding;

  /**
   * Private, so instances come only from bind, which passes non-null views for every parameter.
   */
  private PaymentFormBinding(CoordinatorLayout rootView, AccountCardView accountCard,
      ComposeView composeView, BottomSheetSelector bottomSheetSelector, LinearLayout filterLayout,
      SwitchCompat switchToggle, TextInputEditText amountInput, TextInputLayout amountLayout,
      AsterEditText nameInput, ProgressBar progressBar, Button submitButton,
      LinearLayout buttonContainer, AsterEditText noteInput, AppBarBinding2 summaryBinding) {
    this.rootView = rootView;
    this.accountCard = accountCard;
    this.composeView = composeView;
    this.bottomSheetSelector = bottomSheetSelector;
    this.filterLayout = filterLayout;
    this.switchToggle = switchToggle;
    this.amountInput = amountInput;
    this.amountLayout = amountLayout;
    this.nameInput = nameInput;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.buttonContainer = buttonContainer;
    this.noteInput = noteInput;
    this.summaryBinding = summaryBinding;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: no parent layout params are applied and the root stays detached.
   */
  public static PaymentFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false at inflation and the root is added by hand when asked, so bind always
   * gets the layout's own root. attachToParent true with a null parent fails at addView with a
   * NullPointerException.
   */
  public static PaymentFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.payment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout; the cast in the return throws ClassCastException
   * otherwise, after all lookups succeed.
   */
  public static PaymentFormBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. For example, a
    // missing switch_toggle stops the block at the fifth check and the message names
    // switch_toggle, even if later inputs are absent too.
    missingId: {
      id = ViewIds2.account_card;
      // The generic lookup returns its type unchecked, so a view of another class under this ID
      // throws ClassCastException at this assignment instead of being reported as missing.
      AccountCardView accountCard = ViewBindings.findChildViewById(rootView, id);
      if (accountCard == null) {
        break missingId;
      }

      id = ViewIds2.payment_compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds2.bottom_sheet_selector;
      BottomSheetSelector bottomSheetSelector =
          ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSelector == null) {
        break missingId;
      }

      id = ViewIds2.filter_layout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = ViewIds2.switch_toggle;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = ViewIds2.amount_input;
      TextInputEditText amountInput =
          ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds2.amount_layout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ViewIds2.name_input;
      AsterEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds2.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds2.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds2.note_input;
      AsterEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ViewIds2.toolbar;
      // Fetched as a plain View and null-checked first, so an absent toolbar is reported under its
      // own ID; exceptions from AppBarBinding2.bind propagate unchanged.
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      AppBarBinding2 summaryBinding = AppBarBinding2.bind(summaryView);

      return new PaymentFormBinding((CoordinatorLayout) rootView, accountCard, composeView,
          bottomSheetSelector, filterLayout, switchToggle, amountInput, amountLayout, nameInput,
          progressBar, submitButton, buttonContainer, noteInput, summaryBinding);
    }
    // Reached only through a break; getResourceName returns package:type/entry, which is appended
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
