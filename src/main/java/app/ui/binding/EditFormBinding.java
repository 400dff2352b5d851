/*
 * Collects the edit form layout's views into final fields so callers can reach them directly.
 * inflateAttach, or inflate with no parent, inflates the layout and hands its root to bind. bind
 * looks up each required child in a fixed order and throws on the first one missing. The toolbar
 * view is wrapped by AppBarBinding2.bind within the same call, and instances come only from bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

public final class EditFormBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final ConstraintLayout firstContainer;

   @NonNull
   public final AsterEditText firstInput;

   @NonNull
   public final TextView firstLabel;

   @NonNull
   public final LoadingOverlayView loadingOverlay;

   @NonNull
   public final ConstraintLayout secondContainer;

   @NonNull
   public final AsterEditText secondInput;

   @NonNull
   public final ConstraintLayout thirdContainer;

   @NonNull
   public final TextView thirdLabel;

   @NonNull
   public final ImageButton actionButton;

   @NonNull
   public final SwitchCompat toggle;

   @NonNull
   public final AsterEditText thirdInput;

   @NonNull
   public final AppBarBinding2 toolbar;

   /**
    * Parameter order mirrors the lookups in bind, not the field order. There are three
    * AsterEditText, three ConstraintLayout and two TextView parameters, so swapping same-typed
    * arguments compiles yet binds the wrong views.
    */
   private EditFormBinding(@NonNull final ConstraintLayout rootView,
           @NonNull final AsterEditText firstInput, @NonNull final TextView firstLabel,
           @NonNull final AsterEditText secondInput,
           @NonNull final LoadingOverlayView loadingOverlay,
           @NonNull final ConstraintLayout firstContainer,
           @NonNull final ConstraintLayout secondContainer,
           @NonNull final ImageButton actionButton, @NonNull final AsterEditText thirdInput,
           @NonNull final ConstraintLayout thirdContainer, @NonNull final TextView thirdLabel,
           @NonNull final SwitchCompat toggle, @NonNull final AppBarBinding2 toolbar) {
      this.rootView = rootView;
      this.firstInput = firstInput;
      this.firstLabel = firstLabel;
      this.secondInput = secondInput;
      this.loadingOverlay = loadingOverlay;
      this.firstContainer = firstContainer;
      this.secondContainer = secondContainer;
      this.actionButton = actionButton;
      this.thirdInput = thirdInput;
      this.thirdContainer = thirdContainer;
      this.thirdLabel = thirdLabel;
      this.toggle = toggle;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static EditFormBinding bind(@NonNull final View rootView) {
      // Each step stores its ID in id before searching, so a null result leaves the failing ID in
      // place for the message at the end of bind.
      int id = ViewIds2.firstInput;
      AsterEditText firstInput = (AsterEditText)ViewBindings.findChildViewById(rootView, id);
      if(firstInput != null) {
         id = ViewIds2.firstLabel;
         TextView firstLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
         if(firstLabel != null) {
            id = ViewIds2.secondInput;
            AsterEditText secondInput = (AsterEditText)ViewBindings.findChildViewById(rootView, id);
            if(secondInput != null) {
               // The overlay is found under formLoadingOverlay, so the field name and the ID named
               // in a missing-view error differ.
               id = ViewIds2.formLoadingOverlay;
               LoadingOverlayView loadingOverlay = (LoadingOverlayView)ViewBindings.findChildViewById(rootView, id);
               if(loadingOverlay != null) {
                  id = ViewIds2.firstContainer;
                  ConstraintLayout firstContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                  if(firstContainer != null) {
                     id = ViewIds2.secondContainer;
                     ConstraintLayout secondContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                     if(secondContainer != null) {
                        id = ViewIds2.actionButton;
                        // This view is cast to ImageButton, so a view with this ID but another
                        // class raises ClassCastException rather than the missing-view error.
                        ImageButton actionButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                        if(actionButton != null) {
                           id = ViewIds2.thirdInput;
                           AsterEditText thirdInput = (AsterEditText)ViewBindings.findChildViewById(rootView, id);
                           if(thirdInput != null) {
                              id = ViewIds2.thirdContainer;
                              ConstraintLayout thirdContainer = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                              if(thirdContainer != null) {
                                 id = ViewIds2.thirdLabel;
                                 TextView thirdLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if(thirdLabel != null) {
                                    id = ViewIds2.toggle;
                                    SwitchCompat toggle = (SwitchCompat)ViewBindings.findChildViewById(rootView, id);
                                    if(toggle != null) {
                                       id = ViewIds2.toolbar;
                                       View view = ViewBindings.findChildViewById(rootView, id);
                                       if(view != null) {
                                          // toolbar wraps the found view in a AppBarBinding2, so
                                          // the toolbar's own children are reached through that
                                          // binding.
                                          AppBarBinding2 toolbar = AppBarBinding2.bind(view);
                                          // Reached only when all twelve lookups, toolbar
                                          // included, return a view. The root is cast to
                                          // ConstraintLayout only at this point.
                                          return new EditFormBinding((ConstraintLayout)rootView, firstInput, firstLabel, secondInput, loadingOverlay, firstContainer, secondContainer, actionButton, thirdInput, thirdContainer, thirdLabel, toggle, toolbar);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Worked case: firstInput, firstLabel and secondInput are found but formLoadingOverlay is
      // not. id still equals ViewIds2.formLoadingOverlay, and its resource name ends the message.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   @CheckResult
   public static EditFormBinding inflate(@NonNull final LayoutInflater inflater) {
      // With no parent, the root gets no layout params from a parent and is not attached; the
      // caller places getRoot itself.
      return inflateAttach(inflater, null, false);
   }

   @NonNull
   @CheckResult
   public static EditFormBinding inflateAttach(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // Inflates without attaching so that the result is the layout's own root, which bind casts;
      // attaching happens separately below.
      final View root = inflater.inflate(ResourceIdsPrimary.editForm, parent, false);
      if(attachToParent) {
         // parent must be non-null when attachToParent is true, or this throws
         // NullPointerException.
         parent.addView(root);
      }
      // bind runs on every inflation, so a layout lacking a required ID fails inside inflate or
      // inflateAttach.
      return bind(root);
   }
}
