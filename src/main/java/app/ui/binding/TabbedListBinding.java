/*
 * Binds a screen with a RecyclerView, a FrameLayout holding a TextView, a TabLayout and a nested
 * app bar binding under a ConstraintLayout root. inflate creates the layout, and bind resolves the
 * children in order, throwing a NullPointerException for the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.TabLayout;

public final class TabbedListBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final RecyclerView list;

  public final FrameLayout emptyContainer;

  public final TextView emptyText;

  /**
   * The same object as the root, because bind assigns it from the root view without a lookup.
   */
  public final ConstraintLayout content;

  public final TabLayout tabs;

  public final AppBarBinding2 header;

  private TabbedListBinding(ConstraintLayout root, RecyclerView list, FrameLayout emptyContainer,
      TextView emptyText, ConstraintLayout content, TabLayout tabs, AppBarBinding2 header) {
    this.root = root;
    this.list = list;
    this.emptyContainer = emptyContainer;
    this.emptyText = emptyText;
    this.content = content;
    this.tabs = tabs;
    this.header = header;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TabbedListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TabbedListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.tabbed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast happens midway, after the empty text lookup, so
   * a wrong root type shows up as a ClassCastException only when the first three views are
   * present.
   */
  public static TabbedListBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.tab_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds2.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = ViewIds2.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // No id is set here, so this step cannot cause a break and the error message never names it.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = ViewIds2.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      AppBarBinding2 header = AppBarBinding2.bind(headerView);

      // content is passed for both root and content, so getRoot() and the content field return the
      // same view.
      return new TabbedListBinding(content, list, emptyContainer, emptyText, content, tabs, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
