/*
 * Binds the custom_action_card layout to typed fields for its action button, button bar, icon,
 * message text and header. The inflate overloads inflate that layout, add it to a parent when
 * asked, and hand the root to bind. bind looks up five required children by ID and wraps the
 * header child in a nested AppBarBinding2. All fields are final and set once in the private
 * constructor, so a binding is returned only when every lookup succeeded; otherwise bind throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import resources.Layouts;
import resources.ViewIds;

public final class ActionCardBinding implements ViewBinding {

  /**
   * Looks up children in a fixed order, and each null result breaks out of the labeled block while
   * id still holds the ID that failed. For example, if button_bar is absent, the message names
   * button_bar even when later views are also absent, because the lookups stop there.
   */
  @NonNull
  public static ActionCardBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.ActionButton;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }
      id = ViewIds.button_bar;
      LinearLayoutCompat buttonBar = ViewBindings.findChildViewById(view, id);
      if (buttonBar == null) {
        break missingId;
      }
      id = ViewIds.iv_message_icon;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }
      id = ViewIds.tv_message;
      TextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }
      id = ViewIds.header_panel;
      View headerView = ViewBindings.findChildViewById(view, id);
      if (headerView == null) {
        break missingId;
      }
      // The header child is passed to AppBarBinding2.bind only after all five direct lookups have
      // passed.
      AppBarBinding2 headerPanel = AppBarBinding2.bind(headerView);
      // Casting the root throws ClassCastException if the inflated layout's root is not a
      // ConstraintLayout.
      return new ActionCardBinding((ConstraintLayout) view, actionButton, buttonBar, iconImage,
          messageText, headerPanel);
    }
    // getResourceName turns the failing numeric ID into its resource name for the message; it
    // throws Resources.NotFoundException if the ID has no resource entry.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private final ConstraintLayout root;

  public final Button actionButton;

  public final LinearLayoutCompat buttonBar;

  public final ImageView iconImage;

  public final TextView messageText;

  public final AppBarBinding2 headerPanel;

  private ActionCardBinding(@NonNull ConstraintLayout root, @NonNull Button actionButton,
      @NonNull LinearLayoutCompat buttonBar, @NonNull ImageView iconImage,
      @NonNull TextView messageText, @NonNull AppBarBinding2 headerPanel) {
    this.root = root;
    this.actionButton = actionButton;
    this.buttonBar = buttonBar;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.headerPanel = headerPanel;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root, so it has none until a
    // container assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater build LayoutParams from
    // parent without adding the view, so the addView below is the only place the root is attached.
    View root = inflater.inflate(Layouts.custom_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
