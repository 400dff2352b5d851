/*
 * Gives typed access to a screen with two RecyclerViews, a header image, a loading overlay view,
 * three texts, a content container, and an app bar bound through AppBarBinding2. bind searches for
 * nine children beneath the root by id, in order, and throws on the first one it cannot find. Both
 * inflate overloads inflate the dual list layout and delegate to bind, so every view that was
 * looked up is non-null in a returned instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class DualListBinding implements ViewBinding {
   /**
    * The view passed to bind, cast to ConstraintLayout. It is what getRoot returns.
    */
   private final ConstraintLayout rootLayout;

   public final RecyclerView topList;

   public final RecyclerView bottomList;

   public final ImageView headerImage;

   public final LoadingOverlayView loadingOverlay;

   public final TextView listTitle;

   /**
    * A ConstraintLayout found by id among the root's descendants. It is a separate view from
    * rootLayout.
    */
   public final ConstraintLayout listContent;

   public final TextView listSubtitle;

   public final TextView listCaption;

   /**
    * Built by AppBarBinding2.bind from the view found under the appBar id, rather than holding
    * that view directly.
    */
   public final AppBarBinding2 appBar;

   private DualListBinding(@NonNull ConstraintLayout rootLayout, @NonNull RecyclerView topList,
                           @NonNull RecyclerView bottomList, @NonNull ImageView headerImage,
                           @NonNull LoadingOverlayView loadingOverlay, @NonNull TextView listTitle,
                           @NonNull ConstraintLayout listContent, @NonNull TextView listSubtitle,
                           @NonNull TextView listCaption,
                           @NonNull AppBarBinding2 appBar) {
      this.rootLayout = rootLayout;
      this.topList = topList;
      this.bottomList = bottomList;
      this.headerImage = headerImage;
      this.loadingOverlay = loadingOverlay;
      this.listTitle = listTitle;
      this.listContent = listContent;
      this.listSubtitle = listSubtitle;
      this.listCaption = listCaption;
      this.appBar = appBar;
   }

   /**
    * Searches run in the listed order, and id is updated before each one, so the thrown message
    * names the first absent view. For instance, if both lists exist but headerImage does not, the
    * third search fails and the message carries the header image's resource name.
    * AppBarBinding2.bind runs only after all eight plain views have been found.
    */
   @NonNull
   public static DualListBinding bind(@NonNull View rootView) {
      int id = ViewIds2.topList;
      RecyclerView topList = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (topList != null) {
         id = ViewIds2.bottomList;
         RecyclerView bottomList = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
         if (bottomList != null) {
            id = ViewIds2.headerImage;
            ImageView headerImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (headerImage != null) {
               id = ViewIds2.loadingOverlay;
               LoadingOverlayView loadingOverlay = (LoadingOverlayView)ViewBindings.findChildViewById(rootView, id);
               if (loadingOverlay != null) {
                  id = ViewIds2.listTitle;
                  TextView listTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (listTitle != null) {
                     id = ViewIds2.listContent;
                     ConstraintLayout listContent = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                     if (listContent != null) {
                        id = ViewIds2.listSubtitle;
                        TextView listSubtitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (listSubtitle != null) {
                           id = ViewIds2.listCaption;
                           TextView listCaption = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (listCaption != null) {
                              id = ViewIds2.appBar;
                              View appBarView = ViewBindings.findChildViewById(rootView, id);
                              if (appBarView != null) {
                                 AppBarBinding2 appBar = AppBarBinding2.bind(appBarView);
                                 // The root is cast here, after every lookup. A root that is not a
                                 // ConstraintLayout therefore fails with ClassCastException only
                                 // when all the children exist.
                                 return
                                         new DualListBinding((ConstraintLayout)rootView, topList, bottomList,
                                                 headerImage, loadingOverlay, listTitle, listContent, listSubtitle,
                                                 listCaption, appBar);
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
    * Inflates without a parent, so the layout root gets no parent layout parameters and stays
    * detached.
    */
   @NonNull
   public static DualListBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   /**
    * attachToRoot is false so inflate returns the layout root itself, which bind needs. Attaching
    * then happens through addView, which needs a non-null parent whenever attachToParent is true.
    */
   @NonNull
   public static DualListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                         boolean attachToParent) {
      View root = inflater.inflate(ResourceIdsPrimary.dual_list, parent, false);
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
