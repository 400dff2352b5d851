/*
 * Binds the card_view_and_details_bank layout, whose root is a FrameLayout, and exposes its text,
 * image, separator, overlay and ConstraintLayout Group views. Only the three-argument inflate
 * exists, so callers always supply a parent and the attach flag. bind resolves each id under the
 * root in sequence, and the first absent one throws a NullPointerException naming that resource.
 * Otherwise the results go to the private constructor and the root is cast to FrameLayout. No
 * nested binding is involved, so every field is a plain view reference.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class FrameLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout root, a different object from contentLayout, which is a child found by its own
   * id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Resolved from card_content beneath the root, so it is a separate child view, not the root
   * reused.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView detailLabel;

  /**
   * A ConstraintLayout Group. Its visibility is applied to the views it references in the layout,
   * which can override visibility set directly on those views.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final TextView detailValue;

  /**
   * Behaves like detailsGroup, for whatever views the layout lists under card_footer_group.
   */
  @NonNull
  public final Group footerGroup;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final ImageView logoImage;

  /**
   * overlayView and separatorView are typed as plain View, so only generic View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View overlayView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from the lookup order in bind. Adding a view means editing this list
   * and the call at the end of bind together, matched by name.
   */
  private FrameLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView actionText,
      @NonNull TextView captionText, @NonNull ImageView arrowImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView detailLabel,
      @NonNull Group detailsGroup, @NonNull TextView detailValue, @NonNull Group footerGroup,
      @NonNull TextView footerLabel, @NonNull TextView footerValue, @NonNull ImageView logoImage,
      @NonNull View overlayView, @NonNull View separatorView, @NonNull ImageView statusImage,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.captionText = captionText;
    this.arrowImage = arrowImage;
    this.contentLayout = contentLayout;
    this.detailLabel = detailLabel;
    this.detailsGroup = detailsGroup;
    this.detailValue = detailValue;
    this.footerGroup = footerGroup;
    this.footerLabel = footerLabel;
    this.footerValue = footerValue;
    this.logoImage = logoImage;
    this.overlayView = overlayView;
    this.separatorView = separatorView;
    this.statusImage = statusImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. The inflater never attaches here; that is left to the
    // flag below.
    View root = inflater.inflate(app.resources.R.layout.card_view_and_details_bank, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup breaks out with id left on the resource that was missing. Reaching the
    // return inside means every view was found.
    missingId: {
      id = R.id.card_content;
      // The generic result of findChildViewById is cast at this assignment, so a view of another
      // type under card_content throws ClassCastException rather than returning null.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.card_action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.card_caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.card_arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.card_details_group;
      // Group is itself a View subclass, so it is found and checked like any widget, and a missing
      // card_details_group stops bind the same way.
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.card_detail_label;
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = R.id.card_detail_value;
      TextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      id = R.id.card_separator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.card_footer_group;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.card_footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.card_footer_value;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = R.id.card_logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.card_status_image;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.card_overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only here, after all fifteen lookups. If the layout root is not a
      // FrameLayout, this throws ClassCastException.
      return new FrameLayoutBinding((FrameLayout) rootView, actionText, captionText, arrowImage,
          contentLayout, detailLabel, detailsGroup, detailValue, footerGroup, footerLabel,
          footerValue, logoImage, overlayView, separatorView, statusImage, subtitleText, titleText);
    }
    // getResourceName yields the package:type/name string for the failing id, so the message names
    // the resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
