/*
 * Inflates or binds a screen on a LinearLayout root built around a CreditCardView. It also
 * resolves four matching groups of icon, layout, divider, title and subtitle views, plus an
 * included header bound through AppBarBinding2. Both inflate overloads end in bind, which resolves
 * 22 required ids one after another and stops at the first absent one with a NullPointerException
 * naming it. A finished instance holds only references that passed those null checks, and getRoot
 * returns the view that was bound or inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;

public final class CreditCardBinding3 implements ViewBinding {
   /**
    * The constructor is private, so instances come only from bind after every reference has been
    * checked. Argument order must match the call in bind: many neighbouring parameters share a
    * type, so a swap still compiles and binds the wrong widget.
    */
   private CreditCardBinding3(LinearLayout root, ImageView topIcon,
       ConstraintLayout topLayout, View topDivider,
       TextView topTitle, TextView topSubtitle,
       ImageView bottomIcon, ConstraintLayout bottomLayout,
       View bottomDivider, TextView bottomTitle,
       TextView bottomSubtitle, CreditCardView creditCard,
       ImageView chipIcon, ConstraintLayout chipLayout,
       View chipDivider, TextView chipTitle, TextView chipSubtitle,
       ImageView expiryIcon, ConstraintLayout expiryLayout,
       View expiryDivider, TextView expiryTitle,
       TextView expirySubtitle, AppBarBinding2 includedBinding) {
     this.root = root;
     this.topIcon = topIcon;
     this.topLayout = topLayout;
     this.topDivider = topDivider;
     this.topTitle = topTitle;
     this.topSubtitle = topSubtitle;
     this.bottomIcon = bottomIcon;
     this.bottomLayout = bottomLayout;
     this.bottomDivider = bottomDivider;
     this.bottomTitle = bottomTitle;
     this.bottomSubtitle = bottomSubtitle;
     this.creditCard = creditCard;
     this.chipIcon = chipIcon;
     this.chipLayout = chipLayout;
     this.chipDivider = chipDivider;
     this.chipTitle = chipTitle;
     this.chipSubtitle = chipSubtitle;
     this.expiryIcon = expiryIcon;
     this.expiryLayout = expiryLayout;
     this.expiryDivider = expiryDivider;
     this.expiryTitle = expiryTitle;
     this.expirySubtitle = expirySubtitle;
     this.includedBinding = includedBinding;
   }

   @Override
   public LinearLayout getRoot() {
     return root;
   }

   private final LinearLayout root;

  public final ImageView topIcon;

  public final ConstraintLayout topLayout;

  public final View topDivider;

  public final TextView topTitle;

  public final TextView topSubtitle;

  public final ImageView bottomIcon;

  public final ConstraintLayout bottomLayout;

  public final View bottomDivider;

  public final TextView bottomTitle;

  public final TextView bottomSubtitle;

  public final CreditCardView creditCard;

  public final ImageView chipIcon;

  public final ConstraintLayout chipLayout;

  public final View chipDivider;

  public final TextView chipTitle;

  public final TextView chipSubtitle;

  public final ImageView expiryIcon;

  public final ConstraintLayout expiryLayout;

  public final View expiryDivider;

  public final TextView expiryTitle;

  public final TextView expirySubtitle;

  /**
   * Holds the header's own binding rather than the raw header view, so callers reach the header's
   * children through this object.
   */
  public final AppBarBinding2 includedBinding;

  /**
   * Lookups run through the top group, the bottom group, the credit card, the chip group, the
   * expiry group and then the header. The first null ends the chain, so only one missing id is
   * ever reported even if several are absent. A view with the expected id but a different class
   * fails with ClassCastException at its typed assignment.
   */
  public static CreditCardBinding3 bind(View rootView) {
     int id;
     // id is reassigned before each lookup, so after a break it names exactly the view that was
     // not found.
     missingId: {
     id = ViewIds2.top_icon;
     ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
     if (topIcon == null) {
       break missingId;
     }

     id = ViewIds2.top_layout;
     ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
     if (topLayout == null) {
       break missingId;
     }

     id = ViewIds2.top_divider;
     View topDivider = ViewBindings.findChildViewById(rootView, id);
     if (topDivider == null) {
       break missingId;
     }

     id = ViewIds2.top_title;
     TextView topTitle = ViewBindings.findChildViewById(rootView, id);
     if (topTitle == null) {
       break missingId;
     }

     id = ViewIds2.top_subtitle;
     TextView topSubtitle = ViewBindings.findChildViewById(rootView, id);
     if (topSubtitle == null) {
       break missingId;
     }

     id = ViewIds2.bottom_icon;
     ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
     if (bottomIcon == null) {
       break missingId;
     }

     id = ViewIds2.bottom_layout;
     ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
     if (bottomLayout == null) {
       break missingId;
     }

     id = ViewIds2.bottom_divider;
     View bottomDivider = ViewBindings.findChildViewById(rootView, id);
     if (bottomDivider == null) {
       break missingId;
     }

     id = ViewIds2.bottom_title;
     TextView bottomTitle = ViewBindings.findChildViewById(rootView, id);
     if (bottomTitle == null) {
       break missingId;
     }

     id = ViewIds2.bottom_subtitle;
     TextView bottomSubtitle = ViewBindings.findChildViewById(rootView, id);
     if (bottomSubtitle == null) {
       break missingId;
     }

     id = ViewIds2.credit_card;
     CreditCardView creditCard = ViewBindings.findChildViewById(rootView, id);
     if (creditCard == null) {
       break missingId;
     }

     id = ViewIds2.chip_icon;
     ImageView chipIcon = ViewBindings.findChildViewById(rootView, id);
     if (chipIcon == null) {
       break missingId;
     }

     id = ViewIds2.chip_layout;
     ConstraintLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
     if (chipLayout == null) {
       break missingId;
     }

     id = ViewIds2.chip_divider;
     View chipDivider = ViewBindings.findChildViewById(rootView, id);
     if (chipDivider == null) {
       break missingId;
     }

     id = ViewIds2.chip_title;
     TextView chipTitle = ViewBindings.findChildViewById(rootView, id);
     if (chipTitle == null) {
       break missingId;
     }

     id = ViewIds2.chip_subtitle;
     TextView chipSubtitle = ViewBindings.findChildViewById(rootView, id);
     if (chipSubtitle == null) {
       break missingId;
     }

     id = ViewIds2.expiry_icon;
     ImageView expiryIcon = ViewBindings.findChildViewById(rootView, id);
     if (expiryIcon == null) {
       break missingId;
     }

     id = ViewIds2.expiry_layout;
     ConstraintLayout expiryLayout = ViewBindings.findChildViewById(rootView, id);
     if (expiryLayout == null) {
       break missingId;
     }

     id = ViewIds2.expiry_divider;
     View expiryDivider = ViewBindings.findChildViewById(rootView, id);
     if (expiryDivider == null) {
       break missingId;
     }

     id = ViewIds2.expiry_title;
     TextView expiryTitle = ViewBindings.findChildViewById(rootView, id);
     if (expiryTitle == null) {
       break missingId;
     }

     id = ViewIds2.expiry_subtitle;
     TextView expirySubtitle = ViewBindings.findChildViewById(rootView, id);
     if (expirySubtitle == null) {
       break missingId;
     }

     // The header is located as a plain View and then handed to AppBarBinding2.bind. Anything that
     // call throws propagates unchanged out of this method. It runs only after all 21 earlier
     // lookups have succeeded.
     id = ViewIds2.header;
     View includedBinding = ViewBindings.findChildViewById(rootView, id);
     if (includedBinding == null) {
       break missingId;
     }
     AppBarBinding2 binding_includedBinding = AppBarBinding2.bind(includedBinding);

     // Casting rootView to LinearLayout happens last, so a root of the wrong type throws
     // ClassCastException only when every child was found.
     return new CreditCardBinding3((LinearLayout) rootView, topIcon, topLayout, topDivider, topTitle, topSubtitle, bottomIcon, bottomLayout, bottomDivider, bottomTitle, bottomSubtitle, creditCard, chipIcon, chipLayout, chipDivider, chipTitle, chipSubtitle, expiryIcon, expiryLayout, expiryDivider, expiryTitle, expirySubtitle, binding_includedBinding);
     }
     // Example: if top_icon exists but top_layout does not, id equals ViewIds2.top_layout here,
     // and the message carries that resource's package:type/entry name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  public static CreditCardBinding3 inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

  /**
   * Always inflates with attachToParent false and adds the view itself afterwards; parent supplies
   * layout params during inflation. Passing attachToParent true requires a non-null parent, or
   * addView fails with a NullPointerException.
   */
  public static CreditCardBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(ResourceIdsPrimary.credit_card_screen, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any addView, so a missing view throws while the root is already attached to
     // parent.
     return bind(root);
   }
}
