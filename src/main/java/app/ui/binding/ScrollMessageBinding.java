/*
 * Wraps an already inflated layout rooted in a ScrollView, exposing its image, subtitle, button
 * and inner ConstraintLayout as typed fields. bind finds these children by id and reuses the root
 * itself for the receiverBenesView field. A missing child makes bind throw with that child's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * This is the same object as rootView, taken from the root by cast rather than by an id lookup.
   */
  @NonNull
  public final ScrollView receiverBenesView;

  @NonNull
  public final TextView subtitleTextView;

  private ScrollMessageBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton button,
      @NonNull ImageView image, @NonNull ConstraintLayout layout,
      @NonNull ScrollView receiverBenesView, @NonNull TextView subtitleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.layout = layout;
    this.receiverBenesView = receiverBenesView;
    this.subtitleTextView = subtitleTextView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first one missing is reported.
    int id;
    missingId: {
      id = ViewIds2.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // The button field is filled from the messageButton id, so a failure here names
      // messageButton in the message.
      id = ViewIds2.messageButton;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast because the child lookup searches only below it. This runs after three
      // lookups, so a root that is not a ScrollView throws ClassCastException only once those
      // three children exist.
      ScrollView receiverBenesView = (ScrollView) rootView;

      // Unlike receiverBenesView, layout is a real child and must appear under this id below the
      // root.
      id = ViewIds2.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new ScrollMessageBinding((ScrollView) rootView, button, image, layout, receiverBenesView, subtitleTextView);
    }
    // id holds the id of the failed lookup, and getResourceName turns it into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
