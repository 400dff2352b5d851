/*
 * Holds typed references to the views of one inflated panel layout: a message text, an action
 * button, a progress bar and a nested app bar binding. bind looks up each required child of a
 * given root by id and throws if any is absent. The two inflate methods inflate the panel layout,
 * attach it if asked, and then hand the root to bind. The root LinearLayout is stored twice: as
 * the private root returned by getRoot and as the public buttonLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ActionPanelBinding implements ViewBinding {
   /**
    * Same object as buttonLayout, since bind passes the cast root view for both.
    */
   private final LinearLayout rootLayout;

   public final TextView messageText;

   public final Button actionButton;

   public final LinearLayout buttonLayout;

   public final ProgressBar progressBar;

   public final AppBarBinding2 appBar;

   private ActionPanelBinding(@NonNull LinearLayout rootLayout, @NonNull TextView messageText,
                              @NonNull Button actionButton, @NonNull LinearLayout buttonLayout,
                              @NonNull ProgressBar progressBar,
                              @NonNull AppBarBinding2 appBar) {
      this.rootLayout = rootLayout;
      this.messageText = messageText;
      this.actionButton = actionButton;
      this.buttonLayout = buttonLayout;
      this.progressBar = progressBar;
      this.appBar = appBar;
   }

   /**
    * Lookups run in a fixed order, and id is reassigned before each one. When a search returns
    * null, the nested checks fall through with id still naming that view. For example, if the
    * message text is present but the action button is not, the exception names the action button's
    * resource. The root itself must be a LinearLayout, or the cast throws ClassCastException.
    */
   @NonNull
   public static ActionPanelBinding bind(@NonNull View rootView) {
      int id = ViewIds2.messageText;
      TextView messageText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (messageText != null) {
         id = ViewIds2.actionButton;
         Button actionButton = (Button)ViewBindings.findChildViewById(rootView, id);
         if (actionButton != null) {
            LinearLayout buttonLayout = (LinearLayout)rootView;
            id = ViewIds2.progressBar;
            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
               id = ViewIds2.appBar;
               View appBarView = ViewBindings.findChildViewById(rootView, id);
               if (appBarView != null) {
                  AppBarBinding2 appBar = AppBarBinding2.bind(appBarView);
                  return new ActionPanelBinding(buttonLayout, messageText, actionButton, buttonLayout, progressBar,
                          appBar);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ActionPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
      // attachToRoot is false so inflate returns the new layout root, which bind needs, while a
      // non-null parent still supplies layout parameters. When attachToParent is true, parent must
      // be non-null or addView throws.
      View root = inflater.inflate(ResourceIdsPrimary.actionpanel, parent, false);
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
