/*
 * Binds a LinearLayout-rooted layout to typed fields. inflate builds the view tree from
 * ResourceIdsPrimary.action and hands it to bind. bind finds the action button and the header
 * subtree, and wraps the subtree in a nested AppBarBinding2. Instances are only built through
 * bind, so every field refers to a view inside the tree returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final Button actionButton;

  /**
   * A nested binding rather than a raw view, so the app bar's inner views are reached through
   * footer's own fields.
   */
  @NonNull
  public final AppBarBinding2 footer;

  private ActionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout body,
      @NonNull Button actionButton, @NonNull AppBarBinding2 footer) {
    this.rootView = rootView;
    this.body = body;
    this.actionButton = actionButton;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root gets its layout params, but attaching is left to addView
    // below; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      // The root itself serves as body, since findChildViewById searches only below the root and
      // would never return it.
      LinearLayout body = (LinearLayout) rootView;

      id = ViewIds2.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The found view is wrapped in AppBarBinding2 and exposed as footer.
      id = ViewIds2.header;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      AppBarBinding2 binding_footer = AppBarBinding2.bind(footer);

      return new ActionBinding((LinearLayout) rootView, body, actionButton, binding_footer);
    }
    // id still holds the lookup that failed, so the message names the first missing view in check
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
