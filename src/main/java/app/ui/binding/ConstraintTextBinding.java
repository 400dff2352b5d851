/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout: a title
 * text, a value text, a list container and a divider. inflate builds the view tree and hands its
 * root to bind. bind looks up each child by id and either returns a binding holding all four or
 * throws, naming the first id it could not find. The constructor sets each reference once, and
 * nothing changes it afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ConstraintTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayoutCompat listLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  private ConstraintTextBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerView,
      @NonNull LinearLayoutCompat listLayout, @NonNull TextView titleView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.listLayout = listLayout;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent. The parent is
    // used only for layout params, and attaching is done by hand below, so bind always receives
    // the layout's own root.
    View root = inflater.inflate(ResourceIdsPrimary.constraint_text, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup. A tree that has the title but no list leaves id at
      // constraint_list, so the message below names that id.
      id = ViewIds2.constraint_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds2.constraint_list;
      LinearLayoutCompat listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = ViewIds2.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds2.constraint_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast happens only after every lookup succeeds, so a root that is not a
      // ConstraintLayout fails here with ClassCastException instead of the missing-view error. The
      // arguments follow the constructor's order, not the lookup order.
      return new ConstraintTextBinding((ConstraintLayout) rootView, dividerView, listLayout,
          titleView, valueView);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
