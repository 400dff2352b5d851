/*
 * Binds a long details form of twenty-two required children under a ConstraintLayout root: edit
 * fields, two TextInputLayouts, section containers, a switch and labels. Only bind is provided,
 * with no inflate, so callers must inflate the layout themselves and pass its root. bind checks
 * the IDs one after another in field order and throws a NullPointerException naming the first
 * absent one. The instance is built only when all twenty-two are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputFormBinding3 implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * titleInput and titleLayout are looked up separately under their own IDs. bind does not check
   * that the edit field sits inside that layout.
   */
  @NonNull
  public final TextInputEditText titleInput;

  @NonNull
  public final TextInputLayout titleLayout;

  /**
   * Bound from ViewIds2.detailsAmountInput. The details-prefixed IDs used for amount, date and
   * name keep these apart from the ViewIds2.amountInput, dateInput and nameInput that
   * AccountTransferFormBinding reads.
   */
  @NonNull
  public final AsterEditText amountInput;

  @NonNull
  public final AsterEditText feeInput;

  @NonNull
  public final AsterEditText dateInput;

  @NonNull
  public final AsterEditText rateInput;

  /**
   * Paired with accountLayout in the same way as the title pair. They are two independent lookups
   * that sit next to each other in bind.
   */
  @NonNull
  public final TextInputEditText accountInput;

  @NonNull
  public final TextInputLayout accountLayout;

  @NonNull
  public final AsterEditText nameInput;

  @NonNull
  public final AsterEditText phoneInput;

  @NonNull
  public final AsterEditText emailInput;

  @NonNull
  public final AsterEditText addressInput;

  @NonNull
  public final AsterEditText cityInput;

  @NonNull
  public final AsterEditText postalInput;

  @NonNull
  public final AsterEditText countryInput;

  @NonNull
  public final AsterEditText stateInput;

  @NonNull
  public final AsterEditText referenceInput;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout sectionOne;

  /**
   * Read from ViewIds2.detailsToggle, distinct from the toggle IDs used by the other switch
   * bindings.
   */
  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final TextView sectionFooter;

  /**
   * Only bind calls this, once every lookup has succeeded, so its twenty-three references are all
   * non-null.
   */
  private TextInputFormBinding3(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText titleInput, @NonNull TextInputLayout titleLayout,
      @NonNull AsterEditText amountInput, @NonNull AsterEditText feeInput,
      @NonNull AsterEditText dateInput, @NonNull AsterEditText rateInput,
      @NonNull TextInputEditText accountInput, @NonNull TextInputLayout accountLayout,
      @NonNull AsterEditText nameInput, @NonNull AsterEditText phoneInput,
      @NonNull AsterEditText emailInput, @NonNull AsterEditText addressInput,
      @NonNull AsterEditText cityInput, @NonNull AsterEditText postalInput,
      @NonNull AsterEditText countryInput, @NonNull AsterEditText stateInput,
      @NonNull AsterEditText referenceInput, @NonNull TextView sectionTitle,
      @NonNull LinearLayout sectionOne, @NonNull SwitchCompat toggle,
      @NonNull LinearLayout sectionTwo, @NonNull TextView sectionFooter) {
    this.rootView = rootView;
    this.titleInput = titleInput;
    this.titleLayout = titleLayout;
    this.amountInput = amountInput;
    this.feeInput = feeInput;
    this.dateInput = dateInput;
    this.rateInput = rateInput;
    this.accountInput = accountInput;
    this.accountLayout = accountLayout;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.emailInput = emailInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.postalInput = postalInput;
    this.countryInput = countryInput;
    this.stateInput = stateInput;
    this.referenceInput = referenceInput;
    this.sectionTitle = sectionTitle;
    this.sectionOne = sectionOne;
    this.toggle = toggle;
    this.sectionTwo = sectionTwo;
    this.sectionFooter = sectionFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The sole entry point: rootView must already be the inflated root of this form's layout,
   * because nothing here inflates it.
   */
  @NonNull
  public static TextInputFormBinding3 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // Each step writes its ID into id before searching, so after a break, id identifies the child
    // that was not found.
    missingId: {
      id = ViewIds2.titleInput;
      TextInputEditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = ViewIds2.titleLayout;
      TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Uses the details-prefixed ID, so renaming the plain amountInput ID elsewhere does not
      // affect this lookup.
      id = ViewIds2.detailsAmountInput;
      AsterEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds2.feeInput;
      AsterEditText feeInput = ViewBindings.findChildViewById(rootView, id);
      if (feeInput == null) {
        break missingId;
      }

      id = ViewIds2.detailsDateInput;
      AsterEditText dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = ViewIds2.rateInput;
      AsterEditText rateInput = ViewBindings.findChildViewById(rootView, id);
      if (rateInput == null) {
        break missingId;
      }

      id = ViewIds2.accountInput;
      TextInputEditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = ViewIds2.accountLayout;
      TextInputLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailsNameInput;
      AsterEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ViewIds2.phoneInput;
      AsterEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds2.emailInput;
      AsterEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds2.addressInput;
      AsterEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = ViewIds2.cityInput;
      AsterEditText cityInput = ViewBindings.findChildViewById(rootView, id);
      if (cityInput == null) {
        break missingId;
      }

      id = ViewIds2.postalInput;
      AsterEditText postalInput = ViewBindings.findChildViewById(rootView, id);
      if (postalInput == null) {
        break missingId;
      }

      id = ViewIds2.countryInput;
      AsterEditText countryInput = ViewBindings.findChildViewById(rootView, id);
      if (countryInput == null) {
        break missingId;
      }

      id = ViewIds2.stateInput;
      AsterEditText stateInput = ViewBindings.findChildViewById(rootView, id);
      if (stateInput == null) {
        break missingId;
      }

      id = ViewIds2.referenceInput;
      AsterEditText referenceInput = ViewBindings.findChildViewById(rootView, id);
      if (referenceInput == null) {
        break missingId;
      }

      id = ViewIds2.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // sectionOne, toggle and sectionTwo come from details-prefixed IDs, unlike sectionTitle and
      // sectionFooter.
      id = ViewIds2.detailsSectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ViewIds2.detailsToggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds2.detailsSectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ViewIds2.sectionFooter;
      TextView sectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (sectionFooter == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Thirteen are AsterEditText and
      // several others share types, so a misplaced argument would compile but bind the wrong view.
      return new TextInputFormBinding3((ConstraintLayout) rootView, titleInput, titleLayout,
          amountInput, feeInput, dateInput, rateInput, accountInput, accountLayout, nameInput,
          phoneInput, emailInput, addressInput, cityInput, postalInput, countryInput, stateInput,
          referenceInput, sectionTitle, sectionOne, toggle, sectionTwo, sectionFooter);
    }
    // Example: if every view up to phoneInput is found but emailInput is not, id equals
    // ViewIds2.emailInput and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
