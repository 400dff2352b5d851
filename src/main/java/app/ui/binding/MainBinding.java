/*
 * Binds the main screen, a ConstraintLayout root with an action button, an image, a title and an
 * included app bar. The one-argument inflate returns a detached tree, while the three-argument
 * form can also add it to a parent; both end in bind. bind casts the root first and resolves the
 * children in a fixed order. It binds the app bar through AppBarBinding2 and throws a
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, stored again under this name, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppBarBinding2 appBar;

  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull Button actionButton, @NonNull ImageView image, @NonNull TextView title,
      @NonNull AppBarBinding2 appBar) {
    this.rootView = rootView;
    this.layout = layout;
    this.actionButton = actionButton;
    this.image = image;
    this.title = title;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed to false and the attaching is done by addView, which needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = ViewIds2.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.mainImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.mainTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // A missing toolbar inside the app bar surfaces from this call with the toolbar's ID rather
      // than through missingId, and a child that is not an AppBarLayout throws ClassCastException.
      AppBarBinding2 binding_appBar = AppBarBinding2.bind(appBar);

      return new MainBinding((ConstraintLayout) rootView, layout, actionButton, image, title,
          binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
