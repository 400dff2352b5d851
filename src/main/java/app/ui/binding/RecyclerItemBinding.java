/*
 * Binds a ConstraintLayout-rooted item that holds a title, an icon, a Guideline and a nested
 * RecyclerView, with the root exposed again as container. inflate uses ResourceIdsPrimary.H2 and
 * hands the tree to bind. Its title, icon and guideline ids match those in GuidedItemBinding, and
 * only the fourth lookup differs.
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
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  /**
   * The same object as root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline;

  /**
   * The nested list view; bind only locates it and sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView itemsList;

  private RecyclerItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout container,
      @NonNull Guideline guideline, @NonNull RecyclerView itemsList) {
    this.root = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.container = container;
    this.guideline = guideline;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.H2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds2.C4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.T6;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The cast comes after the title and icon checks, so those missing views are reported before
      // a wrong root type would throw ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds2.ge;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds2.Vg;
      // Found as a descendant of the root like the other children; its own items are not inspected
      // here.
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      return new RecyclerItemBinding((ConstraintLayout) rootView, titleText, iconImage, container, guideline,
          itemsList);
    }
    // For example, with no guideline in the layout, id holds ViewIds2.ge and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
