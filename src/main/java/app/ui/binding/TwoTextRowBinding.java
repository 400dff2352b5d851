/*
 * Binds a row layout with a LinearLayout root, two texts and an image. bind finds three children
 * by id and throws, naming the first absent one. The inflate overloads inflate the row layout and
 * pass its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TwoTextRowBinding implements ViewBinding {
   private final LinearLayout rootLayout;

   /**
    * Looked up under the labelText id.
    */
   public final TextView noteTitle;

   public final TextView valueText;

   /**
    * Holds an ImageView found under the rowIcon id.
    */
   public final ImageView subtitleText;

   private TwoTextRowBinding(@NonNull LinearLayout rootLayout, @NonNull TextView noteTitle,
                             @NonNull TextView valueText, @NonNull ImageView subtitleText) {
      this.rootLayout = rootLayout;
      this.noteTitle = noteTitle;
      this.valueText = valueText;
      this.subtitleText = subtitleText;
   }

   /**
    * id tracks the current search. If the labelText and valueText views exist but rowIcon does
    * not, id is left at rowIcon and the message names that resource. The LinearLayout cast of the
    * root happens only once all three views are found.
    */
   @NonNull
   public static TwoTextRowBinding bind(@NonNull View rootView) {
      int id = ViewIds2.labelText;
      TextView noteTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (noteTitle != null) {
         id = ViewIds2.valueText;
         TextView valueText = (TextView)ViewBindings.findChildViewById(rootView, id);
         if (valueText != null) {
            id = ViewIds2.rowIcon;
            ImageView subtitleText = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
               return new TwoTextRowBinding((LinearLayout)rootView, noteTitle, valueText, subtitleText);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static TwoTextRowBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static TwoTextRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
      // attachToRoot is false so inflate returns the row root for bind. A true attachToParent then
      // needs a non-null parent.
      View root = inflater.inflate(ResourceIdsPrimary.two_text_row, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootLayout;
   }
}
