/*
 * Collects references for a progress summary layout. It holds a Material linear progress indicator
 * with an icon and title, a summary container with a text and a value, two side panels, and three
 * captions. bind looks up eleven children by id in a fixed order and throws at the first missing
 * one. The inflate methods inflate the layout and delegate to bind. The root LinearLayoutCompat is
 * stored as both rootLayout and containerLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ProgressSummaryBinding implements ViewBinding {
   /**
    * The root passed to bind, returned by getRoot. It is the same instance as containerLayout.
    */
   private final LinearLayoutCompat rootLayout;

   /**
    * The cast in bind requires the view under this id to be a LinearProgressIndicator or a
    * subclass, or ClassCastException follows.
    */
   public final LinearProgressIndicator progressIndicator;

   public final ImageView progressIcon;

   public final TextView progressTitle;

   /**
    * A child found by id, unlike containerLayout, which is the root itself.
    */
   public final LinearLayoutCompat summaryLayout;

   public final TextView summaryText;

   public final TextView summaryValue;

   /**
    * The root view. bind takes it from its argument, not from any id lookup.
    */
   public final LinearLayoutCompat containerLayout;

   public final ConstraintLayout leftPanel;

   public final ConstraintLayout rightPanel;

   public final TextView captionOne;

   public final TextView captionTwo;

   public final TextView captionThree;

   /**
    * Private, so only bind creates instances, after every looked-up view has passed its null
    * check.
    */
   private ProgressSummaryBinding(@NonNull LinearLayoutCompat rootLayout,
                                  @NonNull LinearProgressIndicator progressIndicator,
                                  @NonNull ImageView progressIcon, @NonNull TextView progressTitle,
                                  @NonNull LinearLayoutCompat summaryLayout, @NonNull TextView summaryText,
                                  @NonNull TextView summaryValue, @NonNull LinearLayoutCompat containerLayout,
                                  @NonNull ConstraintLayout leftPanel, @NonNull ConstraintLayout rightPanel,
                                  @NonNull TextView captionOne,
                                  @NonNull TextView captionTwo, @NonNull TextView captionThree) {
      this.rootLayout = rootLayout;
      this.progressIndicator = progressIndicator;
      this.progressIcon = progressIcon;
      this.progressTitle = progressTitle;
      this.summaryLayout = summaryLayout;
      this.summaryText = summaryText;
      this.summaryValue = summaryValue;
      this.containerLayout = containerLayout;
      this.leftPanel = leftPanel;
      this.rightPanel = rightPanel;
      this.captionOne = captionOne;
      this.captionTwo = captionTwo;
      this.captionThree = captionThree;
   }

   /**
    * id is overwritten before each search, so after an early exit it names the view that was not
    * found. If captionTwo alone is absent, the first nine searches succeed, the tenth returns
    * null, and the message names captionTwo's resource. A found view of the wrong class fails its
    * cast instead of producing this message.
    */
   @NonNull
   public static ProgressSummaryBinding bind(@NonNull View rootView) {
      int id = ViewIds2.progressIndicator;
      LinearProgressIndicator progressIndicator =
              (LinearProgressIndicator)ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator != null) {
         id = ViewIds2.progressIcon;
         ImageView progressIcon = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if (progressIcon != null) {
            id = ViewIds2.progressTitle;
            TextView progressTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (progressTitle != null) {
               id = ViewIds2.summaryLayout;
               LinearLayoutCompat summaryLayout = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
               if (summaryLayout != null) {
                  id = ViewIds2.summaryText;
                  TextView summaryText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (summaryText != null) {
                     id = ViewIds2.summaryValue;
                     TextView summaryValue = (TextView)ViewBindings.findChildViewById(rootView, id);
                     if (summaryValue != null) {
                        // The root is cast only after summaryValue is found. A root that is not a
                        // LinearLayoutCompat throws ClassCastException here rather than a
                        // missing-view error.
                        LinearLayoutCompat containerLayout = (LinearLayoutCompat)rootView;
                        id = ViewIds2.leftPanel;
                        ConstraintLayout leftPanel = (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                        if (leftPanel != null) {
                           id = ViewIds2.rightPanel;
                           ConstraintLayout rightPanel =
                                   (ConstraintLayout)ViewBindings.findChildViewById(rootView, id);
                           if (rightPanel != null) {
                              id = ViewIds2.captionOne;
                              TextView captionOne = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if (captionOne != null) {
                                 id = ViewIds2.captionTwo;
                                 TextView captionTwo = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if (captionTwo != null) {
                                    id = ViewIds2.captionThree;
                                    TextView captionThree = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (captionThree != null) {
                                       // containerLayout is passed twice, filling rootLayout and
                                       // the public containerLayout field.
                                       return
                                               new ProgressSummaryBinding(containerLayout, progressIndicator,
                                                       progressIcon, progressTitle, summaryLayout, summaryText,
                                                       summaryValue, containerLayout, leftPanel, rightPanel,
                                                       captionOne, captionTwo, captionThree);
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

      // Reached only when a search returned null. The resource name of the id left from that
      // search goes into the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * Inflates with no parent and no attaching, so the root gets no parent layout parameters.
    */
   @NonNull
   public static ProgressSummaryBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static ProgressSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
      // attachToRoot is false so inflate returns the layout root for bind, with the parent giving
      // only layout parameters. A true attachToParent needs a non-null parent.
      View root = inflater.inflate(ResourceIdsPrimary.progresssummary, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayoutCompat getRoot() {
      return this.rootLayout;
   }
}
