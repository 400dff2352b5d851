/*
 * Binds the details layout, which has a ConstraintLayout root, to 28 typed public fields so
 * callers reach its views without repeated lookups. inflate builds the tree from
 * app.resources.R.layout.details_binding3, optionally adds it to a parent and passes the root to
 * bind. bind resolves 27 child IDs one at a time in a fixed order, takes the root itself as
 * bodyContent, and calls the private constructor only once every lookup has succeeded. A layout
 * missing any of those IDs yields a NullPointerException naming the first missing one, never a
 * partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

public final class DetailsBinding3 implements ViewBinding {
  /**
   * The same object as bodyContent; kept separately so getRoot can return it with its
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView amount;

  /**
   * The root view itself rather than a child; bind assigns it by a cast, not by an ID lookup.
   */
  @NonNull
  public final ConstraintLayout bodyContent;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  /**
   * Loading overlay found under ViewIds2.details_overlay; like every other field, it is non-null
   * once bind returns.
   */
  @NonNull
  public final LoadingOverlayView overlay;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final LinearLayoutCompat rowFour;

  @NonNull
  public final LinearLayoutCompat rowOne;

  @NonNull
  public final LinearLayoutCompat rowThree;

  @NonNull
  public final LinearLayoutCompat rowTwo;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ConstraintLayout section;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView footnote;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout footerPanel;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView note;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView value;

  @NonNull
  public final ImageView thumbnail;

  /**
   * ConstraintLayout guideline found under ViewIds2.details_guide; bind looks it up like any other
   * view even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guide;

  /**
   * Parameter order follows the lookup order in bind, not the field order above, so a new view
   * must be added at the same position in both this signature and the call.
   */
  private DetailsBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout container, @NonNull TextView title, @NonNull ImageView image,
      @NonNull Guideline guide, @NonNull ConstraintLayout section, @NonNull Button actionButton,
      @NonNull ConstraintLayout panel, @NonNull LinearLayoutCompat rowOne, @NonNull TextView label,
      @NonNull LinearLayoutCompat rowTwo, @NonNull TextView value, @NonNull ImageView badge,
      @NonNull TextView subtitle, @NonNull TextView caption, @NonNull LinearLayoutCompat rowThree,
      @NonNull LoadingOverlayView overlay, @NonNull ConstraintLayout bodyContent,
      @NonNull Button secondaryButton, @NonNull TextView amount,
      @NonNull LinearLayoutCompat rowFour, @NonNull TextView note, @NonNull TextView hint,
      @NonNull TextView footnote, @NonNull ImageView thumbnail, @NonNull ImageView arrow,
      @NonNull ProgressBar progress, @NonNull ConstraintLayout footerPanel) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.image = image;
    this.guide = guide;
    this.section = section;
    this.actionButton = actionButton;
    this.panel = panel;
    this.rowOne = rowOne;
    this.label = label;
    this.rowTwo = rowTwo;
    this.value = value;
    this.badge = badge;
    this.subtitle = subtitle;
    this.caption = caption;
    this.rowThree = rowThree;
    this.overlay = overlay;
    this.bodyContent = bodyContent;
    this.secondaryButton = secondaryButton;
    this.amount = amount;
    this.rowFour = rowFour;
    this.note = note;
    this.hint = hint;
    this.footnote = footnote;
    this.thumbnail = thumbnail;
    this.arrow = arrow;
    this.progress = progress;
    this.footerPanel = footerPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding3 inflate(@NonNull LayoutInflater inflater) {
    // One-argument form for callers with no parent: the root's layout params are not resolved
    // against any container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the other bindings here, this reads the layout ID from app.resources.R.layout. The
    // inflater is always told not to attach; addView does that below, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(app.resources.R.layout.details_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding over an already inflated tree. rootView must be a ConstraintLayout, or the
   * root casts throw ClassCastException.
   */
  @NonNull
  public static DetailsBinding3 bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order; the first one to return null ends the block with id still set
      // to its resource, so later IDs are not checked.
      id = ViewIds2.details_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.details_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.details_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.details_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.details_guide;
      // findChildViewById is generic, so a view with this ID but a different class fails with
      // ClassCastException at the assignment, not at the null check.
      Guideline guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = ViewIds2.details_section;
      ConstraintLayout section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      id = ViewIds2.details_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.details_panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ViewIds2.details_row_one;
      LinearLayoutCompat rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = ViewIds2.details_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.details_row_two;
      LinearLayoutCompat rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = ViewIds2.details_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = ViewIds2.details_badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds2.details_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds2.details_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds2.details_row_three;
      LinearLayoutCompat rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = ViewIds2.details_overlay;
      // If the overlay is missing, id is ViewIds2.details_overlay on exit and the message reads
      // "Missing required view with ID: " followed by that resource's full package:type/entry
      // name.
      LoadingOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // No lookup or null check is needed here: the root is cast directly, because
      // findChildViewById searches only the root's descendants and would not find it.
      ConstraintLayout bodyContent = (ConstraintLayout) rootView;

      id = ViewIds2.details_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds2.details_amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ViewIds2.details_row_four;
      LinearLayoutCompat rowFour = ViewBindings.findChildViewById(rootView, id);
      if (rowFour == null) {
        break missingId;
      }

      id = ViewIds2.details_note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = ViewIds2.details_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds2.details_footnote;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = ViewIds2.details_thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds2.details_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds2.details_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds2.details_footer_panel;
      // Last required lookup; reaching the return below means all 27 lookups found a view.
      ConstraintLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so rootView and bodyContent refer to
      // the same view.
      return new DetailsBinding3((ConstraintLayout) rootView, icon, container, title, image, guide,
          section, actionButton, panel, rowOne, label, rowTwo, value, badge, subtitle, caption,
          rowThree, overlay, bodyContent, secondaryButton, amount, rowFour, note, hint, footnote,
          thumbnail, arrow, progress, footerPanel);
    }
    // getResourceName turns id into its package:type/entry name; this runs only on the failure
    // path, after a break leaves the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
