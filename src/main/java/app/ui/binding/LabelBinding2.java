/*
 * Wraps a layout made of a single TextView, which serves as both the root and labelText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIdsPrimary;

public final class LabelBinding2 implements ViewBinding {
   private LabelBinding2(TextView root, TextView labelText) {
     this.root = root;
     this.labelText = labelText;
   }

   @Override
   public TextView getRoot() {
     return root;
   }

   private final TextView root;

  public final TextView labelText;

  /**
   * An explicit null check takes the place of the child lookups other bindings use. A non-null
   * root that is not a TextView throws ClassCastException at the cast.
   */
  public static LabelBinding2 bind(View rootView) {
     if (rootView == null) {
       throw new NullPointerException("rootView");
     }

     TextView labelText = (TextView) rootView;

     return new LabelBinding2((TextView) rootView, labelText);
   }

  /**
   * This is the only inflate overload. The view is added to parent manually after inflation when
   * attachToParent is true, which needs a non-null parent.
   */
  public static LabelBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(ResourceIdsPrimary.label_item, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
}
