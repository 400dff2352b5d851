/*
 * Wraps a detail layout that has header, body, footer and action rows, along with a guideline and
 * a note. bind checks twelve child IDs in a fixed nested order and builds the holder only when all
 * of them are found. Otherwise it throws, naming the first ID that failed. The root
 * ConstraintLayout is stored both as root and as footer, while content is a distinct child found
 * by ID. Only the three-argument inflate overload exists, and it feeds its inflated view to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailFormBinding implements ViewBinding {
   @NonNull
   public final TextView actionLabel;

   @NonNull
   public final LinearLayout actionRow;

   @NonNull
   public final LinearLayout bodyRow;

   @NonNull
   public final TextView bodyTitle;

   @NonNull
   public final TextView bodyValue;

   @NonNull
   public final ConstraintLayout content;

   @NonNull
   public final ConstraintLayout footer;

   @NonNull
   public final TextView footerTitle;

   @NonNull
   public final Guideline guideline;

   @NonNull
   public final LinearLayout headerRow;

   @NonNull
   public final TextView headerSubtitle;

   @NonNull
   public final TextView headerTitle;

   /**
    * Holds the same ConstraintLayout instance as footer, because bind passes the root view for
    * both.
    */
   private final ConstraintLayout root;

   @NonNull
   public final TextView note;

   /**
    * The parameter order differs from the order of the field declarations, so a caller of this
    * constructor must follow this signature and not the field list.
    */
   private DetailFormBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout content, @NonNull LinearLayout headerRow, @NonNull TextView headerTitle, @NonNull TextView headerSubtitle, @NonNull LinearLayout bodyRow, @NonNull TextView bodyTitle, @NonNull TextView bodyValue, @NonNull ConstraintLayout footer, @NonNull TextView footerTitle, @NonNull LinearLayout actionRow, @NonNull TextView actionLabel, @NonNull Guideline guideline, @NonNull TextView note) {
      this.root = root;
      this.content = content;
      this.headerRow = headerRow;
      this.headerTitle = headerTitle;
      this.headerSubtitle = headerSubtitle;
      this.bodyRow = bodyRow;
      this.bodyTitle = bodyTitle;
      this.bodyValue = bodyValue;
      this.footer = footer;
      this.footerTitle = footerTitle;
      this.actionRow = actionRow;
      this.actionLabel = actionLabel;
      this.guideline = guideline;
      this.note = note;
   }

   @NonNull
   public static DetailFormBinding bind(@NonNull View rootView) {
      View view = rootView;
      // Lookups run from content through note. Because each one is nested inside the previous
      // success, the exception always reports the earliest missing ID in this order.
      int id = ViewIds2.detail_form_content;
      ConstraintLayout content = (ConstraintLayout)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_content);
      if (content != null) {
         id = ViewIds2.detail_form_header_row;
         LinearLayout headerRow = (LinearLayout)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_header_row);
         if (headerRow != null) {
            id = ViewIds2.detail_form_header_title;
            TextView headerTitle = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_header_title);
            if (headerTitle != null) {
               id = ViewIds2.detail_form_header_subtitle;
               TextView headerSubtitle = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_header_subtitle);
               if (headerSubtitle != null) {
                  id = ViewIds2.detail_form_body_row;
                  LinearLayout bodyRow = (LinearLayout)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_body_row);
                  if (bodyRow != null) {
                     id = ViewIds2.detail_form_body_title;
                     TextView bodyTitle = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_body_title);
                     if (bodyTitle != null) {
                        id = ViewIds2.detail_form_body_value;
                        TextView bodyValue = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_body_value);
                        if (bodyValue != null) {
                           // footer is the root itself, not a lookup. The cast happens only after
                           // the first seven lookups succeed, so a wrong root type surfaces as
                           // ClassCastException at this point.
                           ConstraintLayout footer = (ConstraintLayout)rootView;
                           // id moves on from bodyValue to footerTitle here, because footer needed
                           // no lookup that could fail.
                           id = ViewIds2.detail_form_footer_title;
                           TextView footerTitle = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_footer_title);
                           if (footerTitle != null) {
                              id = ViewIds2.detail_form_action_row;
                              LinearLayout actionRow = (LinearLayout)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_action_row);
                              if (actionRow != null) {
                                 id = ViewIds2.detail_form_action_label;
                                 TextView actionLabel = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_action_label);
                                 if (actionLabel != null) {
                                    id = ViewIds2.detail_form_guideline;
                                    // A Guideline is found by ID like any other view. The cast
                                    // requires that the view with this ID really is a Guideline.
                                    Guideline guideline = (Guideline)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_guideline);
                                    if (guideline != null) {
                                       id = ViewIds2.detail_form_note;
                                       TextView note = (TextView)ViewBindings.findChildViewById(rootView, ViewIds2.detail_form_note);
                                       if (note != null) {
                                          // The root is cast again here to fill root, and that
                                          // yields the same object that is already held as footer.
                                          return new DetailFormBinding((ConstraintLayout)view, content, headerRow, headerTitle, headerSubtitle, bodyRow, bodyTitle, bodyValue, footer, footerTitle, actionRow, actionLabel, guideline, note);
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

      // A required child view is missing
      String resourceName = view.getResources().getResourceName(id);
      // Reached whenever any of the twelve checks fails. The message carries the resource name of
      // the ID that was being looked up.
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   /**
    * This is the only inflate entry point. A caller that needs no parent passes null and false.
    */
   @NonNull
   public static DetailFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates unattached, and adds the view to parent only on request, so parent must be
      // non-null when attachToParent is true.
      View view = inflater.inflate(ResourceIdsPrimary.detail_form, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }

      // bind runs after the optional attach, so a missing child throws even when the view has
      // already been added.
      return bind(view);
   }

   @NonNull
   @Override
   public ConstraintLayout getRoot() {
      return root;
   }
}
