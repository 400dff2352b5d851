/*
 * Binds a LinearLayout root to a ConstraintLayout container, six TextViews (title, date, time,
 * amount, status and detail), two Guidelines and a divider view. inflate requires a parent, builds
 * the tree from ResourceIdsPrimary.summary and passes it to bind. bind resolves ten child IDs in a
 * fixed order before calling the private constructor. The first absent ID stops binding with a
 * NullPointerException that names it, so a returned binding never has a missing field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class SummaryBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Arguments come in bind's lookup order, while the body assigns them in a different order;
   * adding a view means changing the signature, the assignments and the call in bind.
   */
  private SummaryBinding2(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView titleView, @NonNull TextView dateView, @NonNull TextView timeView,
      @NonNull TextView amountView, @NonNull TextView statusView, @NonNull TextView detailView,
      @NonNull Guideline startGuide, @NonNull Guideline endGuide, @NonNull View dividerView) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.container = container;
    this.dateView = dateView;
    this.dividerView = dividerView;
    this.detailView = detailView;
    this.endGuide = endGuide;
    this.startGuide = startGuide;
    this.statusView = statusView;
    this.timeView = timeView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists and parent is non-null, so the root always receives the
   * parent's layout params; with attachToParent false, the caller is responsible for adding it.
   */
  @NonNull
  public static SummaryBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding2 bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      // The container is checked first, so a layout lacking it reports ViewIds2.summary_container
      // whichever text views exist.
      id = ViewIds2.summary_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.summary_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds2.summary_date;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = ViewIds2.summary_time;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = ViewIds2.summary_amount;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = ViewIds2.summary_status;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ViewIds2.summary_detail;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The two Guidelines are looked up like ordinary views; a guideline missing from the layout
      // fails the same way as a missing text view.
      id = ViewIds2.summary_start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = ViewIds2.summary_end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      // Final lookup; if only the divider is missing, nine views were found, but the error still
      // names ViewIds2.summary_divider and no binding is returned.
      id = ViewIds2.summary_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new SummaryBinding2((LinearLayout) rootView, container, titleView, dateView, timeView,
          amountView, statusView, detailView, startGuide, endGuide, dividerView);
    }
    // Resolves id to its package:type/entry resource name for the message; getResourceName throws
    // Resources.NotFoundException instead if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
