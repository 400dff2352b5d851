/*
 * Binds a MotionLayout-rooted screen. bind resolves ten required descendants, treats the root
 * itself as motionLayout, and throws a NullPointerException naming the first missing id. Because
 * root and motionLayout are the same object, callers can use either one to drive transitions.
 * inflate creates the layout detached, adds it to parent when requested, and then binds it.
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
import androidx.constraintlayout.motion.widget.MotionLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class MotionScreenBinding implements ViewBinding {
  /**
   * This is the same instance as motionLayout, and getRoot returns it typed as MotionLayout.
   */
  private final MotionLayout root;

  public final LinearLayout header;

  public final MotionLayout motionLayout;

  public final LinearLayout actions;

  public final LinearLayout body;

  public final TextView badge;

  public final LinearLayout footer;

  @Override
  public final MotionLayout getRoot() {
    return root;
  }

  public final View divider;

  public final ImageView image;

  public final TextView subtitle;

  public final TextView titleText;

  private MotionScreenBinding(@NonNull MotionLayout root, @NonNull LinearLayout header,
      @NonNull LinearLayout body, @NonNull LinearLayout footer, @NonNull MotionLayout motionLayout,
      @NonNull LinearLayout actions, @NonNull TextView titleText, @NonNull TextView subtitle,
      @NonNull ImageView image, @NonNull TextView badge, @NonNull View divider) {
    this.root = root;
    this.header = header;
    this.body = body;
    this.footer = footer;
    this.motionLayout = motionLayout;
    this.actions = actions;
    this.titleText = titleText;
    this.subtitle = subtitle;
    this.image = image;
    this.badge = badge;
    this.divider = divider;
  }

  public static MotionScreenBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The header field is filled from the view with id ViewIds2.buttonBar.
      id = ViewIds2.buttonBar;
      LinearLayout header = ViewBindings.findChildViewById(view, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds2.body;
      LinearLayout body = ViewBindings.findChildViewById(view, id);
      if (body == null) {
        break missingId;
      }

      id = ViewIds2.motionFooter;
      LinearLayout footer = ViewBindings.findChildViewById(view, id);
      if (footer == null) {
        break missingId;
      }

      // The cast comes after the header, body and footer lookups. A root missing any of those
      // fails with the missing-view message first, while a non-MotionLayout root that has all
      // three fails here with ClassCastException.
      MotionLayout motionLayout = (MotionLayout) view;
      id = ViewIds2.actions;
      LinearLayout actions = ViewBindings.findChildViewById(view, id);
      if (actions == null) {
        break missingId;
      }

      id = ViewIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.motionSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds2.motionImage;
      ImageView image = ViewBindings.findChildViewById(view, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.badge;
      TextView badge = ViewBindings.findChildViewById(view, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds2.divider;
      View divider = ViewBindings.findChildViewById(view, id);
      if (divider == null) {
        break missingId;
      }

      // motionLayout is passed twice, once as root and once as the public field.
      return new MotionScreenBinding(motionLayout, header, body, footer, motionLayout, actions, titleText, subtitle, image, badge, divider);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MotionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind receives the MotionLayout root itself rather than
    // parent.
    View root = inflater.inflate(ResourceIdsPrimary.motionScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
