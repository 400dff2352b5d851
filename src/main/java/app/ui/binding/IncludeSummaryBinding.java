/*
 * Wraps a summary layout that has a nested progress binding, a header row and a RecyclerView. Only
 * bind is provided, so the caller must already have the view, for example from an include in a
 * larger layout. bind casts the root, binds the nested progress view, then finds the header and
 * the list. If any lookup fails, it throws an exception naming that ID. The root is stored both as
 * root and as content.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeSummaryBinding implements ViewBinding {
   @NonNull
   public final ConstraintLayout content;

   @NonNull
   public final LinearLayoutCompat header;

   @NonNull
   public final RecyclerView list;

   @NonNull
   public final ImageTextBinding2 progress;

   private final ConstraintLayout root;

   /**
    * bind passes the same root instance for both root and content.
    */
   private IncludeSummaryBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content, @NonNull ImageTextBinding2 progress, @NonNull LinearLayoutCompat header, @NonNull RecyclerView list) {
      this.root = root;
      this.content = content;
      this.progress = progress;
      this.header = header;
      this.list = list;
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return root;
   }

   @NonNull
   public static IncludeSummaryBinding bind(@NonNull View rootView) {
      // The cast precedes every lookup, so a non-ConstraintLayout root fails with
      // ClassCastException before any child is checked.
      ConstraintLayout content = (ConstraintLayout)rootView;
      int id = ViewIds2.include_summary_progress;
      View progressView = ViewBindings.findChildViewById(rootView, ViewIds2.include_summary_progress);
      if (progressView != null) {
         // The progress view is an included layout. Its children are resolved by
         // ImageTextBinding2.bind before header and list are searched.
         ImageTextBinding2 progress = ImageTextBinding2.bind(progressView);
         id = ViewIds2.include_summary_header;
         LinearLayoutCompat header = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, ViewIds2.include_summary_header);
         if (header != null) {
            id = ViewIds2.include_summary_list;
            RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, ViewIds2.include_summary_list);
            if (list != null) {
               return new IncludeSummaryBinding((ConstraintLayout)rootView, content, progress, header, list);
            }
         }
      }

      // A required child view is missing
      String resourceName = content.getResources().getResourceName(id);
      // id names the first missing child, for example include_summary_list when only the list is
      // absent.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
