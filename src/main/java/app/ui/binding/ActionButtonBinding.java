/*
 * Wraps one inflated layout in typed, final references so callers reach its button, icon, label
 * and included toolbar without repeated lookups. The inflate overloads build the view tree from
 * ResourceIdsPrimary.actionButtonLayout and hand its root to bind. bind finds each child by its
 * ViewIds2 id, wraps the toolbar include in an AppBarBinding2, and passes everything to the
 * private constructor. bind can also be called on a tree inflated elsewhere, but it throws as soon
 * as any required child is absent, so a binding never exists with a missing view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ActionButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final AppBarBinding2 toolbar;

  @NonNull
  public final ImageView actionIcon;

  /**
   * Same object as the root view: bind casts the root itself into this field rather than searching
   * for a child with an id.
   */
  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final TextView actionLabel;

  private ActionButtonBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView actionIcon, @NonNull ConstraintLayout constraintLayout8,
      @NonNull TextView actionLabel, @NonNull AppBarBinding2 toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.actionIcon = actionIcon;
    this.constraintLayout8 = constraintLayout8;
    this.actionLabel = actionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which bind
    // needs; passing true would return the parent instead. Attaching is done by hand on the next
    // line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.actionButtonLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      id = ViewIds2.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // No lookup is needed for the root, but the cast throws ClassCastException if the layout
      // root is not a ConstraintLayout, before actionLabel is searched.
      ConstraintLayout constraintLayout8 = (ConstraintLayout) rootView;

      id = ViewIds2.actionLabel;
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = ViewIds2.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Only the toolbar view's own absence is reported through missingId; anything
      // AppBarBinding2.bind throws passes straight out of this method.
      AppBarBinding2 toolbarBinding = AppBarBinding2.bind(toolbarView);

      return new ActionButtonBinding((ConstraintLayout) rootView, actionButton, actionIcon,
          constraintLayout8, actionLabel, toolbarBinding);
    }
    // For example, if actionIcon is found but actionLabel is not, id was last set to
    // ViewIds2.actionLabel, so that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
