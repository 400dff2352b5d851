/*
 * Binds a ConstraintLayout whose children include two Guideline views, exposing its texts, icons,
 * dividers and guidelines as fields. contentLayout is not searched for by id: it is the root cast
 * to ConstraintLayout, so contentLayout and getRoot() return the same object. bind resolves the
 * nine id-based children in order and reports the first absent one by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ConstraintGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Always the root view itself, not a separate child. Changes made through this field affect the
   * whole layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView subtitleText;

  /**
   * Typed as a plain View, so any view class under left_divider is accepted.
   */
  @NonNull
  public final View leftDivider;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Bound from the divider id, again as a plain View.
   */
  @NonNull
  public final View rightDivider;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView arrowIcon;

  private ConstraintGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull Guideline startGuideline, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView subtitleText, @NonNull View leftDivider, @NonNull ImageView leftIcon,
      @NonNull View rightDivider, @NonNull TextView valueText, @NonNull Guideline endGuideline,
      @NonNull ImageView arrowIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.startGuideline = startGuideline;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.leftDivider = leftDivider;
    this.leftIcon = leftIcon;
    this.rightDivider = rightDivider;
    this.valueText = valueText;
    this.endGuideline = endGuideline;
    this.arrowIcon = arrowIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true requires a non-null parent, because the inflater is told not to
    // attach and addView is called on parent directly.
    View root = inflater.inflate(ResourceIdsPrimary.constraint_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    // The lookups stop at the first null. If guide_subtitle is missing, id stays at guide_subtitle
    // and the message names it.
    missingId: {
      id = ViewIds2.guide_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never trigger the missing-id path. If the
      // root is not a ConstraintLayout, this cast throws ClassCastException before the later
      // lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds2.guide_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.left_divider;
      View leftDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider == null) {
        break missingId;
      }

      id = ViewIds2.guide_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds2.divider;
      View rightDivider = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider == null) {
        break missingId;
      }

      id = ViewIds2.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds2.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds2.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The root is cast again here and is the same object passed as contentLayout.
      return new ConstraintGuideBinding((ConstraintLayout) rootView, titleText, startGuideline,
          contentLayout, subtitleText, leftDivider, leftIcon, rightDivider, valueText, endGuideline,
          arrowIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
