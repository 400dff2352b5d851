/*
 * Binds the list screen layout, whose root is a RelativeLayout, to typed fields. bind finds each
 * required child by id, reuses the root itself as the container, and throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * container and root always refer to the same RelativeLayout object.
 */
public final class ListScreenBinding implements ViewBinding {
  private final RelativeLayout root;
  public final TextView title;
  public final LoadingOverlayView loadingOverlay;
  public final RelativeLayout container;
  public final RecyclerView recyclerView;
  public final Button button;
  public final AppBarBinding2 included;
  private ListScreenBinding(RelativeLayout root, TextView title, LoadingOverlayView loadingOverlay,
      RelativeLayout container, RecyclerView recyclerView, Button button,
      AppBarBinding2 included) {
    this.root = root;
    this.title = title;
    this.loadingOverlay = loadingOverlay;
    this.container = container;
    this.recyclerView = recyclerView;
    this.button = button;
    this.included = included;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ListScreenBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = ViewIds2.listTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // No lookup happens here: the container is the root view itself, so it is never reported
      // missing and id is left unchanged. A root that is not a RelativeLayout throws
      // ClassCastException at this point, before the remaining lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = ViewIds2.listRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds2.listButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The shared appBar id is looked up last, and its view is handed to AppBarBinding2.bind.
      id = ViewIds2.appBar;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      AppBarBinding2 binding_included = AppBarBinding2.bind(included);

      return new ListScreenBinding((RelativeLayout) rootView, title, loadingOverlay, container,
          recyclerView, button, binding_included);
    }
    // Reached only through a break, so id names the missing view and never the container, which
    // has no check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   * Inflation itself never attaches, so the layout root is what gets bound.
   */
  public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
