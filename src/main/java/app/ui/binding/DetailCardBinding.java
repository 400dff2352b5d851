/*
 * Binds a constraint-layout detail card with an icon, title, subtitle, amount, date, label and
 * note texts, a divider, two guidelines, and inner container and footer layouts. inflate loads the
 * card's layout resource and passes the root to bind. bind looks up all twelve children in a fixed
 * order and builds the object only when every one is present. Callers then reach each view through
 * its public final field, and getRoot returns the card root itself.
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
import androidx.constraintlayout.widget.Guideline;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView amount;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView note;

  /**
   * Six parameters share the TextView type and two share Guideline, so the compiler cannot catch a
   * swapped argument; bind must pass them in exactly this parameter order or fields will point at
   * the wrong views.
   */
  private DetailCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout container, @NonNull TextView title, @NonNull TextView subtitle,
      @NonNull TextView amount, @NonNull TextView date, @NonNull Guideline startGuide,
      @NonNull Guideline endGuide, @NonNull View divider, @NonNull TextView label,
      @NonNull ConstraintLayout footer, @NonNull TextView note) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.amount = amount;
    this.date = date;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.divider = divider;
    this.label = label;
    this.footer = footer;
    this.note = note;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates with no parent and no attachment, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. The root is added to it below only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.detailCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds2.detailCardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.detailCardContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.detailCardTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.detailCardSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds2.detailCardAmount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ViewIds2.detailCardDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = ViewIds2.detailCardStartGuide;
      // Guidelines are looked up like any other child. findChildViewById searches only below the
      // given root, so each of these ids must belong to a descendant, never to the card root
      // itself.
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = ViewIds2.detailCardEndGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = ViewIds2.detailCardDivider;
      // Typed as plain View, so a view of any class with this id is accepted, unlike the typed
      // lookups around it, which throw ClassCastException on a class mismatch.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds2.detailCardLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.detailCardFooter;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds2.detailCardNote;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, which is distinct from the inner container and
      // footer layouts found above.
      return new DetailCardBinding((ConstraintLayout) rootView, icon, container, title, subtitle,
          amount, date, startGuide, endGuide, divider, label, footer, note);
    }
    // When several ids are missing, only the earliest in lookup order is named: with title and
    // note both absent, the message carries the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
