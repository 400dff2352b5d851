/*
 * Binds or inflates a row layout on a ConstraintLayout root that holds a title, a
 * LinearLayoutCompat row, a value text and a divider. bind checks the four child ids in order and
 * throws a NullPointerException naming the first one not found. Both inflate overloads pass their
 * result into bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class LinearRowBinding implements ViewBinding {
   private LinearRowBinding(ConstraintLayout root, TextView titleText,
       LinearLayoutCompat rowLayout, TextView valueText, View divider) {
     this.root = root;
     this.titleText = titleText;
     this.rowLayout = rowLayout;
     this.valueText = valueText;
     this.divider = divider;
   }

   @Override
   public ConstraintLayout getRoot() {
     return root;
   }

   private final ConstraintLayout root;

  public final TextView titleText;

  public final LinearLayoutCompat rowLayout;

  public final TextView valueText;

  public final View divider;

  /**
   * Lookup order is row_title, row_layout, row_value, row_divider. If row_title is absent, the
   * row_layout check never runs and the message names row_title alone.
   */
  public static LinearRowBinding bind(View rootView) {
     int id;
     missingId: {
     id = ViewIds2.row_title;
     TextView titleText = ViewBindings.findChildViewById(rootView, id);
     if (titleText == null) {
       break missingId;
     }

     id = ViewIds2.row_layout;
     LinearLayoutCompat rowLayout = ViewBindings.findChildViewById(rootView, id);
     if (rowLayout == null) {
       break missingId;
     }

     id = ViewIds2.row_value;
     TextView valueText = ViewBindings.findChildViewById(rootView, id);
     if (valueText == null) {
       break missingId;
     }

     id = ViewIds2.row_divider;
     View divider = ViewBindings.findChildViewById(rootView, id);
     if (divider == null) {
       break missingId;
     }

     // The root cast happens after all four lookups, so a root that is not a ConstraintLayout
     // throws ClassCastException only once its children were found.
     return new LinearRowBinding((ConstraintLayout) rootView, titleText, rowLayout, valueText, divider);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

  public static LinearRowBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

  /**
   * Inflates unattached and adds the view afterwards when asked, so parent must be non-null if
   * attachToParent is true.
   */
  public static LinearRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(ResourceIdsPrimary.linear_row, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}
