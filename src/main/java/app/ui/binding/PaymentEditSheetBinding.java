/*
 * Wraps the payment edit sheet layout in a typed holder: inflate turns the layout resource into a
 * view tree, bind searches that tree for each required child by ID, and the private constructor
 * stores what bind found in final fields. Both inflate methods end in bind, so a freshly inflated
 * tree and an existing one pass the same checks. A missing child stops binding with a
 * NullPointerException that names its resource, so a holder is built only after every lookup has
 * succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.payment.create.schedule.PaymentScheduleBottomSheet;
import com.valnonix.mobilebankingkit.ui.payment.review.edit.PaymentEditBottomSheetView;

public final class PaymentEditSheetBinding implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot; bind passes the same object for this field and for
   * rootContainer, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final PaymentEditBottomSheetView editSheetView;

  @NonNull
  public final PaymentScheduleBottomSheet scheduleSheet;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final AppBarBinding2 includedBinding;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final TextView detailsLabel;

  @NonNull
  public final ConstraintLayout summaryContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView emptyLabel;

  /**
   * Stores each argument in the field of the same name. bind must supply them in this order: five
   * parameters are ConstraintLayout and four are TextView, so a swapped pair of the same type
   * compiles and silently binds the wrong view.
   */
  private PaymentEditSheetBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleLabel,
      @NonNull ConstraintLayout contentContainer, @NonNull PaymentEditBottomSheetView editSheetView,
      @NonNull PaymentScheduleBottomSheet scheduleSheet,
      @NonNull ConstraintLayout rootContainer, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull TextView amountLabel, @NonNull AppBarBinding2 includedBinding,
      @NonNull Button saveButton, @NonNull RecyclerView itemsRecyclerView,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout optionsContainer,
      @NonNull ConstraintLayout detailsContainer, @NonNull TextView detailsLabel,
      @NonNull ConstraintLayout summaryContainer, @NonNull ImageView iconView,
      @NonNull NestedScrollView scrollView, @NonNull TextView emptyLabel) {
    this.rootView = rootView;
    this.titleLabel = titleLabel;
    this.contentContainer = contentContainer;
    this.editSheetView = editSheetView;
    this.scheduleSheet = scheduleSheet;
    this.rootContainer = rootContainer;
    this.loadingOverlay = loadingOverlay;
    this.amountLabel = amountLabel;
    this.includedBinding = includedBinding;
    this.saveButton = saveButton;
    this.itemsRecyclerView = itemsRecyclerView;
    this.progressBar = progressBar;
    this.optionsContainer = optionsContainer;
    this.detailsContainer = detailsContainer;
    this.detailsLabel = detailsLabel;
    this.summaryContainer = summaryContainer;
    this.iconView = iconView;
    this.scrollView = scrollView;
    this.emptyLabel = emptyLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes yield no layout parameters and
   * nothing is attached; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static PaymentEditSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentEditSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. The parent still supplies layout parameters,
    // and inflate keeps returning the layout's own root rather than parent, which bind needs.
    View root = inflater.inflate(ResourceIdsPrimary.paymentEditSheet, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a tree inflated from this layout or from any layout with the same IDs and view types;
   * the root itself must be a ConstraintLayout, because it is cast to one.
   */
  @NonNull
  public static PaymentEditSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A break leaves id at the ID that failed. For example, if the title and content views exist
    // but editSheetEditView does not, id stays at editSheetEditView and the message names that
    // resource.
    missingId: {
      id = ViewIds2.editSheetTitle;
      // findChildViewById searches the children of rootView, not rootView itself, and its result
      // takes the declared type, so a view of another class under this ID throws
      // ClassCastException here.
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ViewIds2.editSheetContent;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds2.editSheetEditView;
      PaymentEditBottomSheetView editSheetView = ViewBindings.findChildViewById(rootView, id);
      if (editSheetView == null) {
        break missingId;
      }

      id = ViewIds2.editSheetSchedule;
      PaymentScheduleBottomSheet scheduleSheet = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSheet == null) {
        break missingId;
      }

      id = ViewIds2.editSheetLoadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.editSheetAmount;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = ViewIds2.editSheetSaveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds2.editSheetProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root layout itself is also exposed as a field.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // The root cast above runs only after the first eight lookups pass, so a missing view among
      // those is reported before a root of the wrong type.
      id = ViewIds2.editSheetOptions;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = ViewIds2.editSheetDetails;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = ViewIds2.editSheetDetailsLabel;
      TextView detailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailsLabel == null) {
        break missingId;
      }

      id = ViewIds2.editSheetSummary;
      ConstraintLayout summaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = ViewIds2.editSheetIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds2.editSheetItems;
      RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = ViewIds2.editSheetEmptyLabel;
      TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabel == null) {
        break missingId;
      }

      id = ViewIds2.editSheetScroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      // Fetched as a plain View, so any view class with this ID passes; it is checked last, after
      // every sheet view was found, and then handed to AppBarBinding2.bind.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      AppBarBinding2 includedBinding = AppBarBinding2.bind(includedView);

      return new PaymentEditSheetBinding(rootContainer, titleLabel, contentContainer,
          editSheetView, scheduleSheet, rootContainer, loadingOverlay, amountLabel,
          includedBinding, saveButton, itemsRecyclerView, progressBar, optionsContainer,
          detailsContainer, detailsLabel, summaryContainer, iconView, scrollView, emptyLabel);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message, and throws Resources.NotFoundException instead when
    // the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
