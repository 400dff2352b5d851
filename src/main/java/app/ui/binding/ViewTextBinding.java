/*
 * Binds a LinearLayoutCompat root holding a divider and one text. inflate requires a parent,
 * builds the tree from view_text and passes the root to bind. bind finds the divider and then the
 * text by id, throwing with the name of whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ViewTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textView;

  private ViewTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull View dividerView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the new root, and the parent sets layout params. The root is
    // added to the parent below only on request.
    View root = inflater.inflate(ResourceIdsPrimary.view_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // divider is the same id ConstraintTextBinding uses for its divider view.
      id = ViewIds2.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds2.view_text_label;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Cast to LinearLayoutCompat only after both lookups succeed.
      return new ViewTextBinding((LinearLayoutCompat) rootView, dividerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
