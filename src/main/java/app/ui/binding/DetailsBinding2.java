/*
 * Binds a layout whose root is a CoordinatorLayout, giving typed final fields for its texts,
 * cards, labels, divider and status text. Only bind is offered, so the caller must already hold
 * the inflated tree and pass its root. bind looks up each descendant by ID in a fixed order. It
 * stops at the first absent view and throws with that ID's resource name; otherwise it builds the
 * instance through the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsBinding2 implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final ConstraintLayout firstCard;

  public final ConstraintLayout secondCard;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final ConstraintLayout footerCard;

  /**
   * The same object as rootView: bind casts the root once and passes it both as root and under
   * this name.
   */
  public final CoordinatorLayout contentLayout;

  /**
   * Typed as plain View, so any widget class under the divider ID is accepted.
   */
  public final View divider;

  public final TextView statusText;

  private DetailsBinding2(CoordinatorLayout rootView, TextView primaryText, TextView secondaryText,
      ConstraintLayout firstCard, ConstraintLayout secondCard, TextView labelOne, TextView labelTwo,
      TextView labelThree, ConstraintLayout footerCard, CoordinatorLayout contentLayout,
      View divider, TextView statusText) {
    this.rootView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.footerCard = footerCard;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.statusText = statusText;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a CoordinatorLayout; the cast just before the divider lookup throws
   * ClassCastException otherwise, even when all earlier views were found.
   */
  public static DetailsBinding2 bind(View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. For example, a
    // missing second_card ends the block at the fourth check, and the message names second_card
    // regardless of what else is absent.
    missingId: {
      id = ViewIds2.primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds2.secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = ViewIds2.first_card;
      ConstraintLayout firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ViewIds2.second_card;
      ConstraintLayout secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = ViewIds2.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds2.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds2.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds2.footer_card;
      ConstraintLayout footerCard = ViewBindings.findChildViewById(rootView, id);
      if (footerCard == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because it is the root itself, and findChildViewById
      // searches only among the root's descendants.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = ViewIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds2.details_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new DetailsBinding2((CoordinatorLayout) rootView, primaryText, secondaryText,
          firstCard, secondCard, labelOne, labelTwo, labelThree, footerCard, contentLayout, divider,
          statusText);
    }
    // Reached only through a break; the resource name of the last id tried is appended to the
    // fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
