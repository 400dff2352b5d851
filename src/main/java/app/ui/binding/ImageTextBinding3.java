/*
 * Gives typed access to an item layout with an image, title, container, label and value below a
 * ConstraintLayout root. inflate builds the item resource and always routes the result through
 * bind. bind finds the five children in a fixed order and throws a NullPointerException that uses
 * getResourceName to name the first absent ID. The root is cast only after every lookup succeeds,
 * so a missing child is reported ahead of a wrong root type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Container for displaying an image, title, label and value.
 */
public final class ImageTextBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  private ImageTextBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image, @NonNull TextView title,
      @NonNull LinearLayoutCompat container, @NonNull TextView label, @NonNull TextView value) {
    this.root = rootView;
    this.image = image;
    this.title = title;
    this.container = container;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only to build layout parameters; when
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(ResourceIdsPrimary.imageTextItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextBinding3 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // The same ViewIds2.image constant is also used by ImageRowBinding2; lookups are scoped to
      // rootView, so the two layouts do not clash.
      id = ViewIds2.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.itemTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.itemContainer;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.itemLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.itemValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ImageTextBinding3((ConstraintLayout) rootView, image, title, container, label,
          value);
    }
    // For example, if the title lookup fails, id still holds ViewIds2.itemTitle and the message
    // names that entry; the later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
