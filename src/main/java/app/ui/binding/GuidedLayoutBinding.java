/*
 * Binds a guideline-based row layout. bind resolves two Guidelines, a label, a row container with
 * its value text and icon, and a footer under a ConstraintLayout root, in that order. The first id
 * that findChildViewById cannot locate is turned into its resource name and thrown in a
 * NullPointerException, so no partial binding is returned. inflate creates the layout detached,
 * optionally attaches it, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class GuidedLayoutBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final Guideline startGuideline;

  public final TextView label;

  public final LinearLayout row;

  public final TextView value;

  public final ImageView icon;

  public final Guideline endGuideline;

  public final LinearLayout footer;

  @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  private GuidedLayoutBinding(@NonNull ConstraintLayout root, @NonNull Guideline startGuideline,
      @NonNull TextView label, @NonNull LinearLayout row, @NonNull TextView value,
      @NonNull ImageView icon, @NonNull Guideline endGuideline, @NonNull LinearLayout footer) {
    this.root = root;
    this.startGuideline = startGuideline;
    this.label = label;
    this.row = row;
    this.value = value;
    this.icon = icon;
    this.endGuideline = endGuideline;
    this.footer = footer;
  }

  /**
   * Guidelines are views in the hierarchy, so they are found and checked the same way as visible
   * children. Removing one from the layout makes bind throw.
   */
  public static GuidedLayoutBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds2.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(view, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds2.label;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.row;
      LinearLayout row = ViewBindings.findChildViewById(view, id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds2.value;
      TextView value = ViewBindings.findChildViewById(view, id);
      if (value == null) {
        break missingId;
      }

      // The icon is looked up under ViewIds2.rowIcon, not under an id named icon. A change on
      // either side must keep these matching.
      id = ViewIds2.rowIcon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(view, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds2.footer;
      LinearLayout footer = ViewBindings.findChildViewById(view, id);
      if (footer == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all seven lookups succeed.
      return new GuidedLayoutBinding((ConstraintLayout) view, startGuideline, label, row, value, icon, endGuideline, footer);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GuidedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate layout params for the root
    // without adding it. addView below does the attaching.
    View root = inflater.inflate(ResourceIdsPrimary.guidedLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
