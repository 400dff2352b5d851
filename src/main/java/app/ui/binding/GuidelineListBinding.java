/*
 * Wraps a list screen made of a guideline, an icon, a RecyclerView, a title and a subtitle in a
 * holder with non-null fields. bind casts the root to ConstraintLayout first, then resolves five
 * children in order. The first child that is missing causes an exception naming its ID. The root
 * is exposed both through getRoot and as content, and both refer to the same object. Only the
 * three-argument inflate overload is provided.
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

public final class GuidelineListBinding implements ViewBinding {
   private final ConstraintLayout root;

   @NonNull
   public final ConstraintLayout content;

   @NonNull
   public final Guideline guideline;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final RecyclerView list;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final TextView title;

   private GuidelineListBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content, @NonNull Guideline guideline, @NonNull ImageView icon, @NonNull RecyclerView list, @NonNull TextView title, @NonNull TextView subtitle) {
      this.root = root;
      this.content = content;
      this.guideline = guideline;
      this.icon = icon;
      this.list = list;
      this.title = title;
      this.subtitle = subtitle;
   }

   @NonNull
   public static GuidelineListBinding bind(@NonNull View rootView) {
      // The cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
      // immediately with ClassCastException, and the same reference is reused for the error
      // message.
      ConstraintLayout content = (ConstraintLayout)rootView;
      // id follows the current lookup. For example, if guideline, icon and list are found but
      // title is not, the thrown message names guideline_list_title.
      int id = ViewIds2.guideline_list_guideline;
      Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, ViewIds2.guideline_list_guideline);
      if (guideline != null) {
         id = ViewIds2.guideline_list_icon;
         ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, ViewIds2.guideline_list_icon);
         if (icon != null) {
            id = ViewIds2.guideline_list_list;
            // The RecyclerView is only located here. Its adapter and layout manager are not set by
            // this binding.
            RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, ViewIds2.guideline_list_list);
            if (list != null) {
               id = ViewIds2.guideline_list_title;
               TextView title = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.guideline_list_title);
               if (title != null) {
                  id = ViewIds2.guideline_list_subtitle;
                  TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.guideline_list_subtitle);
                  if (subtitle != null) {
                     // rootView is cast again to fill root, and that yields the same instance that
                     // is passed as content.
                     return new GuidelineListBinding((ConstraintLayout)rootView, content, guideline, icon, list, title, subtitle);
                  }
               }
            }
         }
      }

      // A required child view is missing
      String resourceName = content.getResources().getResourceName(id);
      // Throws rather than returning null, so a caller never receives a holder with an absent
      // child.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static GuidelineListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached, and attaches only when attachToParent is true, which requires a
      // non-null parent.
      View view = inflater.inflate(ResourceIdsPrimary.guideline_list, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return root;
   }
}
