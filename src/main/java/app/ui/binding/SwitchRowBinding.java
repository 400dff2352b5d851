/*
 * Wraps a row made of a switch and a text label in a holder with non-null fields. bind finds the
 * toggle first, then the label, and throws an exception naming whichever ID is missing first. Only
 * the three-argument inflate overload exists, and it delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
   private final ConstraintLayout root;

   @NonNull
   public final SwitchCompat toggle;

   @NonNull
   public final TextView label;

   /**
    * Private, so instances come only from bind, after both lookups have succeeded.
    */
   private SwitchRowBinding(@NonNull ConstraintLayout root, @NonNull SwitchCompat toggle, @NonNull TextView label) {
      this.root = root;
      this.toggle = toggle;
      this.label = label;
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return root;
   }

   @NonNull
   public static SwitchRowBinding bind(@NonNull View rootView) {
      // If the toggle is missing, id stays switch_row_toggle and the label is never searched.
      int id = ViewIds2.switch_row_toggle;
      SwitchCompat toggle = (SwitchCompat)ViewBindings.findChildViewById(rootView, ViewIds2.switch_row_toggle);
      if (toggle != null) {
         id = ViewIds2.switch_row_label;
         TextView label = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.switch_row_label);
         if (label != null) {
            // The root is cast only after both children are found, so a wrong root type raises
            // ClassCastException at this point.
            return new SwitchRowBinding((ConstraintLayout)rootView, toggle, label);
         }
      }

      // A required child view is missing
      String resourceName = rootView.getResources().getResourceName(id);
      // Throws with the resource name of the missing ID instead of returning a partial holder.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached, and adds the view to parent only when attachToParent is true, so
      // parent must then be non-null.
      View view = inflater.inflate(ResourceIdsPrimary.switch_row, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }
}
