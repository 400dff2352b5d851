/*
 * Binds a small layout whose LinearLayout root holds a label and an icon. inflate inflates it and
 * optionally adds it to a parent, and bind then finds both children or throws naming the first
 * absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class LabelIconBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final TextView label;

   private LabelIconBinding(@NonNull final LinearLayout rootView, @NonNull final TextView label,
           @NonNull final ImageView icon) {
      this.rootView = rootView;
      this.label = label;
      this.icon = icon;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static LabelIconBinding bind(@NonNull final View rootView) {
      int id = ViewIds2.label;
      TextView label = (TextView)ViewBindings.findChildViewById(rootView, id);
      if(label != null) {
         id = ViewIds2.icon;
         ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if(icon != null) {
            // The root must be a LinearLayout; this cast runs only once both children have been
            // found.
            return new LabelIconBinding((LinearLayout)rootView, label, icon);
         }
      }

      // If the label is missing, id is still ViewIds2.label, the icon is never searched, and the
      // message names the label.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   @CheckResult
   public static LabelIconBinding inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // attachToRoot is false, so the returned view is the layout root and the parent only
      // supplies layout params.
      final View root = inflater.inflate(ResourceIdsPrimary.labelIcon, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
