/*
 * Binds a header layout that contains a MotionLayout, two ConstraintLayout sections, an icon and
 * three texts, exposing each as a typed field. inflate builds the tree from
 * ResourceIdsPrimary.motionHeader and hands the root to bind. bind looks up every child by id,
 * casts it, and throws a NullPointerException naming the first id not found. The root is stored
 * apart from the looked-up views and is returned only through getRoot.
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

public final class MotionHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageView imageView;

  /**
   * Found below the root by id, so the MotionLayout is a descendant of the root ConstraintLayout
   * and not the root.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private MotionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageView imageView,
      @NonNull MotionLayout motionLayout, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout topLayout, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.imageView = imageView;
    this.motionLayout = motionLayout;
    this.subtitleText = subtitleText;
    this.topLayout = topLayout;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually after inflating with false so that the view passed to bind is
    // always the layout root; with attachToParent true, parent must not be null.
    View root = inflater.inflate(ResourceIdsPrimary.motionHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id left at the failing lookup. For instance, a layout
    // lacking headerSubtitle gets past topView through headerTitle, then fails with id equal to
    // ViewIds2.headerSubtitle.
    missingId: {
      id = ViewIds2.topView;
      ConstraintLayout topLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds2.bottomLayout;
      ConstraintLayout bottomLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds2.motionLayout;
      MotionLayout motionLayout = (MotionLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = ViewIds2.iconImage;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds2.headerTitle;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.headerSubtitle;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.headerValue;
      TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which differs from the lookup order above.
      return new MotionHeaderBinding((ConstraintLayout) rootView, bottomLayout, imageView,
          motionLayout, subtitleText, topLayout, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
