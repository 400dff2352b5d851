/*
 * Binds a layout whose ConstraintLayout root holds a RecyclerView and a LoadingOverlayView.
 * inflate inflates it and optionally attaches it, and bind then fills both fields or throws naming
 * the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class RecyclerListBinding2 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Only the view reference is held; nothing here sets an adapter or layout manager on it.
    */
   @NonNull
   public final RecyclerView list;

   @NonNull
   public final LoadingOverlayView loadingOverlay;

   private RecyclerListBinding2(@NonNull final ConstraintLayout rootView,
           @NonNull final RecyclerView list, @NonNull final LoadingOverlayView loadingOverlay) {
      this.rootView = rootView;
      this.list = list;
      this.loadingOverlay = loadingOverlay;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static RecyclerListBinding2 bind(@NonNull final View rootView) {
      int id = ViewIds2.list;
      RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if(list != null) {
         // The overlay is searched only after the list is found, so when both are absent the error
         // names the list.
         id = ViewIds2.loadingOverlay;
         LoadingOverlayView loadingOverlay = (LoadingOverlayView)ViewBindings.findChildViewById(rootView, id);
         if(loadingOverlay != null) {
            return new RecyclerListBinding2((ConstraintLayout)rootView, list, loadingOverlay);
         }
      }

      // getResourceName turns the numeric ID into its package:type/entry resource name for the
      // message.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   @CheckResult
   public static RecyclerListBinding2 inflate(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      final View root = inflater.inflate(ResourceIdsPrimary.recyclerList2, parent, false);
      if(attachToParent) {
         // Requires a non-null parent when attachToParent is true.
         parent.addView(root);
      }
      return bind(root);
   }
}
