/*
 * Wraps the inflated account form layout and gives callers typed references to its views, so they
 * need no lookups of their own. Either inflate overload builds the view tree and passes it to
 * bind. bind finds each required child by id in a fixed order and stops at the first one absent.
 * The LinearLayout root is held twice: as the private root returned by getRoot and as the public
 * secondLayout. The toolbar is held as a nested AppBarBinding2 built from its own subtree, and
 * every reference is final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.AccountCardView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import app.resources.R;

public final class AccountFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountCardView accountCard;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final AsterEditText nameInput;

  @NonNull
  public final AsterEditText amountInput;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds a nested binding, not a view, so the views inside the toolbar are reached through this
   * object.
   */
  @NonNull
  public final AppBarBinding2 toolbar;

  @NonNull
  public final Button submitButton;

  /**
   * Holds the same object as the root view, because bind passes the root for both constructor
   * parameters.
   */
  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final SwitchCompat switchToggle;

  /**
   * Arguments are positional and their order differs from the field order. Several share a type
   * (three LinearLayouts, two AsterEditTexts), so a swapped argument still compiles and silently
   * mislabels a view; keep the call in bind matched to this list when editing either.
   */
  private AccountFormBinding(@NonNull LinearLayout rootView, @NonNull AccountCardView accountCard,
      @NonNull ComposeView composeView, @NonNull LinearLayout container,
      @NonNull SwitchCompat switchToggle, @NonNull AsterEditText nameInput,
      @NonNull AsterEditText amountInput, @NonNull Button submitButton,
      @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
      @NonNull ProgressBar progressBar, @NonNull AppBarBinding2 toolbar) {
    this.rootView = rootView;
    this.accountCard = accountCard;
    this.composeView = composeView;
    this.container = container;
    this.firstLayout = firstLayout;
    this.nameInput = nameInput;
    this.amountInput = amountInput;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.submitButton = submitButton;
    this.secondLayout = secondLayout;
    this.switchToggle = switchToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, so the caller must
    // supply them when adding the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent with attachment off, so the root still gets layout params from
    // the parent, and adds it by hand only when asked. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.account_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id before it runs, so when a lookup returns null and breaks out, id still
    // holds that view's id for the exception below. Example: if nameInput is absent, the message
    // names nameInput even though accountCard, composeView, container and the switch were already
    // found.
    int id;
    missingId: {
      id = R.id.accountCard;
      AccountCardView accountCard = ViewBindings.findChildViewById(rootView, id);
      if (accountCard == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.accountSwitchToggle;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.nameInput;
      AsterEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.amountInput;
      AsterEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // The root view is also exposed as the second layout.
      LinearLayout secondLayout = (LinearLayout) rootView;

      // The root cast just above runs before this lookup. A root that is not a LinearLayout throws
      // ClassCastException even when the progress bar or toolbar is also missing.
      id = R.id.accountProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the presence of the toolbar's root is checked here; what it needs inside is left to
      // AppBarBinding2.bind.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      // The root goes in as both rootView and secondLayout, so both names refer to one view.
      return new AccountFormBinding(secondLayout, accountCard, composeView, container, switchToggle, nameInput, amountInput, submitButton, firstLayout, secondLayout, progressBar, binding_toolbar);
    }
    // Reached only through a break. The failing id is turned into its resource name, so the
    // message shows a readable name such as one ending in id/nameInput rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
