/*
 * Wraps an inflated form layout in a holder that exposes a label, an edit field, a hint, a loading
 * overlay, a submit button and a nested toolbar binding as non-null fields. Both inflate overloads
 * inflate the layout and then hand the root to bind. bind looks up each child by ID in a fixed
 * order and builds the holder only if every lookup succeeds. If any lookup fails, it throws an
 * exception that names the missing view. The root LinearLayout is also exposed as form, so both
 * fields refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AsterInputBinding implements ViewBinding {
   @NonNull
   public final LinearLayout form;

   @NonNull
   public final TextView hint;

   @NonNull
   public final AsterEditText input;

   @NonNull
   public final TextView label;

   @NonNull
   public final LoadingOverlayView loadingOverlay;

   /**
    * Holds the same LinearLayout instance as form, because bind passes the root view for both
    * arguments.
    */
   private final LinearLayout root;

   @NonNull
   public final Button submitButton;

   @NonNull
   public final AppBarBinding2 toolbar;

   /**
    * Private, so bind is the only way to get an instance, and it calls this only after every
    * lookup has returned a non-null view.
    */
   private AsterInputBinding(@NonNull LinearLayout root, @NonNull LinearLayout form, @NonNull TextView label, @NonNull AsterEditText input, @NonNull TextView hint, @NonNull LoadingOverlayView loadingOverlay, @NonNull Button submitButton, @NonNull AppBarBinding2 toolbar) {
      this.root = root;
      this.form = form;
      this.label = label;
      this.input = input;
      this.hint = hint;
      this.loadingOverlay = loadingOverlay;
      this.submitButton = submitButton;
      this.toolbar = toolbar;
   }

   @NonNull
   public static AsterInputBinding bind(@NonNull View rootView) {
      // The cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view message.
      LinearLayout form = (LinearLayout)rootView;
      // id always holds the ID of the lookup in progress. For example, if label and input are
      // found but hint is not, control falls out of the nested ifs with id set to
      // aster_input_hint, and the exception names that view.
      int id = ViewIds2.aster_input_label;
      TextView label = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.aster_input_label);
      if (label != null) {
         id = ViewIds2.aster_input_input;
         AsterEditText input = (AsterEditText)ViewBindings.findChildViewById(rootView, ViewIds2.aster_input_input);
         if (input != null) {
            id = ViewIds2.aster_input_hint;
            TextView hint = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.aster_input_hint);
            if (hint != null) {
               id = ViewIds2.loading_overlay;
               LoadingOverlayView loadingOverlay = (LoadingOverlayView)ViewBindings.findChildViewById(rootView, ViewIds2.loading_overlay);
               if (loadingOverlay != null) {
                  id = ViewIds2.aster_input_submit_button;
                  Button submitButton = (Button)ViewBindings.findChildViewById(rootView, ViewIds2.aster_input_submit_button);
                  if (submitButton != null) {
                     id = ViewIds2.toolbar;
                     View toolbarView = ViewBindings.findChildViewById(rootView, ViewIds2.toolbar);
                     if (toolbarView != null) {
                        // The toolbar is a nested layout, so its own children are resolved by
                        // AppBarBinding2.bind on the found view rather than stored as a plain
                        // View.
                        AppBarBinding2 toolbar = AppBarBinding2.bind(toolbarView);
                        return new AsterInputBinding(form, form, label, input, hint, loadingOverlay, submitButton, toolbar);
                     }
                  }
               }
            }
         }
      }

      // A required child view is missing
      String resourceName = form.getResources().getResourceName(id);
      // getResourceName turns the numeric ID into its resource name for the message. The method
      // throws instead of returning null, so callers never see a partly filled holder.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static AsterInputBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and never attaches the view.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static AsterInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passes false so the inflater uses parent only for layout parameters. Attaching is done
      // separately below, which means parent must be non-null whenever attachToParent is true.
      View view = inflater.inflate(ResourceIdsPrimary.aster_input, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // bind runs after any attach, so a missing child throws even though the view may already be
      // in the parent.
      return bind(view);
   }

   @NonNull
   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
