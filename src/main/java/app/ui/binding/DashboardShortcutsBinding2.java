/*
 * Binds the dashboard shortcuts layout. inflateAttach, or inflate with no parent, inflates the
 * layout and hands its root to bind. bind collects the required children and builds nested
 * bindings for the header and toolbar as it goes. A missing child stops bind with an exception
 * naming that child's ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.dashboardshortcuts.selection.DashboardShortcutsSelectionView;

public final class DashboardShortcutsBinding2 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final CoordinatorBinding header;

   /**
    * This field is not looked up: bind sets it to the root itself, so container and getRoot return
    * the same object.
    */
   @NonNull
   public final ConstraintLayout container;

   @NonNull
   public final DashboardShortcutsSelectionView shortcutsSelection;

   @NonNull
   public final TextView titleText;

   @NonNull
   public final AppBarBinding2 toolbar;

   private DashboardShortcutsBinding2(@NonNull final ConstraintLayout rootView,
           @NonNull final CoordinatorBinding header, @NonNull final TextView titleText,
           @NonNull final ConstraintLayout container,
           @NonNull final DashboardShortcutsSelectionView shortcutsSelection,
           @NonNull final AppBarBinding2 toolbar) {
      this.rootView = rootView;
      this.header = header;
      this.titleText = titleText;
      this.container = container;
      this.shortcutsSelection = shortcutsSelection;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DashboardShortcutsBinding2 bind(@NonNull final View rootView) {
      int id = ViewIds2.header;
      View view = ViewBindings.findChildViewById(rootView, id);
      if(view != null) {
         // CoordinatorBinding.bind runs before the remaining lookups, so an error inside the
         // header's own binding is raised ahead of any missing title or selection here.
         CoordinatorBinding header = CoordinatorBinding.bind(view);
         // The title is found under the shortcutsTitle ID, and that is the name a missing-view
         // message would show.
         id = ViewIds2.shortcutsTitle;
         TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
         if(titleText != null) {
            ConstraintLayout container = (ConstraintLayout)rootView;
            id = ViewIds2.shortcutsSelection;
            DashboardShortcutsSelectionView shortcutsSelection = (DashboardShortcutsSelectionView)ViewBindings.findChildViewById(rootView, id);
            if(shortcutsSelection != null) {
               id = ViewIds2.toolbar;
               view = ViewBindings.findChildViewById(rootView, id);
               if(view != null) {
                  // The toolbar field holds a AppBarBinding2 built over the found view, not the
                  // view itself.
                  AppBarBinding2 toolbar = AppBarBinding2.bind(view);
                  return new DashboardShortcutsBinding2((ConstraintLayout)rootView, header, titleText, container, shortcutsSelection, toolbar);
               }
            }
         }
      }

      // Example: the header and title are found but the selection view is not. id is then still
      // ViewIds2.shortcutsSelection when its resource name is resolved for the message.
      final String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   @CheckResult
   public static DashboardShortcutsBinding2 inflate(@NonNull final LayoutInflater inflater) {
      return inflateAttach(inflater, null, false);
   }

   @NonNull
   @CheckResult
   public static DashboardShortcutsBinding2 inflateAttach(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // The parent only supplies layout params here. The root is added by addView below when
      // attachToParent is true, and a null parent with true fails there.
      final View root = inflater.inflate(ResourceIdsPrimary.dashboardShortcuts2, parent, false);
      if(attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }
}
