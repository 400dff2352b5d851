/*
 * Binds activity_account_overview, whose root is a MotionLayout, and exposes its three
 * LinearLayout panels, a LinearLayoutCompat panel, and its text, icon and divider views. Only the
 * three-argument inflate is offered. bind walks the ids in order and throws a NullPointerException
 * named after the first absent resource. It reuses the root itself as motionRoot, so getRoot() and
 * motionRoot refer to the same MotionLayout.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class MotionLayoutBinding implements ViewBinding {
  /**
   * Typed as MotionLayout, so transitions can be driven from getRoot() without a cast.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final LinearLayoutCompat compatPanel;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds the same MotionLayout instance as rootView. bind assigns both from the root.
   */
  @NonNull
  public final MotionLayout motionRoot;

  @NonNull
  public final LinearLayout middlePanel;

  @NonNull
  public final LinearLayout topPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  /**
   * Arguments arrive in a different order from the lookups in bind. Keep this list, the fields and
   * the call in bind aligned by name.
   */
  private MotionLayoutBinding(@NonNull MotionLayout rootView, @NonNull LinearLayout bottomPanel,
      @NonNull LinearLayoutCompat compatPanel, @NonNull View dividerView,
      @NonNull ImageView iconImage, @NonNull MotionLayout motionRoot,
      @NonNull LinearLayout middlePanel, @NonNull LinearLayout topPanel,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.compatPanel = compatPanel;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.motionRoot = motionRoot;
    this.middlePanel = middlePanel;
    this.topPanel = topPanel;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params. Attachment is decided by the flag below.
    View root = inflater.inflate(app.resources.R.layout.activity_account_overview, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup exits with id set to that resource. Reaching the return means every view was
    // found.
    missingId: {
      id = R.id.bottom_panel;
      // The generic lookup result is cast at this assignment, so a view of the wrong type under
      // bottom_panel throws ClassCastException rather than returning null.
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.middle_panel;
      LinearLayout middlePanel = ViewBindings.findChildViewById(rootView, id);
      if (middlePanel == null) {
        break missingId;
      }

      id = R.id.top_panel;
      LinearLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root is reused, not found by id. This cast throws ClassCastException if the layout
      // root is not a MotionLayout, after the three panel lookups have passed.
      MotionLayout motionRoot = (MotionLayout) rootView;

      id = R.id.compat_panel;
      // LinearLayoutCompat is a different class from LinearLayout, so compat_panel must be an
      // appcompat LinearLayoutCompat in the layout, or this assignment throws ClassCastException.
      LinearLayoutCompat compatPanel = ViewBindings.findChildViewById(rootView, id);
      if (compatPanel == null) {
        break missingId;
      }

      id = R.id.motion_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.motion_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.motion_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.motion_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.motion_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new MotionLayoutBinding((MotionLayout) rootView, bottomPanel, compatPanel, dividerView,
          iconImage, motionRoot, middlePanel, topPanel, subtitleText, titleText, valueText);
    }
    // The message uses the resource name returned by getResourceName for the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
