/*
 * Binds an already-inflated layout with a ConstraintLayout root to typed references for a title,
 * an icon, a subtitle, a guideline, an action button, a list and footer text. bind looks up the
 * required child ids in a fixed order. At the first absent id it leaves the labelled block with id
 * still naming that view, and the code after the block turns it into a resource name and throws.
 * Callers inflate the layout themselves and pass its root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

public final class ButtonListBinding implements ViewBinding {
   private ButtonListBinding(ConstraintLayout root, TextView titleText,
       ImageView iconImage, TextView subtitleText,
       Guideline guideline, Button actionButton, RecyclerView itemList,
       TextView footerText, ConstraintLayout footerLayout) {
     this.root = root;
     this.titleText = titleText;
     this.iconImage = iconImage;
     this.subtitleText = subtitleText;
     this.guideline = guideline;
     this.actionButton = actionButton;
     this.itemList = itemList;
     this.footerText = footerText;
     this.footerLayout = footerLayout;
   }

   @Override
   public ConstraintLayout getRoot() {
     return root;
   }

   /**
    * Root and footerLayout hold the same view object, since bind passes rootView for both.
    */
   private final ConstraintLayout root;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final Guideline guideline;

  public final Button actionButton;

  public final RecyclerView itemList;

  public final TextView footerText;

  public final ConstraintLayout footerLayout;

  /**
   * Each findChildViewById result is assigned to a typed local, so a view found under the right id
   * but of another class fails with ClassCastException rather than being reported as missing.
   * Example: if title_text is found but icon_image is not, id holds ViewIds2.icon_image at the
   * break, and the message names that resource.
   */
  public static ButtonListBinding bind(View rootView) {
     int id;
     // Breaking out of this label skips the return. id keeps the id of the lookup that failed, and
     // that is the only value the code after the block reads.
     missingId: {
     id = ViewIds2.title_text;
     TextView titleText = ViewBindings.findChildViewById(rootView, id);
     if (titleText == null) {
       break missingId;
     }

     id = ViewIds2.icon_image;
     ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
     if (iconImage == null) {
       break missingId;
     }

     id = ViewIds2.subtitle_text;
     TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
     if (subtitleText == null) {
       break missingId;
     }

     id = ViewIds2.guideline;
     Guideline guideline = ViewBindings.findChildViewById(rootView, id);
     if (guideline == null) {
       break missingId;
     }

     id = ViewIds2.action_button;
     Button actionButton = ViewBindings.findChildViewById(rootView, id);
     if (actionButton == null) {
       break missingId;
     }

     id = ViewIds2.action_list;
     RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
     if (itemList == null) {
       break missingId;
     }

     id = ViewIds2.action_footer_text;
     TextView footerText = ViewBindings.findChildViewById(rootView, id);
     if (footerText == null) {
       break missingId;
     }

     // The root view itself also serves as the footer layout.
     ConstraintLayout footerLayout = (ConstraintLayout) rootView;

     // Both root casts throw ClassCastException if rootView is not a ConstraintLayout. They are
     // reached only after every child lookup succeeded.
     return new ButtonListBinding((ConstraintLayout) rootView, titleText, iconImage, subtitleText, guideline, actionButton, itemList, footerText, footerLayout);
     }
     // getResourceName gives the package:type/entry form, so the message carries the full name of
     // the id that was absent.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
