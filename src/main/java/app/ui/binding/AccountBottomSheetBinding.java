/*
 * Wraps the views of the account bottom sheet layout in one object, so callers reach them through
 * typed final fields instead of repeated id lookups. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind finds each required child by id in a fixed order and
 * stops at the first one that is absent. The constructor only stores references, and getRoot
 * returns the top ConstraintLayout that all the fields sit under.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.accounts.accounts.AccountBottom;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class AccountBottomSheetBinding implements ViewBinding {
  /**
   * The root that bind received. It is cast to ConstraintLayout only when the object is built, so
   * a layout with a different top element fails with a ClassCastException after every lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AccountBottom bottomSheet;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from the value_text id, so the layout must use that id for this text.
   */
  @NonNull
  public final TextView balanceText;

  private AccountBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AccountBottom bottomSheet, @NonNull ImageView closeIcon,
      @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
      @NonNull ImageView leftIcon, @NonNull ImageView rightIcon, @NonNull TextView subtitleText,
      @NonNull TextView balanceText) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.closeIcon = closeIcon;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.subtitleText = subtitleText;
    this.balanceText = balanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root its layout parameters. Attaching
    // happens separately below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.account_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    // Each lookup writes id before it searches, so a break leaves the failing id behind. For
    // example, if close_icon is present but title_text is not, the block exits with id equal to
    // title_text and no later lookup runs.
    missingId: {
      id = ViewIds2.account_bottom;
      AccountBottom bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = ViewIds2.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds2.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds2.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds2.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.value_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      // Reached only when all eight children were found.
      return new AccountBottomSheetBinding((ConstraintLayout) rootView, bottomSheet, closeIcon,
          titleText, contentLayout, leftIcon, rightIcon, subtitleText, balanceText);
    }
    // Turns the numeric id into its resource name, so the message names the layout element rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
