/*
 * Binds a form screen whose root is a LinearLayout. Its views are a ScrollView, a form
 * ConstraintLayout, a submit button, an options container, a title, an icon, and an app bar
 * wrapped by AppBarBinding2. bind locates seven children by id in order and fails on the first one
 * missing. The inflate overloads inflate the form layout and call bind on its root, so a returned
 * instance holds each looked-up view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ScrollFormBinding implements ViewBinding {
   /**
    * Root of the layout, cast from the view passed to bind and returned by getRoot. Unlike the
    * other references, it is private.
    */
   private final LinearLayout topScrollContainer;

   public final ConstraintLayout formLayout;

   public final Button submitButton;

   public final LinearLayoutCompat optionsLayout;

   public final TextView formTitle;

   public final ImageView formIcon;

   public final ScrollView scrollView;

   /**
    * Built by AppBarBinding2.bind from the view under the appBar id, once every plain view has
    * been found.
    */
   public final AppBarBinding2 appBar;

   private ScrollFormBinding(@NonNull LinearLayout topScrollContainer, @NonNull ConstraintLayout formLayout,
                             @NonNull Button submitButton, @NonNull LinearLayoutCompat optionsLayout,
                             @NonNull TextView formTitle,
                             @NonNull ImageView formIcon, @NonNull ScrollView scrollView,
                             @NonNull AppBarBinding2 appBar) {
      this.topScrollContainer = topScrollContainer;
      this.formLayout = formLayout;
      this.submitButton = submitButton;
      this.optionsLayout = optionsLayout;
      this.formTitle = formTitle;
      this.formIcon = formIcon;
      this.scrollView = scrollView;
      this.appBar = appBar;
   }

   /**
    * id changes before each search, so the thrown message names the first view not found. For
    * example, if scrollView is missing, five searches succeed, the sixth returns null, and the
    * exception carries the scroll view's resource name without appBar ever being searched.
    */
   @NonNull
   public static ScrollFormBinding bind(@NonNull View rootView) {
      int id = ViewIds2.formLayout;
      ConstraintLayout formLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (formLayout != null) {
         id = ViewIds2.submitButton;
         Button submitButton = (Button)ViewBindings.findChildViewById(rootView, id);
         if (submitButton != null) {
            id = ViewIds2.optionsLayout;
            LinearLayoutCompat optionsLayout = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout != null) {
               id = ViewIds2.formTitle;
               TextView formTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (formTitle != null) {
                  id = ViewIds2.formIcon;
                  ImageView formIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
                  if (formIcon != null) {
                     id = ViewIds2.scrollView;
                     ScrollView scrollView = (ScrollView)ViewBindings.findChildViewById(rootView, id);
                     if (scrollView != null) {
                        id = ViewIds2.appBar;
                        View appBarView = ViewBindings.findChildViewById(rootView, id);
                        if (appBarView != null) {
                           AppBarBinding2 appBar = AppBarBinding2.bind(appBarView);
                           // The root is cast to LinearLayout only at this point. A root of
                           // another type throws ClassCastException after all seven lookups
                           // succeed.
                           return
                                   new ScrollFormBinding((LinearLayout)rootView, formLayout, submitButton,
                                           optionsLayout, formTitle, formIcon, scrollView, appBar);
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
      // Null parent and no attaching, so the inflated root has no parent layout parameters.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                           boolean attachToParent) {
      // attachToRoot is false so the returned view is the layout root rather than the parent.
      // attachToParent true requires a non-null parent for addView.
      View root = inflater.inflate(ResourceIdsPrimary.scrollform, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.topScrollContainer;
   }
}
