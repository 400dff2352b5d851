/*
 * Wraps a layout with one button and a nested toolbar in a holder with non-null fields. bind looks
 * up the button, then the toolbar. If a lookup fails, it throws an exception naming the ID that
 * was being looked up. The inflate overloads inflate the layout and pass its root to bind. The
 * root LinearLayoutCompat is stored both as root and as buttonBar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding implements ViewBinding {
   @NonNull
   public final LinearLayoutCompat buttonBar;

   @NonNull
   public final Button button;

   private final LinearLayoutCompat root;

   @NonNull
   public final AppBarBinding2 toolbar;

   /**
    * bind passes the same root view as both root and buttonBar.
    */
   private ButtonBarBinding(@NonNull LinearLayoutCompat root, @NonNull Button button, @NonNull LinearLayoutCompat buttonBar, @NonNull AppBarBinding2 toolbar) {
      this.root = root;
      this.button = button;
      this.buttonBar = buttonBar;
      this.toolbar = toolbar;
   }

   @NonNull
   public static ButtonBarBinding bind(@NonNull View rootView) {
      int id = ViewIds2.button_bar_button;
      Button button = (Button)ViewBindings.findChildViewById(rootView, ViewIds2.button_bar_button);
      if (button != null) {
         // The root is cast only after the button is found, so a missing button is reported before
         // the root's type is checked.
         LinearLayoutCompat buttonBar = (LinearLayoutCompat)rootView;
         id = ViewIds2.toolbar;
         // Searches below rootView for the included toolbar. If it is absent, id still holds the
         // toolbar ID, and the exception names that view.
         View toolbarView = ViewBindings.findChildViewById(rootView, ViewIds2.toolbar);
         if (toolbarView != null) {
            AppBarBinding2 toolbar = AppBarBinding2.bind(toolbarView);
            return new ButtonBarBinding(buttonBar, button, buttonBar, toolbar);
         }
      }

      // A required child view is missing
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and leaves the view unattached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ButtonBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached. If attachToParent is true, the view is added by hand, so parent must
      // not be null in that case.
      View view = inflater.inflate(ResourceIdsPrimary.button_bar, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   @Override
   public LinearLayoutCompat getRoot() {
      return root;
   }
}
