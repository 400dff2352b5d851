/*
 * Binds a list item rooted in a ConstraintLayout with four TextViews, a ProgressBar and an
 * ImageView. inflate builds the layout from ResourceIdsPrimary.progressItem and hands the root to
 * bind. bind looks up six children by id in order and builds the object only when all are found.
 * contentLayout is not looked up; it is the root itself, so it and getRoot return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;
import app.resources.ResourceIdsPrimary;

public final class ProgressItemBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView detailText;

  /**
   * Same object as root, assigned by casting rootView in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView statusIcon;

  private ProgressItemBinding2(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull TextView detailText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull ImageView statusIcon) {
    this.root = root;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.detailText = detailText;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false for the inflater, so bind receives this item's root view.
    View root = inflater.inflate(ResourceIdsPrimary.progressItem, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressItemBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // id is set just before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = ViewIds2.progressTitleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.progressBar;
      ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds2.progressDetailText;
      TextView detailText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so id keeps ViewIds2.progressDetailText and no null
      // check is needed. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds2.progressLabelText;
      TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds2.progressValueText;
      TextView valueText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds2.progressStatusIcon;
      ImageView statusIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      // root and contentLayout both receive rootView.
      return new ProgressItemBinding2((ConstraintLayout) rootView, titleText, progressBar,
          detailText, contentLayout, labelText, valueText, statusIcon);
    }
    // Example: if the first three lookups succeed and ViewIds2.progressLabelText is absent, the
    // message names that id. The value text and status icon are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
