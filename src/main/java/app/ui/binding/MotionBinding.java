/*
 * Binds a MotionLayout-based screen with four linear panels, a separator, an icon and three
 * labels. inflate builds the layout resource and passes it to bind. bind looks up the children in
 * a fixed order and throws a NullPointerException naming the first ID that is not found. The root
 * is cast to MotionLayout partway through the lookups and stored both as the root and as
 * motionContainer, so getRoot and motionContainer return the same view.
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

public final class MotionBinding implements ViewBinding {
  @NonNull
  private final MotionLayout root;

  @NonNull
  public final LinearLayout panelOne;

  @NonNull
  public final LinearLayout panelTwo;

  @NonNull
  public final LinearLayout panelThree;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView icon;

  /**
   * Same object as root, because bind fills both fields from the one root view.
   */
  @NonNull
  public final MotionLayout motionContainer;

  @NonNull
  public final LinearLayout panelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  private MotionBinding(@NonNull MotionLayout rootView, @NonNull LinearLayout panelOne,
      @NonNull LinearLayout panelTwo, @NonNull LinearLayout panelThree, @NonNull View separator,
      @NonNull ImageView icon, @NonNull MotionLayout motionContainer,
      @NonNull LinearLayout panelFour, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull TextView labelThree) {
    this.root = rootView;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.panelThree = panelThree;
    this.separator = separator;
    this.icon = icon;
    this.motionContainer = motionContainer;
    this.panelFour = panelFour;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return root;
  }

  @NonNull
  public static MotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout parameters; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MotionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ViewIds2.panelOne;
      LinearLayout panelOne = ViewBindings.findChildViewById(rootView, id);
      if (panelOne == null) {
        break missingId;
      }

      id = ViewIds2.panelTwo;
      LinearLayout panelTwo = ViewBindings.findChildViewById(rootView, id);
      if (panelTwo == null) {
        break missingId;
      }

      id = ViewIds2.panelThree;
      LinearLayout panelThree = ViewBindings.findChildViewById(rootView, id);
      if (panelThree == null) {
        break missingId;
      }

      id = ViewIds2.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds2.motionIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This cast sits between the icon and panelFour lookups, so the outcome depends on order.
      // With a root that is not a MotionLayout, a missing panelOne still yields the missing-ID
      // NullPointerException. If panelOne through icon all exist, the cast throws
      // ClassCastException before panelFour is checked.
      MotionLayout motionContainer = (MotionLayout) rootView;

      id = ViewIds2.panelFour;
      LinearLayout panelFour = ViewBindings.findChildViewById(rootView, id);
      if (panelFour == null) {
        break missingId;
      }

      id = ViewIds2.labelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds2.labelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds2.labelThree;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts act on the same reference, so root and
      // motionContainer are identical.
      return new MotionBinding((MotionLayout) rootView, panelOne, panelTwo, panelThree, separator,
          icon, motionContainer, panelFour, labelOne, labelTwo, labelThree);
    }
    // For example, with panelTwo absent, id still holds ViewIds2.panelTwo, panelThree onward are
    // never looked up, and the message names panelTwo's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
