/*
 * Binds a payment scheduling form rooted at a ConstraintLayout: amount, description and note
 * inputs, start and end date rows, repeat and notify switches, a frequency bottom sheet, a loading
 * overlay, a scroll view and footer buttons, plus an included image-and-text layout held as a
 * nested binding. inflate creates the view and passes it to bind. bind resolves each child by id
 * in a fixed order and binds the included layout through ImageTextBinding2.bind. It builds the
 * instance only when every lookup succeeds; otherwise it throws naming the first id not found. The
 * startLayout field is the root itself, not a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.valnonix.mobilebankingkit.ui.payment.create.schedule.frequency.PaymentFrequencyBottomSheet;

public final class PaymentScheduleBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout, not a View. Unlike the other fields it has no NonNull
   * annotation, though bind constructs an instance only after the include was found.
   */
  public final ImageTextBinding2 imageText;

  /**
   * Found under the scheduleCancelButton id, not a cancelButton id; confirmButton likewise comes
   * from scheduleConfirmButton.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final AsterEditText amountInput;

  @NonNull
  public final AsterEditText descriptionInput;

  @NonNull
  public final TextView endDateLabel;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout frequencyLayout;

  @NonNull
  public final PaymentFrequencyBottomSheet frequencySheet;

  @NonNull
  public final AsterEditText noteInput;

  @NonNull
  public final TextView startDateLabel;

  @NonNull
  public final SwitchCompat notifySwitch;

  @NonNull
  public final SwitchCompat repeatSwitch;

  @NonNull
  public final ConstraintLayout endDateLayout;

  @NonNull
  public final ConstraintLayout endLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final LinearLayoutCompat optionsLayout;

  @NonNull
  public final ConstraintLayout repeatLayout;

  @NonNull
  public final ConstraintLayout scheduleLayout;

  /**
   * Same object as rootView: bind casts the root into it rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout startLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView summaryText;

  /**
   * The parameter order here differs from the lookup order in bind. The final call in bind must
   * match this list by position, because many parameters share a type, such as the three Buttons,
   * the three AsterEditTexts and the ConstraintLayouts. Swapping two of the same type compiles but
   * wires the wrong view.
   */
  private PaymentScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextBinding2 imageText, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull Button saveButton,
      @NonNull AsterEditText amountInput, @NonNull AsterEditText descriptionInput,
      @NonNull TextView endDateLabel, @NonNull LinearLayout footerLayout,
      @NonNull LinearLayout frequencyLayout, @NonNull PaymentFrequencyBottomSheet frequencySheet,
      @NonNull AsterEditText noteInput, @NonNull TextView startDateLabel,
      @NonNull SwitchCompat notifySwitch, @NonNull SwitchCompat repeatSwitch,
      @NonNull ConstraintLayout endDateLayout, @NonNull ConstraintLayout endLayout,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull LinearLayoutCompat optionsLayout,
      @NonNull ConstraintLayout repeatLayout, @NonNull ConstraintLayout scheduleLayout,
      @NonNull ConstraintLayout startLayout, @NonNull ScrollView scrollView,
      @NonNull TextView summaryText) {
    this.rootView = rootView;
    this.imageText = imageText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.saveButton = saveButton;
    this.amountInput = amountInput;
    this.descriptionInput = descriptionInput;
    this.endDateLabel = endDateLabel;
    this.footerLayout = footerLayout;
    this.frequencyLayout = frequencyLayout;
    this.frequencySheet = frequencySheet;
    this.noteInput = noteInput;
    this.startDateLabel = startDateLabel;
    this.notifySwitch = notifySwitch;
    this.repeatSwitch = repeatSwitch;
    this.endDateLayout = endDateLayout;
    this.endLayout = endLayout;
    this.loadingOverlay = loadingOverlay;
    this.optionsLayout = optionsLayout;
    this.repeatLayout = repeatLayout;
    this.scheduleLayout = scheduleLayout;
    this.startLayout = startLayout;
    this.scrollView = scrollView;
    this.summaryText = summaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself rather than parent.
    // addView attaches it afterward when requested, and a null parent with attachToParent true
    // throws NullPointerException there.
    View root = inflater.inflate(ResourceIdsPrimary.paymentSchedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentScheduleBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    // Each id is tried in this order, and the first absent one ends the block. For example, if
    // saveButton and noteInput are both missing, the message names saveButton because it is
    // checked second.
    missingId: {
      id = ViewIds2.includedImageText;
      View includedImageText = ViewBindings.findChildViewById(rootView, id);
      if (includedImageText == null) {
        break missingId;
      }
      // Bound right after the include is found and before any other lookup, so whatever
      // ImageTextBinding2.bind does about its own inner views happens ahead of the checks below.
      ImageTextBinding2 binding_imageText = ImageTextBinding2.bind(includedImageText);

      id = ViewIds2.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds2.scheduleLayout;
      ConstraintLayout scheduleLayout = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLayout == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.startDateLabel;
      TextView startDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDateLabel == null) {
        break missingId;
      }

      id = ViewIds2.endDateLabel;
      TextView endDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = ViewIds2.repeatSwitch;
      SwitchCompat repeatSwitch = ViewBindings.findChildViewById(rootView, id);
      if (repeatSwitch == null) {
        break missingId;
      }

      id = ViewIds2.amountInput;
      AsterEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds2.repeatLayout;
      ConstraintLayout repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = ViewIds2.optionsLayout;
      LinearLayoutCompat optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = ViewIds2.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds2.frequencyLayout;
      LinearLayout frequencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (frequencyLayout == null) {
        break missingId;
      }

      id = ViewIds2.descriptionInput;
      AsterEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = ViewIds2.frequencySheet;
      PaymentFrequencyBottomSheet frequencySheet = ViewBindings.findChildViewById(rootView, id);
      if (frequencySheet == null) {
        break missingId;
      }

      id = ViewIds2.endDateLayout;
      ConstraintLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = ViewIds2.noteInput;
      AsterEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ViewIds2.notifySwitch;
      SwitchCompat notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException only after the eighteen lookups above succeed. The same root is cast
      // again for rootView in the final call.
      ConstraintLayout startLayout = (ConstraintLayout) rootView;

      id = ViewIds2.endLayout;
      ConstraintLayout endLayout = ViewBindings.findChildViewById(rootView, id);
      if (endLayout == null) {
        break missingId;
      }

      id = ViewIds2.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds2.scheduleCancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds2.scheduleConfirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new PaymentScheduleBinding((ConstraintLayout) rootView, binding_imageText, cancelButton,
          confirmButton, saveButton, amountInput, descriptionInput, endDateLabel, footerLayout,
          frequencyLayout, frequencySheet, noteInput, startDateLabel, notifySwitch, repeatSwitch,
          endDateLayout, endLayout, loadingOverlay, optionsLayout, repeatLayout, scheduleLayout,
          startLayout, scrollView, summaryText);
    }
    // id still holds the value of the failed lookup, because each step assigns id before
    // searching. getResourceName can itself throw Resources.NotFoundException for an id the
    // resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
