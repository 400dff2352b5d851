/*
 * Wraps a list screen that has a nested card binding, a loading overlay, an actions row, a
 * RecyclerView and a nested toolbar binding. bind resolves these in order and builds the nested
 * FabMenuBinding as soon as the card view is found, before the other lookups run. A failed lookup
 * throws an exception naming the ID that was being searched. The root ConstraintLayout is stored
 * both as root and as content. The inflate overloads inflate the layout and delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludeListBinding implements ViewBinding {
   @NonNull
   public final LinearLayoutCompat actions;

   @NonNull
   public final FabMenuBinding card;

   @NonNull
   public final ConstraintLayout content;

   @NonNull
   public final LoadingOverlayView loadingOverlay;

   @NonNull
   public final RecyclerView list;

   private final ConstraintLayout root;

   @NonNull
   public final AppBarBinding2 toolbar;

   private IncludeListBinding(@NonNull ConstraintLayout root, @NonNull FabMenuBinding card, @NonNull LoadingOverlayView loadingOverlay, @NonNull LinearLayoutCompat actions, @NonNull ConstraintLayout content, @NonNull RecyclerView list, @NonNull AppBarBinding2 toolbar) {
      this.root = root;
      this.card = card;
      this.loadingOverlay = loadingOverlay;
      this.actions = actions;
      this.content = content;
      this.list = list;
      this.toolbar = toolbar;
   }

   @NonNull
   public static IncludeListBinding bind(@NonNull View rootView) {
      int id = ViewIds2.include_list_card;
      // The card is an included layout. It is located as a plain View and then bound by its own
      // binding class.
      View cardView = ViewBindings.findChildViewById(rootView, ViewIds2.include_list_card);
      if (cardView != null) {
         // The nested bind runs before the remaining lookups, so it does its work even if a later
         // child here turns out to be missing.
         FabMenuBinding card = FabMenuBinding.bind(cardView);
         id = ViewIds2.loading_overlay;
         LoadingOverlayView loadingOverlay = (LoadingOverlayView)ViewBindings.findChildViewById(rootView, ViewIds2.loading_overlay);
         if (loadingOverlay != null) {
            id = ViewIds2.include_list_actions;
            LinearLayoutCompat actions = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, ViewIds2.include_list_actions);
            if (actions != null) {
               // content is the root itself. It is cast only after card, loadingOverlay and
               // actions are found, so those are reported before the root's type is checked.
               ConstraintLayout content = (ConstraintLayout)rootView;
               id = ViewIds2.include_list_list;
               RecyclerView list = (RecyclerView)ViewBindings.findChildViewById(rootView, ViewIds2.include_list_list);
               if (list != null) {
                  id = ViewIds2.toolbar;
                  View toolbarView = ViewBindings.findChildViewById(rootView, ViewIds2.toolbar);
                  if (toolbarView != null) {
                     AppBarBinding2 toolbar = AppBarBinding2.bind(toolbarView);
                     // content is passed for both root and content, so the two fields hold the
                     // same instance.
                     return new IncludeListBinding(content, card, loadingOverlay, actions, content, list, toolbar);
                  }
               }
            }
         }
      }

      // A required child view is missing
      String resourceName = rootView.getResources().getResourceName(id);
      // The resource name of the last ID tried, which is the first one missing, goes into the
      // message.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static IncludeListBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and no attachment.
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static IncludeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached, and attaches by hand on request, so parent must be non-null when
      // attachToParent is true.
      View view = inflater.inflate(ResourceIdsPrimary.include_list, parent, false);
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
