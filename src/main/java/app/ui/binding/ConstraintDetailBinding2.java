/*
 * Binds a constraint-based detail layout into final public fields so callers can reach its views
 * without repeated searches. The fields cover fourteen views found by id: texts, images, two
 * guidelines, a divider and a row container. bind finds each of these beneath the root in a fixed
 * order and throws as soon as one is missing. inflate inflates the layout, attaches it to a parent
 * if asked, and then passes the new root to bind. The root ConstraintLayout appears both as the
 * private rootLayout and as the public containerLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

public final class ConstraintDetailBinding2 implements ViewBinding {
   /**
    * Returned by getRoot. It is the same instance as containerLayout.
    */
   private final ConstraintLayout rootLayout;

   public final TextView amountText;

   /**
    * Found by id like the other children. A Guideline is a ConstraintLayout helper that draws
    * nothing, yet bind still requires it to exist.
    */
   public final Guideline topGuideline;

   public final ConstraintLayout containerLayout;

   public final TextView titleText;

   public final TextView subtitleText;

   public final TextView labelText;

   /**
    * Kept as a plain View because bind applies no cast to it, so any view type under that id is
    * accepted.
    */
   public final View divider;

   public final ImageView iconImage;

   public final TextView valueText;

   public final LinearLayout detailsRow;

   public final TextView statusText;

   public final TextView noteText;

   public final TextView footerText;

   public final Guideline bottomGuideline;

   public final ImageView badgeImage;

   /**
    * Private, so instances come only from bind, which has already checked every looked-up argument
    * for null.
    */
   private ConstraintDetailBinding2(@NonNull ConstraintLayout rootLayout, @NonNull TextView amountText,
                                    @NonNull Guideline topGuideline, @NonNull ConstraintLayout containerLayout,
                                    @NonNull TextView titleText, @NonNull TextView subtitleText,
                                    @NonNull TextView labelText, @NonNull View divider, @NonNull ImageView iconImage,
                                    @NonNull TextView valueText, @NonNull LinearLayout detailsRow,
                                    @NonNull TextView statusText, @NonNull TextView noteText,
                                    @NonNull TextView footerText, @NonNull Guideline bottomGuideline,
                                    @NonNull ImageView badgeImage) {
      this.rootLayout = rootLayout;
      this.amountText = amountText;
      this.topGuideline = topGuideline;
      this.containerLayout = containerLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.labelText = labelText;
      this.divider = divider;
      this.iconImage = iconImage;
      this.valueText = valueText;
      this.detailsRow = detailsRow;
      this.statusText = statusText;
      this.noteText = noteText;
      this.footerText = footerText;
      this.bottomGuideline = bottomGuideline;
      this.badgeImage = badgeImage;
   }

   /**
    * Each lookup reassigns id before searching, so when the chain of null checks stops early, id
    * still holds the id that was not found and the message names it. A layout lacking only
    * badgeImage passes thirteen checks, and the exception then reports the badge image's resource
    * name. A found view of the wrong class fails its cast with ClassCastException instead.
    */
   @NonNull
   public static ConstraintDetailBinding2 bind(@NonNull View rootView) {
      int id = ViewIds2.amountText;
      TextView amountText = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (amountText != null) {
         id = ViewIds2.topGuideline;
         Guideline topGuideline = (Guideline)ViewBindings.findChildViewById(rootView, id);
         if (topGuideline != null) {
            // The root itself becomes containerLayout and is never searched for by id. It must be
            // a ConstraintLayout, or this cast throws before titleText is looked up.
            ConstraintLayout containerLayout = (ConstraintLayout)rootView;
            id = ViewIds2.titleText;
            TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
               id = ViewIds2.subtitleText;
               TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (subtitleText != null) {
                  id = ViewIds2.labelText;
                  TextView labelText = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (labelText != null) {
                     id = ViewIds2.divider;
                     View divider = ViewBindings.findChildViewById(rootView, id);
                     if (divider != null) {
                        id = ViewIds2.iconImage;
                        ImageView iconImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if (iconImage != null) {
                           id = ViewIds2.valueText;
                           TextView valueText = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if (valueText != null) {
                              id = ViewIds2.detailsRow;
                              LinearLayout detailsRow = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                              if (detailsRow != null) {
                                 id = ViewIds2.statusText;
                                 TextView statusText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                 if (statusText != null) {
                                    id = ViewIds2.noteText;
                                    TextView noteText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if (noteText != null) {
                                       id = ViewIds2.footerText;
                                       TextView footerText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (footerText != null) {
                                          id = ViewIds2.bottomGuideline;
                                          Guideline bottomGuideline =
                                                  (Guideline)ViewBindings.findChildViewById(rootView, id);
                                          if (bottomGuideline != null) {
                                             id = ViewIds2.badgeImage;
                                             ImageView badgeImage =
                                                     (ImageView)ViewBindings.findChildViewById(rootView, id);
                                             if (badgeImage != null) {
                                                // containerLayout is passed twice: once as the root
                                                // returned by getRoot and once as the public field.
                                                return
                                                        new ConstraintDetailBinding2(containerLayout, amountText,
                                                                topGuideline, containerLayout, titleText, subtitleText,
                                                                labelText, divider, iconImage, valueText, detailsRow,
                                                                statusText, noteText, footerText, bottomGuideline,
                                                                badgeImage);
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
         }
      }

      // Reached only when some lookup returned null. getResourceName turns the remaining id into
      // its full resource name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * attachToRoot is false so the call returns the layout root rather than the parent, and the
    * parent only supplies layout parameters. Attaching is done afterwards by addView. When
    * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    */
   @NonNull
   public static ConstraintDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
      View root = inflater.inflate(app.resources.R.layout.constraint_detail_binding2, parent, false);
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
