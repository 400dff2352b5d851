/*
 * Binds a scrollable sign-in form on a linear-layout root, with text inputs, labelled switch
 * sections with dividers, submit, cancel and close buttons, a loading overlay and an included app
 * bar. inflate loads the form's layout resource and passes the root to bind. bind looks up
 * thirty-five ids in a fixed order and wraps the app-bar view in AppBarBinding2. It builds the
 * binding only after every lookup succeeded, so the private root and all public final fields are
 * non-null. Screen code then reads and updates views through these fields without doing its own id
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final AsterEditText usernameInput;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ConstraintLayout passwordSection;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final ConstraintLayout rememberSection;

  @NonNull
  public final View rememberDivider;

  @NonNull
  public final AsterEditText emailInput;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final LinearLayout optionsRow;

  @NonNull
  public final SwitchCompat rememberSwitch;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final ConstraintLayout pinSection;

  @NonNull
  public final View pinDivider;

  @NonNull
  public final AsterEditText pinInput;

  @NonNull
  public final TextView pinLabel;

  @NonNull
  public final ConstraintLayout phoneSection;

  @NonNull
  public final TextView phoneLabel;

  @NonNull
  public final SwitchCompat phoneSwitch;

  @NonNull
  public final ConstraintLayout addressSection;

  @NonNull
  public final View addressDivider;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final SwitchCompat addressSwitch;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final AsterEditText notesInput;

  @NonNull
  public final View notesDivider;

  @NonNull
  public final TextView notesLabel;

  @NonNull
  public final ConstraintLayout notesSection;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final SwitchCompat termsSwitch;

  @NonNull
  public final AsterEditText commentInput;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the nested binding built from the included view, not the view itself, unlike every other
   * field here.
   */
  @NonNull
  public final AppBarBinding2 actionBar;

  /**
   * Parameters follow the lookup order in bind, not the field declaration order. With six
   * TextView, five AsterEditText, four SwitchCompat, six ConstraintLayout and four plain View
   * parameters, a swapped argument still compiles, so each call must match this order position by
   * position.
   */
  private LoginFormBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull TextView titleLabel, @NonNull AsterEditText usernameInput,
      @NonNull LinearLayout formContainer, @NonNull ConstraintLayout passwordSection,
      @NonNull Button submitButton, @NonNull ConstraintLayout rememberSection,
      @NonNull View rememberDivider, @NonNull AsterEditText emailInput,
      @NonNull TextView emailLabel, @NonNull LinearLayout optionsRow,
      @NonNull SwitchCompat rememberSwitch, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull ConstraintLayout pinSection, @NonNull View pinDivider,
      @NonNull AsterEditText pinInput, @NonNull TextView pinLabel,
      @NonNull ConstraintLayout phoneSection, @NonNull TextView phoneLabel,
      @NonNull SwitchCompat phoneSwitch, @NonNull ConstraintLayout addressSection,
      @NonNull View addressDivider, @NonNull TextView addressLabel,
      @NonNull SwitchCompat addressSwitch, @NonNull ImageButton closeButton,
      @NonNull Button cancelButton, @NonNull AsterEditText notesInput,
      @NonNull View notesDivider, @NonNull TextView notesLabel,
      @NonNull ConstraintLayout notesSection, @NonNull LinearLayout footer,
      @NonNull SwitchCompat termsSwitch, @NonNull AsterEditText commentInput,
      @NonNull ScrollView scrollView, @NonNull AppBarBinding2 actionBar) {
    this.rootView = rootView;
    this.header = header;
    this.titleLabel = titleLabel;
    this.usernameInput = usernameInput;
    this.formContainer = formContainer;
    this.passwordSection = passwordSection;
    this.submitButton = submitButton;
    this.rememberSection = rememberSection;
    this.rememberDivider = rememberDivider;
    this.emailInput = emailInput;
    this.emailLabel = emailLabel;
    this.optionsRow = optionsRow;
    this.rememberSwitch = rememberSwitch;
    this.loadingOverlay = loadingOverlay;
    this.pinSection = pinSection;
    this.pinDivider = pinDivider;
    this.pinInput = pinInput;
    this.pinLabel = pinLabel;
    this.phoneSection = phoneSection;
    this.phoneLabel = phoneLabel;
    this.phoneSwitch = phoneSwitch;
    this.addressSection = addressSection;
    this.addressDivider = addressDivider;
    this.addressLabel = addressLabel;
    this.addressSwitch = addressSwitch;
    this.closeButton = closeButton;
    this.cancelButton = cancelButton;
    this.notesInput = notesInput;
    this.notesDivider = notesDivider;
    this.notesLabel = notesLabel;
    this.notesSection = notesSection;
    this.footer = footer;
    this.termsSwitch = termsSwitch;
    this.commentInput = commentInput;
    this.scrollView = scrollView;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attachment, so the root carries no
    // parent-derived layout params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only so layout params can be generated. The separate
    // addView below runs only for attachToParent true, and then parent must be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.loginForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call performs thirty-five separate child searches under rootView, so holding on to the
   * returned binding avoids repeating them. The root must be a LinearLayout, since it is cast when
   * the binding is built.
   */
  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds2.loginFormHeader;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds2.loginFormTitleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ViewIds2.loginFormUsernameInput;
      // findChildViewById returns whatever view carries the id, and the assignment casts it. A
      // view of another class with this id throws ClassCastException here instead of reaching the
      // missing-id message.
      AsterEditText usernameInput = ViewBindings.findChildViewById(rootView, id);
      if (usernameInput == null) {
        break missingId;
      }

      id = ViewIds2.loginFormContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = ViewIds2.loginFormPasswordSection;
      ConstraintLayout passwordSection = ViewBindings.findChildViewById(rootView, id);
      if (passwordSection == null) {
        break missingId;
      }

      id = ViewIds2.loginFormSubmitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.loginFormRememberSection;
      ConstraintLayout rememberSection = ViewBindings.findChildViewById(rootView, id);
      if (rememberSection == null) {
        break missingId;
      }

      id = ViewIds2.loginFormRememberDivider;
      // Dividers are typed as plain View, so a view of any class with this id passes. Only its
      // absence stops the bind.
      View rememberDivider = ViewBindings.findChildViewById(rootView, id);
      if (rememberDivider == null) {
        break missingId;
      }

      id = ViewIds2.loginFormEmailInput;
      AsterEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds2.loginFormEmailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = ViewIds2.loginFormOptionsRow;
      LinearLayout optionsRow = ViewBindings.findChildViewById(rootView, id);
      if (optionsRow == null) {
        break missingId;
      }

      id = ViewIds2.loginFormRememberSwitch;
      SwitchCompat rememberSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rememberSwitch == null) {
        break missingId;
      }

      id = ViewIds2.loginFormLoadingOverlay;
      // The overlay must be a descendant of the root like every other part. findChildViewById
      // searches only below rootView, so a view outside this inflated tree is reported as missing.
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.loginFormPinSection;
      ConstraintLayout pinSection = ViewBindings.findChildViewById(rootView, id);
      if (pinSection == null) {
        break missingId;
      }

      id = ViewIds2.loginFormPinDivider;
      View pinDivider = ViewBindings.findChildViewById(rootView, id);
      if (pinDivider == null) {
        break missingId;
      }

      id = ViewIds2.loginFormPinInput;
      AsterEditText pinInput = ViewBindings.findChildViewById(rootView, id);
      if (pinInput == null) {
        break missingId;
      }

      id = ViewIds2.loginFormPinLabel;
      TextView pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      id = ViewIds2.loginFormPhoneSection;
      ConstraintLayout phoneSection = ViewBindings.findChildViewById(rootView, id);
      if (phoneSection == null) {
        break missingId;
      }

      id = ViewIds2.loginFormPhoneLabel;
      TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneLabel == null) {
        break missingId;
      }

      id = ViewIds2.loginFormPhoneSwitch;
      SwitchCompat phoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (phoneSwitch == null) {
        break missingId;
      }

      id = ViewIds2.loginFormAddressSection;
      ConstraintLayout addressSection = ViewBindings.findChildViewById(rootView, id);
      if (addressSection == null) {
        break missingId;
      }

      id = ViewIds2.loginFormAddressDivider;
      View addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      id = ViewIds2.loginFormAddressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = ViewIds2.loginFormAddressSwitch;
      SwitchCompat addressSwitch = ViewBindings.findChildViewById(rootView, id);
      if (addressSwitch == null) {
        break missingId;
      }

      id = ViewIds2.loginFormCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds2.loginFormCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds2.loginFormNotesInput;
      AsterEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = ViewIds2.loginFormNotesDivider;
      View notesDivider = ViewBindings.findChildViewById(rootView, id);
      if (notesDivider == null) {
        break missingId;
      }

      id = ViewIds2.loginFormNotesLabel;
      TextView notesLabel = ViewBindings.findChildViewById(rootView, id);
      if (notesLabel == null) {
        break missingId;
      }

      id = ViewIds2.loginFormNotesSection;
      ConstraintLayout notesSection = ViewBindings.findChildViewById(rootView, id);
      if (notesSection == null) {
        break missingId;
      }

      id = ViewIds2.loginFormFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds2.loginFormTermsSwitch;
      SwitchCompat termsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (termsSwitch == null) {
        break missingId;
      }

      id = ViewIds2.loginFormCommentInput;
      AsterEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = ViewIds2.loginFormScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The action bar is checked last, so a missing app bar is reported only when all thirty-four
      // earlier ids were found.
      id = ViewIds2.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      // The found view becomes the root passed to AppBarBinding2.bind. Any check inside the
      // included layout runs there, before this binding is built; this method only ensures the
      // included root is present.
      AppBarBinding2 binding_actionBar = AppBarBinding2.bind(actionBar);

      // The cast requires a LinearLayout root; any other root type throws ClassCastException only
      // now, after all lookups and the nested bind have run.
      return new LoginFormBinding((LinearLayout) rootView, header, titleLabel, usernameInput,
          formContainer, passwordSection, submitButton, rememberSection, rememberDivider,
          emailInput, emailLabel, optionsRow, rememberSwitch, loadingOverlay, pinSection,
          pinDivider, pinInput, pinLabel, phoneSection, phoneLabel, phoneSwitch, addressSection,
          addressDivider, addressLabel, addressSwitch, closeButton, cancelButton, notesInput,
          notesDivider, notesLabel, notesSection, footer, termsSwitch, commentInput, scrollView,
          binding_actionBar);
    }
    // Only the first missing id reaches the message: with both pinInput and termsSwitch absent,
    // the pin input id is named because it is checked earlier. getResourceName throws its own
    // exception if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
