/*
 * Binds a notification item whose root is a MotionLayout. It exposes fifteen child views: eight
 * texts (title, subtitle, amount, balance, status, date, time, footer), a badge LinearLayout, a
 * content ConstraintLayout, two Guidelines, a divider, an icon and a NotificationBubble, plus the
 * root again as motionLayout. bind looks each child up by its ViewIds2 id in a fixed order and
 * throws naming the first absent one; otherwise it returns a fully populated binding. This class
 * offers only the three-argument inflate, which always goes through bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.NotificationBubble;

public final class MotionNotificationBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LinearLayout badgeLayout;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View dividerView;

  /**
   * A ConstraintLayout Guideline is an invisible positioning line that other views are constrained
   * against.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Same object as the private root, exposed publicly so callers can work with the MotionLayout
   * directly; bind fills it by casting the root.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final NotificationBubble notificationBubble;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private MotionNotificationBinding(@NonNull final MotionLayout rootView,
      @NonNull final TextView amountText, @NonNull final LinearLayout badgeLayout,
      @NonNull final TextView balanceText, @NonNull final ConstraintLayout contentLayout,
      @NonNull final TextView dateText, @NonNull final View dividerView,
      @NonNull final Guideline endGuideline, @NonNull final TextView footerText,
      @NonNull final ImageView iconImage, @NonNull final MotionLayout motionLayout,
      @NonNull final NotificationBubble notificationBubble, @NonNull final TextView statusText,
      @NonNull final Guideline startGuideline, @NonNull final TextView subtitleText,
      @NonNull final TextView timeText, @NonNull final TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.badgeLayout = badgeLayout;
    this.balanceText = balanceText;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.dividerView = dividerView;
    this.endGuideline = endGuideline;
    this.footerText = footerText;
    this.iconImage = iconImage;
    this.motionLayout = motionLayout;
    this.notificationBubble = notificationBubble;
    this.statusText = statusText;
    this.startGuideline = startGuideline;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionNotificationBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup writes its id before searching. After a break, id holds the first missing id in
    // this order; for example, with both the date and the icon absent, the date is reported.
    missingId: {
      id = ViewIds2.notificationContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.notificationTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.notificationBadgeLayout;
      LinearLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = ViewIds2.notificationTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds2.notificationDate;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // Taken by cast, because the child lookup searches only beneath the root. A root of any
      // other type throws ClassCastException here, after the first five lookups have passed.
      MotionLayout motionLayout = (MotionLayout) rootView;

      // startGuideline and endGuideline share a type, so only the distinct ids keep them apart.
      // Swapping them in the constructor call below would still compile.
      id = ViewIds2.notificationStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds2.notificationEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds2.notificationAmount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds2.notificationBalance;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = ViewIds2.notificationStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds2.notificationBubble;
      // The element type comes from the assignment. A view of another class under this id throws
      // ClassCastException rather than taking the missing-id path.
      NotificationBubble notificationBubble = ViewBindings.findChildViewById(rootView, id);
      if (notificationBubble == null) {
        break missingId;
      }

      id = ViewIds2.notificationDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds2.notificationIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.notificationSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.notificationFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Arguments go by constructor position. Most parameters are TextView, so an out-of-order
      // argument compiles and silently lands in the wrong field.
      return new MotionNotificationBinding((MotionLayout) rootView, amountText, badgeLayout,
          balanceText, contentLayout, dateText, dividerView, endGuideline, footerText, iconImage,
          motionLayout, notificationBubble, statusText, startGuideline, subtitleText, timeText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MotionNotificationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater gets parent only for layout params. addView is called separately, so
    // attachToParent true requires a non-null parent.
    final View root = inflater.inflate(ResourceIdsPrimary.motionNotification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
