/*
 * Binds a screen made of a nested app bar binding and a RecyclerView under a LinearLayoutCompat
 * root. inflate creates the layout, and bind resolves the two children, throwing a
 * NullPointerException that names whichever is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RecyclerListBinding3 implements ViewBinding {
  private final LinearLayoutCompat root;

  public final AppBarBinding2 header;

  public final RecyclerView recyclerView;

  private RecyclerListBinding3(LinearLayoutCompat root, AppBarBinding2 header,
      RecyclerView recyclerView) {
    this.root = root;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static RecyclerListBinding3 inflate(LayoutInflater inflater) {
    // Null parent with attach false: nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  public static RecyclerListBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The app bar is checked first, so if both views are missing the message names app_bar, and its
   * binding is built before the RecyclerView lookup runs. rootView must be a LinearLayoutCompat
   * for the final cast to succeed.
   */
  public static RecyclerListBinding3 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.app_bar;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      AppBarBinding2 header = AppBarBinding2.bind(headerView);

      id = ViewIds2.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerListBinding3((LinearLayoutCompat) rootView, header, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
