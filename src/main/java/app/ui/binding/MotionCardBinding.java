/*
 * Binds a layout whose root is a MotionLayout, exposing the root again as motionContent along with
 * two ConstraintLayout groups, four images and five text views. inflate uses ResourceIdsPrimary.C4
 * and passes the result to bind. bind resolves eleven children by id in a fixed order, casting the
 * root between the ninth and tenth lookups. It throws on the first missing id, so no partial
 * binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MotionCardBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as MotionLayout, so callers get MotionLayout methods
   * without a cast.
   */
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView priceText;

  /**
   * The same object as root; the two fields always refer to one MotionLayout.
   */
  @NonNull
  public final MotionLayout motionContent;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  private MotionCardBinding(@NonNull MotionLayout rootView, @NonNull ConstraintLayout container,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull ImageView badgeImage,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout footerLayout,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage, @NonNull TextView priceText,
      @NonNull MotionLayout motionContent, @NonNull TextView detailText,
      @NonNull TextView noteText) {
    this.root = rootView;
    this.container = container;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.priceText = priceText;
    this.motionContent = motionContent;
    this.detailText = detailText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static MotionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.C4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionCardBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds2.F0;
      // Here container is a child ConstraintLayout found by id, unlike the bindings where a field
      // of that name is the root itself.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.e2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.C2;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.x9;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds2.J9;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.Y9;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds2.Ra;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ViewIds2.vd;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ViewIds2.Hd;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing priceText or earlier child is reported before
      // a wrong root type throws ClassCastException. The root is cast because findChildViewById
      // skips the root and cannot return it by id.
      MotionLayout motionContent = (MotionLayout) rootView;

      id = ViewIds2.nr;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds2.Cv;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The constructor takes thirteen arguments in field order, with the root passed twice, once
      // as root and once as motionContent. Adjacent parameters of one type, such as the four
      // ImageViews, would still compile if swapped, so the order must follow the constructor.
      return new MotionCardBinding((MotionLayout) rootView, container, titleText, iconImage, badgeImage,
          subtitleText, footerLayout, leftImage, rightImage, priceText, motionContent, detailText,
          noteText);
    }
    // For instance, if badgeImage is absent, id holds ViewIds2.x9 here and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
