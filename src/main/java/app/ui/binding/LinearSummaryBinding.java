/*
 * Wraps a summary row layout in a holder that exposes a title, a value, an inner row, a divider, a
 * caption and an amount. bind searches for the six children in a fixed order and throws, naming
 * the first missing ID, if any is absent. The root is cast to ConstraintLayout only when the
 * holder is built. The inflate overloads inflate the layout and hand the root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearSummaryBinding implements ViewBinding {
   @NonNull
   public final TextView amount;

   @NonNull
   public final TextView caption;

   /**
    * Typed as plain View, so any view kind with this ID satisfies the binding.
    */
   @NonNull
   public final View divider;

   @NonNull
   public final LinearLayoutCompat row;

   private final ConstraintLayout root;

   @NonNull
   public final TextView title;

   @NonNull
   public final TextView value;

   private LinearSummaryBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull TextView value, @NonNull LinearLayoutCompat row, @NonNull View divider, @NonNull TextView caption, @NonNull TextView amount) {
      this.root = root;
      this.title = title;
      this.value = value;
      this.row = row;
      this.divider = divider;
      this.caption = caption;
      this.amount = amount;
   }

   @NonNull
   public static LinearSummaryBinding bind(@NonNull View rootView) {
      // Lookup order runs from title through amount. For example, with both caption and amount
      // missing, only linear_summary_caption is reported because the chain stops at the first
      // failure.
      int id = ViewIds2.linear_summary_title;
      TextView title = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.linear_summary_title);
      if (title != null) {
         id = ViewIds2.linear_summary_value;
         TextView value = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.linear_summary_value);
         if (value != null) {
            id = ViewIds2.linear_summary_row;
            LinearLayoutCompat row = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, ViewIds2.linear_summary_row);
            if (row != null) {
               id = ViewIds2.linear_summary_divider;
               // No cast is applied here, so this lookup fails only when the ID is absent, never
               // because of the view's type.
               View divider = ViewBindings.findChildViewById(rootView, ViewIds2.linear_summary_divider);
               if (divider != null) {
                  id = ViewIds2.linear_summary_caption;
                  TextView caption = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.linear_summary_caption);
                  if (caption != null) {
                     id = ViewIds2.linear_summary_amount;
                     TextView amount = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.linear_summary_amount);
                     if (amount != null) {
                        // The root is cast only after all six children are found, so a wrong root
                        // type shows up as ClassCastException at this point.
                        return new LinearSummaryBinding((ConstraintLayout)rootView, title, value, row, divider, caption, amount);
                     }
                  }
               }
            }
         }
      }

      // A required child view is missing
      String resourceName = rootView.getResources().getResourceName(id);
      // The message uses the resource name of id, the lookup that failed.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static LinearSummaryBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attachment.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static LinearSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached, and attaches only on request, so parent must not be null when
      // attachToParent is true.
      View view = inflater.inflate(ResourceIdsPrimary.linear_summary, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // bind runs even after an attach, so a missing child throws with the view already in the
      // parent.
      return bind(view);
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return root;
   }
}
