/*
 * Binds a ConstraintLayout-rooted form screen with three generic edit fields, a phone field with
 * its container, two bordered containers, a confirmation text, a switch, a next button, a loading
 * overlay and an included toolbar. The inflate overloads create the tree from a layout resource
 * and pass its root to bind. bind resolves each child by id in a fixed order and wraps the toolbar
 * include in its own binding. The private constructor only stores references, so a binding exists
 * only when every required view was found. A failed lookup ends in a NullPointerException naming
 * that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class FormWithEditsBinding implements ViewBinding {
  /**
   * This is the object bind received, cast to ConstraintLayout in the final constructor call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three fields share this custom edit type and come from three distinct ids. The type system
   * cannot catch a swap of their positions in the constructor call, so that order must match the
   * parameter list.
   */
  @NonNull
  public final AsterEditText asterEditText;

  @NonNull
  public final AsterEditText asterEditText2;

  @NonNull
  public final AsterEditText asterEditText3;

  @NonNull
  public final ConstraintLayout borderedTextContainer;

  @NonNull
  public final ConstraintLayout borderedTextContainer2;

  @NonNull
  public final TextView confirmInputTextView;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final ImageButton nextBtn;

  @NonNull
  public final AsterEditText phoneEditText;

  @NonNull
  public final ConstraintLayout phoneEditTextContainer;

  @NonNull
  public final TextView subtitleMobileNumber;

  @NonNull
  public final SwitchCompat switchWidget;

  /**
   * Nested binding wrapping the included toolbar view; the toolbar's own children are reached
   * through it.
   */
  @NonNull
  public final AppBarBinding2 toolbarInclude;

  private FormWithEditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AsterEditText asterEditText, @NonNull AsterEditText asterEditText2,
      @NonNull AsterEditText asterEditText3, @NonNull ConstraintLayout borderedTextContainer,
      @NonNull ConstraintLayout borderedTextContainer2, @NonNull TextView confirmInputTextView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull ImageButton nextBtn,
      @NonNull AsterEditText phoneEditText, @NonNull ConstraintLayout phoneEditTextContainer,
      @NonNull TextView subtitleMobileNumber, @NonNull SwitchCompat switchWidget,
      @NonNull AppBarBinding2 toolbarInclude) {
    this.rootView = rootView;
    this.asterEditText = asterEditText;
    this.asterEditText2 = asterEditText2;
    this.asterEditText3 = asterEditText3;
    this.borderedTextContainer = borderedTextContainer;
    this.borderedTextContainer2 = borderedTextContainer2;
    this.confirmInputTextView = confirmInputTextView;
    this.loadingOverlay = loadingOverlay;
    this.nextBtn = nextBtn;
    this.phoneEditText = phoneEditText;
    this.phoneEditTextContainer = phoneEditTextContainer;
    this.subtitleMobileNumber = subtitleMobileNumber;
    this.switchWidget = switchWidget;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root carries no container layout params and is not attached.
   */
  @NonNull
  public static FormWithEditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormWithEditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, which bind casts; with true,
    // inflate would hand back the parent.
    View root = inflater.inflate(ResourceIdsPrimary.formWithEdits, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException with the first absent child's resource name; a root that is not a
   * ConstraintLayout fails only at the final cast, with ClassCastException.
   */
  @NonNull
  public static FormWithEditsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first one missing is reported.
    int id;
    missingId: {
      // Lookups run in this fixed order, which decides what gets reported. For example, if nextBtn
      // and switchWidget are both missing, the message names nextBtn because it is checked
      // earlier.
      id = ViewIds2.asterEditText;
      AsterEditText asterEditText = ViewBindings.findChildViewById(rootView, id);
      if (asterEditText == null) {
        break missingId;
      }

      id = ViewIds2.asterEditText2;
      AsterEditText asterEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (asterEditText2 == null) {
        break missingId;
      }

      id = ViewIds2.asterEditText3;
      AsterEditText asterEditText3 = ViewBindings.findChildViewById(rootView, id);
      if (asterEditText3 == null) {
        break missingId;
      }

      id = ViewIds2.borderedTextContainer;
      ConstraintLayout borderedTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (borderedTextContainer == null) {
        break missingId;
      }

      id = ViewIds2.borderedTextContainer2;
      ConstraintLayout borderedTextContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (borderedTextContainer2 == null) {
        break missingId;
      }

      id = ViewIds2.confirmInputTextView;
      TextView confirmInputTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmInputTextView == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.nextBtn;
      ImageButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = ViewIds2.phoneEditText;
      AsterEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      // The container is required separately from the phone field, so a layout that has the field
      // but lacks this id still fails to bind.
      id = ViewIds2.phoneEditTextContainer;
      ConstraintLayout phoneEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditTextContainer == null) {
        break missingId;
      }

      id = ViewIds2.subtitleMobileNumber;
      TextView subtitleMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMobileNumber == null) {
        break missingId;
      }

      id = ViewIds2.switchWidget;
      SwitchCompat switchWidget = ViewBindings.findChildViewById(rootView, id);
      if (switchWidget == null) {
        break missingId;
      }

      id = ViewIds2.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The include must already be found before its nested bind runs; anything that bind throws
      // propagates out of this method unchanged.
      AppBarBinding2 binding_toolbarInclude = AppBarBinding2.bind(toolbarInclude);

      // Three AsterEditText and three ConstraintLayout parameters share types, so arguments placed
      // in the wrong position would compile and silently swap fields.
      return new FormWithEditsBinding((ConstraintLayout) rootView, asterEditText, asterEditText2,
          asterEditText3, borderedTextContainer, borderedTextContainer2, confirmInputTextView,
          loadingOverlay, nextBtn, phoneEditText, phoneEditTextContainer, subtitleMobileNumber,
          switchWidget, binding_toolbarInclude);
    }
    // id still holds the id of the lookup that returned null, and getResourceName turns it into a
    // readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
