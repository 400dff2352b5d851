/*
 * Binds a layout whose LinearLayoutCompat root holds one TextView. inflate inflates it and
 * optionally adds it to a parent, and bind then finds the text view or throws with its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TitleTextBinding implements ViewBinding {
   @NonNull
   private final LinearLayoutCompat rootView;

   @NonNull
   public final TextView titleText;

   private TitleTextBinding(@NonNull final LinearLayoutCompat rootView,
           @NonNull final TextView titleText) {
      this.rootView = rootView;
      this.titleText = titleText;
   }

   @Override
   @NonNull
   public LinearLayoutCompat getRoot() {
      return this.rootView;
   }

   @NonNull
   public static TitleTextBinding bind(@NonNull final View rootView) {
      int id = ViewIds2.titleText;
      TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if(titleText != null) {
         // The root is cast to LinearLayoutCompat only after the text view is found, so a wrong
         // root type raises ClassCastException rather than the missing-view error.
         return new TitleTextBinding((LinearLayoutCompat)rootView, titleText);
      }

      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   @CheckResult
   public static TitleTextBinding inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Inflated unattached so that bind receives the layout root itself; addView attaches it when
      // requested, which needs a non-null parent.
      final View root = inflater.inflate(ResourceIdsPrimary.titleText, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
