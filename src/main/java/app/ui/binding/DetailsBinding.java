/*
 * Binds the details layout to typed fields so callers reach its views without repeated lookups.
 * Callers either inflate, which creates the tree from LayoutIds.details and then binds it, or call
 * bind on a tree they already hold. bind looks up twelve children in a fixed order and wraps the
 * toolbar subtree in ToolbarAppBarBinding. It throws a NullPointerException naming the first id it
 * cannot find, so a returned binding never holds a null looked-up view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class DetailsBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, cast to ConstraintLayout; getRoot hands it back.
   */
  private final ConstraintLayout root;

  public final TextView nameText;

  public final TextView amountText;

  public final TextView dateText;

  public final TextView statusText;

  public final Guideline guideline;

  public final TextView descriptionText;

  public final TextView referenceText;

  public final TextView feeText;

  /**
   * Wraps the child found under ViewIds.nestedBinding; the toolbar's own views are reached through
   * this object rather than through fields here.
   */
  public final ToolbarAppBarBinding nestedBinding;

  public final ConstraintLayout detailsLayout;

  public final ImageView logoImage;

  public final ConstraintLayout footerLayout;

  private DetailsBinding(ConstraintLayout root, TextView nameText, TextView amountText,
      TextView dateText, TextView statusText, Guideline guideline, TextView descriptionText,
      TextView referenceText, TextView feeText, ToolbarAppBarBinding nestedBinding,
      ConstraintLayout detailsLayout, ImageView logoImage, ConstraintLayout footerLayout) {
    this.root = root;
    this.nameText = nameText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.guideline = guideline;
    this.descriptionText = descriptionText;
    this.referenceText = referenceText;
    this.feeText = feeText;
    this.nestedBinding = nestedBinding;
    this.detailsLayout = detailsLayout;
    this.logoImage = logoImage;
    this.footerLayout = footerLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the root is left detached and gets no layout params from a container;
   * use the three-argument form to supply them.
   */
  public static DetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root even when
    // parent is given, which is what bind needs; parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.details, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailsBinding bind(View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found, which the
    // error message below reads.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = ViewIds.nameText;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when nothing carries the id.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The statusText field is filled from the id detailsStatusText, and guideline further down
      // from detailsGuideline.
      id = ViewIds.detailsStatusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.detailsGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.referenceText;
      TextView referenceText = ViewBindings.findChildViewById(rootView, id);
      if (referenceText == null) {
        break missingId;
      }

      id = ViewIds.feeText;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = ViewIds.nestedBinding;
      View nestedBinding = ViewBindings.findChildViewById(rootView, id);
      if (nestedBinding == null) {
        break missingId;
      }
      // Runs before the last three lookups, so ToolbarAppBarBinding.bind is called even if
      // detailsLayout, logoImage or footerLayout turns out to be missing afterwards.
      ToolbarAppBarBinding binding = ToolbarAppBarBinding.bind(nestedBinding);

      id = ViewIds.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after every lookup has succeeded.
      return new DetailsBinding((ConstraintLayout) rootView, nameText, amountText, dateText,
          statusText, guideline, descriptionText, referenceText, feeText, binding, detailsLayout,
          logoImage, footerLayout);
    }
    // Example: if nameText and amountText are found but dateText is not, id still equals
    // ViewIds.dateText here, so the message names that view's resource.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
