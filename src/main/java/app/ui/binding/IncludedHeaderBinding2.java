package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

/**
 * Bindings for an included section header: a title and a close button. Only bind() is offered,
 * because the header is always part of another layout.
 */
public final class IncludedHeaderBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView title;

  public final ImageButton closeButton;

  private IncludedHeaderBinding2(@NonNull ConstraintLayout root, @NonNull TextView title,
      @NonNull ImageButton closeButton) {
    this.root = root;
    this.title = title;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  public static IncludedHeaderBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds2.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new IncludedHeaderBinding2((ConstraintLayout) rootView, title, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
