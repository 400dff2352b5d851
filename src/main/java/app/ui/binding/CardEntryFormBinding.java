/*
 * Holds typed references to every view of the card entry form layout, including an included
 * toolbar wrapped as an AppBarBinding2. inflate builds the tree from
 * ResourceIdsPrimary.cardEntryFormLayout and passes its root to bind. bind makes fourteen lookups
 * by ViewIds2 id in a fixed order, binds the toolbar include along the way, then calls the private
 * constructor with the CoordinatorLayout root. A binding exists only when every lookup succeeded,
 * so callers may use any field without null checks; a single absent child makes bind throw instead
 * of returning a partial binding.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import com.valnonix.mobilebankingkit.ui.customview.DebounceSwitch;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class CardEntryFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the CoordinatorLayout type rather
   * than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button submitButton;

  /**
   * Not a view but a nested binding over the included toolbar; the toolbar's children are reached
   * through its own fields.
   */
  @NonNull
  public final AppBarBinding2 toolbar;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final CreditCardView creditCardView;

  @NonNull
  public final LinearLayout debounceSwitchLayout;

  @NonNull
  public final BottomSheetSelector bottomSheetSelector;

  @NonNull
  public final AsterEditText asterEditText;

  @NonNull
  public final DebounceSwitch debounceSwitch;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat optionSwitch;

  /**
   * Parameter order differs from bind's lookup order and bind passes arguments by position. The
   * four LinearLayout parameters cannot be told apart by the compiler, so any reordering here must
   * be mirrored exactly in the call at the end of bind.
   */
  private CardEntryFormBinding(@NonNull CoordinatorLayout rootView, @NonNull Button submitButton,
      @NonNull AppBarBinding2 toolbar, @NonNull LinearLayout formLayout,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull CreditCardView creditCardView, @NonNull LinearLayout debounceSwitchLayout,
      @NonNull BottomSheetSelector bottomSheetSelector, @NonNull AsterEditText asterEditText,
      @NonNull DebounceSwitch debounceSwitch, @NonNull LinearLayout optionLayout,
      @NonNull LinearLayout cardLayout, @NonNull ProgressBar progressBar,
      @NonNull SwitchCompat optionSwitch) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
    this.formLayout = formLayout;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.creditCardView = creditCardView;
    this.debounceSwitchLayout = debounceSwitchLayout;
    this.bottomSheetSelector = bottomSheetSelector;
    this.asterEditText = asterEditText;
    this.debounceSwitch = debounceSwitch;
    this.optionLayout = optionLayout;
    this.cardLayout = cardLayout;
    this.progressBar = progressBar;
    this.optionSwitch = optionSwitch;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEntryFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no parent for layout params; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEntryFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the form root itself, which bind needs; attaching
    // happens on the next line and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.cardEntryFormLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree from inflate or on one built elsewhere; the root must be a CoordinatorLayout,
   * or the cast in the final constructor call throws ClassCastException.
   */
  @NonNull
  public static CardEntryFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Lookups run in this order, and the first one returning null decides which id the exception
      // names; views after it are never searched.
      id = ViewIds2.bottomSheetSelector;
      // findChildViewById searches beneath rootView, so a view that matches only through the root
      // itself is not found here.
      BottomSheetSelector bottomSheetSelector = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetSelector == null) {
        break missingId;
      }

      id = ViewIds2.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds2.formLayout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ViewIds2.creditCardView;
      CreditCardView creditCardView = ViewBindings.findChildViewById(rootView, id);
      if (creditCardView == null) {
        break missingId;
      }

      id = ViewIds2.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ViewIds2.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds2.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds2.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.optionLayout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = ViewIds2.optionSwitch;
      SwitchCompat optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = ViewIds2.asterEditText;
      AsterEditText asterEditText = ViewBindings.findChildViewById(rootView, id);
      if (asterEditText == null) {
        break missingId;
      }

      // The toolbar id marks an included layout; its root view is found here and handed whole to
      // AppBarBinding2.
      id = ViewIds2.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Exceptions from AppBarBinding2.bind are not caught, so a fault inside the toolbar include
      // leaves this method without passing through missingId.
      AppBarBinding2 toolbarBinding = AppBarBinding2.bind(toolbarView);

      // These two lookups run after the toolbar is bound, so a missing toolbar is reported ahead
      // of a missing debounce switch even when both are absent.
      id = ViewIds2.debounceSwitchLayout;
      LinearLayout debounceSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (debounceSwitchLayout == null) {
        break missingId;
      }

      id = ViewIds2.debounceSwitch;
      DebounceSwitch debounceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (debounceSwitch == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root is cast rather than searched
      // and becomes the value getRoot returns.
      return new CardEntryFormBinding((CoordinatorLayout) rootView, submitButton, toolbarBinding,
          formLayout, inputEditText, inputLayout, creditCardView, debounceSwitchLayout,
          bottomSheetSelector, asterEditText, debounceSwitch, optionLayout, cardLayout, progressBar,
          optionSwitch);
    }
    // For example, if only optionSwitch is missing, id was last set to ViewIds2.optionSwitch, so
    // its resource name ends the message; getResourceName itself throws
    // Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
