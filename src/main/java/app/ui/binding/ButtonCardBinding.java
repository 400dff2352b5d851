/*
 * Wraps a card layout in a holder that exposes a label, an icon, an action button, an inner
 * ConstraintLayout and a nested toolbar binding. bind resolves these five children by ID in a
 * fixed order, and the first one missing stops the chain and causes an exception that names its
 * ID. The root is cast to LinearLayout only when the holder is built. Here content is a separate
 * child found by ID, not the root.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonCardBinding implements ViewBinding {
   private final LinearLayout root;

   @NonNull
   public final AppCompatButton actionButton;

   @NonNull
   public final ConstraintLayout content;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final TextView label;

   @NonNull
   public final AppBarBinding2 toolbar;

   private ButtonCardBinding(@NonNull LinearLayout root, @NonNull TextView label, @NonNull ImageView icon, @NonNull AppCompatButton actionButton, @NonNull ConstraintLayout content, @NonNull AppBarBinding2 toolbar) {
      this.root = root;
      this.label = label;
      this.icon = icon;
      this.actionButton = actionButton;
      this.content = content;
      this.toolbar = toolbar;
   }

   @NonNull
   public static ButtonCardBinding bind(@NonNull View rootView) {
      // Alias for the root that is used for both the final cast and the resource lookup in the
      // error path.
      View view = rootView;
      // The lookup order sets which ID is reported: for example, with both icon and content
      // missing, only the icon's ID appears in the message because the chain stops there.
      int id = ViewIds2.button_card_label;
      TextView label = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.button_card_label);
      if (label != null) {
         id = ViewIds2.button_card_icon;
         ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, ViewIds2.button_card_icon);
         if (icon != null) {
            id = ViewIds2.button_card_action_button;
            AppCompatButton actionButton = (AppCompatButton)ViewBindings.findChildViewById(rootView, ViewIds2.button_card_action_button);
            if (actionButton != null) {
               id = ViewIds2.button_card_content;
               ConstraintLayout content = (ConstraintLayout)ViewBindings.findChildViewById(rootView, ViewIds2.button_card_content);
               if (content != null) {
                  id = ViewIds2.toolbar;
                  // Finds the toolbar view, which must be present before the nested binding can be
                  // made from it.
                  View toolbarView = ViewBindings.findChildViewById(rootView, ViewIds2.toolbar);
                  if (toolbarView != null) {
                     AppBarBinding2 toolbar = AppBarBinding2.bind(toolbarView);
                     // The LinearLayout cast happens only here, after all five lookups succeed, so
                     // a root of the wrong type gives ClassCastException rather than a
                     // missing-view error.
                     return new ButtonCardBinding((LinearLayout)view, label, icon, actionButton, content, toolbar);
                  }
               }
            }
         }
      }

      // A required child view is missing
      String resourceName = view.getResources().getResourceName(id);
      // The resource name of the first missing ID becomes part of the exception message.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attachment.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached, and attaches only when asked, which needs a non-null parent.
      View view = inflater.inflate(ResourceIdsPrimary.button_card, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
