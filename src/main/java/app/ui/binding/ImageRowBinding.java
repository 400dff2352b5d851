/*
 * Binds a row layout inflated from ResourceIdsPrimary.imageRow to typed fields. Its
 * ConstraintLayout root holds two images, a button and two text views. inflate passes the inflated
 * root to bind, which checks five required children in order and throws a NullPointerException
 * naming the first one absent.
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

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root: bind casts the root instead of looking it up, so no ID is needed
   * for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView preview;

  private ImageRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull Button submitButton, @NonNull TextView title, @NonNull TextView description,
      @NonNull ImageView preview) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.submitButton = submitButton;
    this.title = title;
    this.description = description;
    this.preview = preview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView attaches the row when asked, and that
    // path needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.imageRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the exception after a break names the missing view.
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException rather than
      // the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds2.image;
      // findChildViewById searches the root's descendants; returning null breaks out of the
      // labelled block.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds2.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as container.
      return new ImageRowBinding((ConstraintLayout) rootView, container, image, submitButton,
          title, description, preview);
    }
    // Reached only via break; the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
