/*
 * Binds the split layout's two sides, each a text view, a divider view and a Guideline, to final
 * fields under a ConstraintLayout root. The single inflate overload builds the tree from
 * ResourceIdsPrimary.splitGuidelineLayout and passes it to bind. bind looks up the start side's
 * three views, then the end side's, and constructs the binding only if all six are present. There
 * is no one-argument inflate, so callers always pass a parent and an attach flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class SplitGuidelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a ConstraintLayout helper view; it is found by id like any other child, and its
   * library setters such as setGuidelinePercent are reachable through this field.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View startDivider;

  @NonNull
  public final View endDivider;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView startText;

  @NonNull
  public final TextView endText;

  /**
   * Parameters are grouped start side then end side; each TextView, View and Guideline pair shares
   * a type, so swapping a pair in bind's call would still compile.
   */
  private SplitGuidelineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView startText,
      @NonNull View startDivider, @NonNull Guideline startGuideline, @NonNull TextView endText,
      @NonNull View endDivider, @NonNull Guideline endGuideline) {
    this.rootView = rootView;
    this.startText = startText;
    this.startDivider = startDivider;
    this.startGuideline = startGuideline;
    this.endText = endText;
    this.endDivider = endDivider;
    this.endGuideline = endGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it; the
   * inflater is told not to attach so the returned view is the layout root itself, which bind
   * needs.
   */
  @NonNull
  public static SplitGuidelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.splitGuidelineLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitGuidelineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // The start side is checked fully before the end side, so if both sides lack a view, the
      // start side's id is the one reported.
      id = ViewIds2.startText;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      id = ViewIds2.startDivider;
      View startDivider = ViewBindings.findChildViewById(rootView, id);
      if (startDivider == null) {
        break missingId;
      }

      id = ViewIds2.startGuideline;
      // The assignment casts the generic result to Guideline, so a view of another class under
      // this id throws ClassCastException here instead of a missing-view error.
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds2.endText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = ViewIds2.endDivider;
      View endDivider = ViewBindings.findChildViewById(rootView, id);
      if (endDivider == null) {
        break missingId;
      }

      id = ViewIds2.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new SplitGuidelineBinding((ConstraintLayout) rootView, startText, startDivider,
          startGuideline, endText, endDivider, endGuideline);
    }
    // For example, if only endDivider is missing, id was last set to ViewIds2.endDivider and its
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
