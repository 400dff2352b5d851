/*
 * Binds a screen rooted in a ConstraintLayout that holds a RecyclerView and an included layout,
 * which is wrapped in its own AppBarBinding2. inflate builds the layout from
 * ResourceIdsPrimary.listWithHeader and passes the root to bind. bind finds the recycler first,
 * then the include, and builds the object only when both are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;
import app.resources.ResourceIdsPrimary;

public final class ListWithHeaderBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppBarBinding2 headerBinding;

  private ListWithHeaderBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recyclerView, @NonNull AppBarBinding2 headerBinding) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.headerBinding = headerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListWithHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the root is detached and has no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches, so bind receives this layout's root and not the parent.
    View root = inflater.inflate(ResourceIdsPrimary.listWithHeader, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithHeaderBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = ViewIds2.headerRecyclerView;
      RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View headerBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Exceptions thrown inside the nested bind are not caught and reach the caller.
      AppBarBinding2 binding_headerBinding = AppBarBinding2.bind(headerBinding);

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new ListWithHeaderBinding((ConstraintLayout) rootView, recyclerView,
          binding_headerBinding);
    }
    // id is ViewIds2.headerRecyclerView or ViewIds2.appBar, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
