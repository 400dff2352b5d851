/*
 * Wraps a list screen layout: content and header containers, a RecyclerView, a hero image, empty
 * and error texts, a loading overlay, an app bar container, and a nested DetailsBinding2 for a
 * details card. bind resolves each of nine ids under the root in order and throws naming the first
 * id it cannot find. inflate inflates the list screen layout and passes the root to bind. The root
 * ConstraintLayout is held twice: privately for getRoot and publicly as containerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ListScreenBinding6 implements ViewBinding {
   private final ConstraintLayout rootLayout;

   public final ConstraintLayout contentLayout;

   /**
    * Same instance as rootLayout. It is the root view itself, not a child found by id.
    */
   public final ConstraintLayout containerLayout;

   public final LinearLayoutCompat headerLayout;

   public final RecyclerView itemsList;

   public final ImageView heroImage;

   /**
    * A nested binding built by DetailsBinding2.bind from the view under the detailsCard id.
    */
   public final DetailsBinding2 detailsCard;

   public final TextView emptyText;

   public final TextView errorText;

   public final LoadingOverlayView loadingOverlay;

   /**
    * The app bar is kept here as a plain ConstraintLayout, with no nested binding over it.
    */
   public final ConstraintLayout appBar;

   private ListScreenBinding6(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout,
                              @NonNull ConstraintLayout containerLayout, @NonNull LinearLayoutCompat headerLayout,
                              @NonNull RecyclerView itemsList, @NonNull ImageView heroImage,
                              @NonNull DetailsBinding2 detailsCard, @NonNull TextView emptyText,
                              @NonNull TextView errorText, @NonNull LoadingOverlayView loadingOverlay,
                              @NonNull ConstraintLayout appBar) {
      this.rootLayout = rootLayout;
      this.contentLayout = contentLayout;
      this.containerLayout = containerLayout;
      this.headerLayout = headerLayout;
      this.itemsList = itemsList;
      this.heroImage = heroImage;
      this.detailsCard = detailsCard;
      this.emptyText = emptyText;
      this.errorText = errorText;
      this.loadingOverlay = loadingOverlay;
      this.appBar = appBar;
   }

   /**
    * id is set before every search, so when a null result ends the chain, the message names that
    * id. If only errorText is missing, the first six searches succeed, the seventh returns null,
    * and the exception names the error text's resource.
    */
   @NonNull
   public static ListScreenBinding6 bind(@NonNull View rootView) {
      int id = ViewIds2.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
      if (contentLayout != null) {
         // The root is cast as soon as contentLayout is found. A root of another type throws
         // ClassCastException before headerLayout is looked up.
         ConstraintLayout containerLayout = (ConstraintLayout)rootView;
         id = ViewIds2.headerLayout;
         LinearLayoutCompat headerLayout = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
         if (headerLayout != null) {
            id = ViewIds2.itemsList;
            RecyclerView itemsList = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
            if (itemsList != null) {
               id = ViewIds2.heroImage;
               ImageView heroImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
               if (heroImage != null) {
                  id = ViewIds2.detailsCard;
                  View detailsCardView = ViewBindings.findChildViewById(rootView, id);
                  if (detailsCardView != null) {
                     // DetailsBinding2.bind runs here, before the last three lookups. The details
                     // card is therefore bound even on a call that later throws for a missing
                     // view.
                     DetailsBinding2 detailsCard = DetailsBinding2.bind(detailsCardView);
                     id = ViewIds2.emptyText;
                     TextView emptyText = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (emptyText != null) {
                        id = ViewIds2.errorText;
                        TextView errorText = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (errorText != null) {
                           id = ViewIds2.loadingOverlay;
                           LoadingOverlayView loadingOverlay =
                                   (LoadingOverlayView)ViewBindings.findChildViewById(rootView, id);
                           if (loadingOverlay != null) {
                              id = ViewIds2.appBar;
                              ConstraintLayout appBar = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                              if (appBar != null) {
                                 // containerLayout fills both the root slot and the public
                                 // container field.
                                 return
                                         new ListScreenBinding6(containerLayout, contentLayout, containerLayout,
                                                 headerLayout, itemsList, heroImage, detailsCard, emptyText,
                                                 errorText, loadingOverlay, appBar);
                              }
                           }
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

   /**
    * Passes a null parent and no attaching, so the root stays detached without parent layout
    * parameters.
    */
   @NonNull
   public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ListScreenBinding6 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
      // attachToRoot is false so the returned view is the layout root handed to bind.
      // attachToParent true then requires a non-null parent for addView.
      View root = inflater.inflate(ResourceIdsPrimary.listscreen2, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootLayout;
   }
}
