/*
 * Holds typed references to a row layout's divider, icons and caption. inflate inflates the
 * layout, optionally adds it to the parent, then hands the root to bind. bind finds each child in
 * order and throws on the first missing one. There is no overload without a parent and attach
 * flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class IconRowBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Kept as a plain View because bind applies no cast to it, so a view of any class with this ID
    * is accepted.
    */
   @NonNull
   public final View divider;

   @NonNull
   public final ImageView centerIcon;

   @NonNull
   public final ImageView leadingIcon;

   @NonNull
   public final ImageView trailingIcon;

   @NonNull
   public final TextView caption;

   /**
    * leadingIcon, centerIcon and trailingIcon are all ImageView, so their positional order here
    * and in bind is the only thing keeping them apart.
    */
   private IconRowBinding(@NonNull final ConstraintLayout rootView, @NonNull final View divider,
           @NonNull final ImageView leadingIcon, @NonNull final ImageView centerIcon,
           @NonNull final ImageView trailingIcon, @NonNull final TextView caption) {
      this.rootView = rootView;
      this.divider = divider;
      this.leadingIcon = leadingIcon;
      this.centerIcon = centerIcon;
      this.trailingIcon = trailingIcon;
      this.caption = caption;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static IconRowBinding bind(@NonNull final View rootView) {
      int id = ViewIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if(divider != null) {
         id = ViewIds2.leadingIcon;
         ImageView leadingIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if(leadingIcon != null) {
            id = ViewIds2.centerIcon;
            ImageView centerIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if(centerIcon != null) {
               id = ViewIds2.trailingIcon;
               ImageView trailingIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if(trailingIcon != null) {
                  id = ViewIds2.caption;
                  TextView caption = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if(caption != null) {
                     return new IconRowBinding((ConstraintLayout)rootView, divider, leadingIcon, centerIcon, trailingIcon, caption);
                  }
               }
            }
         }
      }

      // Example: divider and leadingIcon are found but centerIcon is not. id is then
      // ViewIds2.centerIcon, so the exception names it and trailingIcon is never searched.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   @CheckResult
   public static IconRowBinding inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      final View root = inflater.inflate(ResourceIdsPrimary.iconRow, parent, false);
      if(attachToParent) {
         // parent must be non-null when attachToParent is true.
         parent.addView(root);
      }
      return bind(root);
   }
}
