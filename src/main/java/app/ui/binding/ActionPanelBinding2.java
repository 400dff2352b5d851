/*
 * Binds a ConstraintLayout-rooted panel that holds an action bar, two buttons, two icons and two
 * card layouts, exposing each one as a final field. The one-argument inflate delegates with no
 * parent and no attaching. The three-argument inflate creates the tree from the action_panel
 * resource and calls bind. bind resolves the seven children in order and throws on the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ActionPanelBinding2 implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout when the object is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat actionBar;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final ImageView iconFirst;

  /**
   * Resolved from the right_icon id; the lookup only searches within this panel's own tree.
   */
  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ConstraintLayout firstCard;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final ConstraintLayout secondCard;

  private ActionPanelBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat actionBar, @NonNull Button primaryButton,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
      @NonNull ConstraintLayout firstCard, @NonNull Button secondaryButton,
      @NonNull ConstraintLayout secondCard) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.primaryButton = primaryButton;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.firstCard = firstCard;
    this.secondaryButton = secondaryButton;
    this.secondCard = secondCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionPanelBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.action_panel, parent, false);
    // Only this branch attaches the root, and it dereferences parent, so it needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionPanelBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    // id always holds the view currently being searched. For example, if first_card is missing,
    // the break leaves id at first_card and secondary_button is never looked up.
    missingId: {
      id = ViewIds2.action_bar;
      LinearLayoutCompat actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds2.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds2.first_icon;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds2.right_icon;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds2.first_card;
      ConstraintLayout firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = ViewIds2.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds2.second_card;
      ConstraintLayout secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      // Runs only after all seven lookups returned views. The root cast is the last step that can
      // fail.
      return new ActionPanelBinding2((ConstraintLayout) rootView, actionBar, primaryButton,
          iconFirst, iconSecond, firstCard, secondaryButton, secondCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
