/*
 * Wraps a screen made of two RecyclerViews, an icon, a loading overlay, a title, a subtitle, a
 * footer, an inner ConstraintLayout and a nested toolbar binding. bind checks nine child IDs in
 * order and builds the holder only when all of them succeed. The toolbar's nested binding is
 * created before the secondary list is searched. Any failed lookup throws an exception that names
 * the ID being searched. Unlike several sibling layouts, content here is a separate child, and the
 * root is cast only when the holder is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root layout. It is separate from content, which is a child found by ID.
 */
public final class RecyclerOverlayBinding implements ViewBinding {
   private final ConstraintLayout root;

   @NonNull
   public final ConstraintLayout content;

   @NonNull
   public final TextView footer;

   @NonNull
   public final ImageView icon;

   @NonNull
   public final LoadingOverlayView loadingOverlay;

   @NonNull
   public final RecyclerView list;

   @NonNull
   public final RecyclerView secondaryList;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final AppBarBinding2 toolbar;

   @NonNull
   public final TextView title;

   /**
    * The parameter order follows the lookup order in bind rather than the field declarations, so a
    * new parameter must be added to both.
    */
   private RecyclerOverlayBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView list, @NonNull ImageView icon, @NonNull LoadingOverlayView loadingOverlay, @NonNull TextView title, @NonNull ConstraintLayout content, @NonNull TextView subtitle, @NonNull TextView footer, @NonNull AppBarBinding2 toolbar, @NonNull RecyclerView secondaryList) {
      this.root = root;
      this.list = list;
      this.icon = icon;
      this.loadingOverlay = loadingOverlay;
      this.title = title;
      this.content = content;
      this.subtitle = subtitle;
      this.footer = footer;
      this.toolbar = toolbar;
      this.secondaryList = secondaryList;
   }

   @NonNull
   public static RecyclerOverlayBinding bind(@NonNull View rootView) {
      View view = rootView;
      // id tracks the lookup in progress. For example, if everything up to footer is found but the
      // toolbar is not, the message names toolbar.
      int id = ViewIds2.recycler_overlay_list;
      RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, ViewIds2.recycler_overlay_list);
      if (list != null) {
         id = ViewIds2.recycler_overlay_icon;
         ImageView icon = (ImageView)ViewBindings.findChildViewById(rootView, ViewIds2.recycler_overlay_icon);
         if (icon != null) {
            id = ViewIds2.loading_overlay;
            LoadingOverlayView loadingOverlay = (LoadingOverlayView)ViewBindings.findChildViewById(rootView, ViewIds2.loading_overlay);
            if (loadingOverlay != null) {
               id = ViewIds2.recycler_overlay_title;
               TextView title = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.recycler_overlay_title);
               if (title != null) {
                  id = ViewIds2.recycler_overlay_content;
                  // content is a child located by ID here, so the root and content are distinct
                  // views.
                  ConstraintLayout content = (ConstraintLayout)ViewBindings.findChildViewById(rootView, ViewIds2.recycler_overlay_content);
                  if (content != null) {
                     id = ViewIds2.recycler_overlay_subtitle;
                     TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.recycler_overlay_subtitle);
                     if (subtitle != null) {
                        id = ViewIds2.recycler_overlay_footer;
                        TextView footer = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.recycler_overlay_footer);
                        if (footer != null) {
                           id = ViewIds2.toolbar;
                           View toolbarView = ViewBindings.findChildViewById(rootView, ViewIds2.toolbar);
                           if (toolbarView != null) {
                              // The nested binding is built at this step, so it runs even when the
                              // secondary list that follows turns out to be missing.
                              AppBarBinding2 toolbar = AppBarBinding2.bind(toolbarView);
                              id = ViewIds2.recycler_overlay_secondary_list;
                              // The secondary list is the last requirement. Its absence throws
                              // even though the toolbar has already been bound.
                              RecyclerView secondaryList = (RecyclerView)ViewBindings.findChildViewById(rootView, ViewIds2.recycler_overlay_secondary_list);
                              if (secondaryList != null) {
                                 // The root is cast to ConstraintLayout only here, after all nine
                                 // lookups, so a wrong root type fails with ClassCastException
                                 // rather than a missing-view message.
                                 return new RecyclerOverlayBinding((ConstraintLayout)view, list, icon, loadingOverlay, title, content, subtitle, footer, toolbar, secondaryList);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // A required child view is missing
      String resourceName = view.getResources().getResourceName(id);
      // The message includes the resource name of the first ID that could not be found.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static RecyclerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and leaves the view unattached.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static RecyclerOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached, and attaches when asked, which needs a non-null parent.
      View view = inflater.inflate(ResourceIdsPrimary.recycler_overlay, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return root;
   }
}
