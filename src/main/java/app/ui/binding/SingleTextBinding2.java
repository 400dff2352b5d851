/*
 * Wraps a layout whose root is itself a single TextView, exposing it both as the root and as
 * textView with no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;


public final class SingleTextBinding2 implements ViewBinding {
   private final TextView rootView;

   public final TextView textView;

   private SingleTextBinding2(@NonNull TextView rootView, @NonNull TextView textView) {
      this.rootView = rootView;
      this.textView = textView;
   }

   @NonNull
   public static SingleTextBinding2 bind(@NonNull View rootView) {
      // Gives a NullPointerException that names rootView for a null argument. Otherwise the root
      // must be a TextView, or the cast throws ClassCastException.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         TextView textView = (TextView)rootView;
         // The same TextView fills both fields.
         return new SingleTextBinding2(textView, textView);
      }
   }

   @NonNull
   public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
      // attachToRoot is false so bind receives the inflated TextView itself. attachToParent true
      // needs a non-null parent.
      View root = inflater.inflate(app.resources.R.layout.single_text_binding2, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public TextView getRoot() {
      return this.rootView;
   }
}
