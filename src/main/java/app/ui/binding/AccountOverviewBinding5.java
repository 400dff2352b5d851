/*
 * Holds typed references to the views of the account_overview5 layout, whose root is a
 * MotionLayout. A caller either uses inflate, which inflates the layout and passes its root to
 * bind, or calls bind on a hierarchy inflated elsewhere. bind looks up every required child by id
 * before it runs the private constructor, so a built instance never has a null field. The root is
 * exposed twice, through getRoot and through the public motionLayout field, and both point at the
 * same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;

import app.resources.R;

public final class AccountOverviewBinding5 implements ViewBinding {
  /**
   * Returned by getRoot and set from the same cast as motionLayout, so the two never differ.
   */
  private final MotionLayout rootView;

  /**
   * This is not a separate child: bind fills it by casting rootView itself, so no id lookup guards
   * it.
   */
  public final MotionLayout motionLayout;

  public final ImageView bottomIcon;

  public final LinearLayout bottomRow;

  public final TextView bottomText;

  public final Guideline bottomguide;

  public final AccountOverviewView overview;

  public final ImageView topRowIcon;

  public final LinearLayout topRowRoot;

  public final TextView topRowText;

  public final Guideline topguide;

  public final ImageView midIcon;

  public final LinearLayout midRow;

  public final TextView midText;

  public final CardView topCard;

  public final ImageView topImage;

  public final ImageView topImageBig;

  public final CardView topCard2;

  private AccountOverviewBinding5(MotionLayout rootView, MotionLayout motionLayout,
      ImageView bottomIcon, LinearLayout bottomRow, TextView bottomText, Guideline bottomguide,
      AccountOverviewView overview, ImageView topRowIcon, LinearLayout topRowRoot,
      TextView topRowText, Guideline topguide, ImageView midIcon, LinearLayout midRow,
      TextView midText, CardView topCard, ImageView topImage, ImageView topImageBig,
      CardView topCard2) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.bottomIcon = bottomIcon;
    this.bottomRow = bottomRow;
    this.bottomText = bottomText;
    this.bottomguide = bottomguide;
    this.overview = overview;
    this.topRowIcon = topRowIcon;
    this.topRowRoot = topRowRoot;
    this.topRowText = topRowText;
    this.topguide = topguide;
    this.midIcon = midIcon;
    this.midRow = midRow;
    this.midText = midText;
    this.topCard = topCard;
    this.topImage = topImage;
    this.topImageBig = topImageBig;
    this.topCard2 = topCard2;
  }

  /**
   * Narrows the ViewBinding return type so callers get the MotionLayout without a cast.
   */
  @Override
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds its views.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent Parent view the inflated hierarchy is added to when
   *     {@code attachToParent} is true.
   * @param attachToParent Whether the inflated hierarchy should be added to {@code parent}.
   * @return The binding for the inflated views.
   */
  public static AccountOverviewBinding5 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false for attachToRoot still lets a non-null parent supply layout params for the
    // root. Attaching is done by hand below so that bind always receives the layout's own root,
    // not the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.account_overview5, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of an already inflated layout.
   *
   * @param rootView The root of the inflated hierarchy to bind views to.
   * @return The binding for the views in `rootView`.
   * @throws NullPointerException if a required view is missing.
   */
  public static AccountOverviewBinding5 bind(View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, which the code after the block reports.
    int id;
    // Each lookup breaks out of this labeled block on null, which skips the constructor call. The
    // block can only be left by a break or by its final return.
    missingId: {
      id = R.id.top_card;
      // findChildViewById is generic, so the result is cast to the variable's type. A view with
      // this id but another class fails here with a ClassCastException, not with the missing-view
      // error.
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_image_big;
      ImageView topImageBig = ViewBindings.findChildViewById(rootView, id);
      if (topImageBig == null) {
        break missingId;
      }

      id = R.id.top_card2;
      CardView topCard2 = ViewBindings.findChildViewById(rootView, id);
      if (topCard2 == null) {
        break missingId;
      }

      // The root is the MotionLayout itself, so no lookup is done. A root of another class throws
      // a ClassCastException here, after the four card and image checks above have passed.
      MotionLayout motionLayout = (MotionLayout)rootView;

      id = R.id.overview;
      AccountOverviewView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = R.id.bottomguide;
      Guideline bottomguide = ViewBindings.findChildViewById(rootView, id);
      if (bottomguide == null) {
        break missingId;
      }

      id = R.id.bottom_row;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = R.id.bottom_text;
      TextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.top_row_root;
      LinearLayout topRowRoot = ViewBindings.findChildViewById(rootView, id);
      if (topRowRoot == null) {
        break missingId;
      }

      id = R.id.top_row_icon;
      ImageView topRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (topRowIcon == null) {
        break missingId;
      }

      id = R.id.top_row_text;
      TextView topRowText = ViewBindings.findChildViewById(rootView, id);
      if (topRowText == null) {
        break missingId;
      }

      id = R.id.topguide;
      Guideline topguide = ViewBindings.findChildViewById(rootView, id);
      if (topguide == null) {
        break missingId;
      }

      id = R.id.mid_row;
      LinearLayout midRow = ViewBindings.findChildViewById(rootView, id);
      if (midRow == null) {
        break missingId;
      }

      id = R.id.mid_icon;
      ImageView midIcon = ViewBindings.findChildViewById(rootView, id);
      if (midIcon == null) {
        break missingId;
      }

      id = R.id.mid_text;
      TextView midText = ViewBindings.findChildViewById(rootView, id);
      if (midText == null) {
        break missingId;
      }

      return new AccountOverviewBinding5((MotionLayout) rootView, motionLayout, bottomIcon,
          bottomRow, bottomText, bottomguide, overview, topRowIcon, topRowRoot, topRowText, topguide,
          midIcon, midRow, midText, topCard, topImage, topImageBig, topCard2);
    }
    // Example: if top_card and top_image are found but top_image_big is not, id still holds
    // R.id.top_image_big, and getResourceName yields its full name in package:id/top_image_big
    // form. When several views are absent, the lookup order above decides which id is reported.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
