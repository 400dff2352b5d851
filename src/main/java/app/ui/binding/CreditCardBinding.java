/*
 * Binds a card layout whose root is a LinearLayout. It exposes a header, the card view with its
 * logo, name, number, chip and expiry, a details block, a footer, and an included app bar bound
 * through AppBarBinding2. inflate creates the tree from the credit_card layout and passes its root
 * to bind. bind resolves ten children by id and uses the root itself for one field. It then either
 * builds the binding or throws with the name of the first id not found. Each field is set once in
 * the constructor.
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

import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class CreditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CreditCardView cardView;

  @NonNull
  public final ImageView chipImage;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final TextView expiryText;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Nested binding built from the view with id app_bar.
   */
  @NonNull
  public final AppBarBinding2 includedSection;

  /**
   * Same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  private CreditCardBinding(@NonNull LinearLayout rootView, @NonNull CreditCardView cardView,
      @NonNull ImageView chipImage, @NonNull ConstraintLayout detailsLayout,
      @NonNull TextView expiryText, @NonNull LinearLayout headerLayout,
      @NonNull AppBarBinding2 includedSection, @NonNull LinearLayout bodyLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ImageView logoImage, @NonNull TextView nameText,
      @NonNull TextView numberText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.chipImage = chipImage;
    this.detailsLayout = detailsLayout;
    this.expiryText = expiryText;
    this.headerLayout = headerLayout;
    this.includedSection = includedSection;
    this.bodyLayout = bodyLayout;
    this.footerLayout = footerLayout;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here because with true, inflate would return the parent instead of
    // the new root, and bind would search the wrong tree. Attaching happens below instead.
    View root = inflater.inflate(ResourceIdsPrimary.credit_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds2.card_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The root fills this field directly, with no id lookup. This cast runs before the remaining
      // lookups, so a root that is not a LinearLayout fails here with ClassCastException even if
      // later children are also missing.
      LinearLayout bodyLayout = (LinearLayout) rootView;

      // The lookup order decides which id is reported. If both card_view and card_number are
      // absent, id still equals card_view when the block is left.
      id = ViewIds2.card_view;
      CreditCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds2.card_logo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds2.card_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds2.card_details;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds2.card_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = ViewIds2.card_chip;
      ImageView chipImage = ViewBindings.findChildViewById(rootView, id);
      if (chipImage == null) {
        break missingId;
      }

      id = ViewIds2.card_expiry;
      TextView expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      id = ViewIds2.card_footer;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // The nested binding is built from the found app bar view only after every other child has
      // been found.
      AppBarBinding2 binding_includedSection = AppBarBinding2.bind(includedSection);

      // Arguments follow the constructor's order, which differs from the lookup order. Swapping
      // two of the same type, such as the three TextViews, would compile but bind the wrong views.
      return new CreditCardBinding((LinearLayout) rootView, cardView, chipImage, detailsLayout,
          expiryText, headerLayout, binding_includedSection, bodyLayout, footerLayout, logoImage,
          nameText, numberText);
    }
    // Reached only through a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
