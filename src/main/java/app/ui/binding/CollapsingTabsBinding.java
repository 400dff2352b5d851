/*
 * Binds the collapsing_tabs layout, rooted in a ConstraintLayout, which pairs a collapsing app bar
 * and two tab layouts with a list, a loading overlay and an included toolbar. inflate produces the
 * hierarchy and delegates to bind. bind finds each child by id in turn, wraps the toolbar include
 * in an AppBarBinding2, and builds the binding once every child is present. The first absent id
 * ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.TabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.resources.R;

public final class CollapsingTabsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final ConstraintLayout content;

  public final RecyclerView recycler;

  public final LoadingOverlayView loadingView;

  public final TabLayout primaryTabs;

  public final TextView titleTxt;

  /**
   * A nested binding produced from the toolbar_lyt include, not the included view itself.
   */
  public final AppBarBinding2 toolbarLyt;

  public final TabLayout tablyt;

  private CollapsingTabsBinding(ConstraintLayout rootView, AppBarLayout appBar,
      CollapsingToolbarLayout collapsingToolbar, ConstraintLayout content,
      RecyclerView recycler, LoadingOverlayView loadingView,
      TabLayout primaryTabs, TextView titleTxt, AppBarBinding2 toolbarLyt, TabLayout tablyt) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.recycler = recycler;
    this.loadingView = loadingView;
    this.primaryTabs = primaryTabs;
    this.titleTxt = titleTxt;
    this.toolbarLyt = toolbarLyt;
    this.tablyt = tablyt;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience form with no parent: passing null with attachToParent false means addView is
   * never called on the missing parent.
   */
  public static CollapsingTabsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds its views.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent Parent view the inflated hierarchy is added to when
   *     {@code attachToParent} is true.
   * @param attachToParent Whether the inflated hierarchy should be added to {@code parent}.
   * @return The binding for the inflated views.
   */
  public static CollapsingTabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Not attaching during inflation makes inflate return the layout's own root, which bind needs.
    // Attaching then happens by hand.
    View root = inflater.inflate(R.layout.collapsing_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of an already inflated layout.
   *
   * @param rootView The root of the inflated hierarchy to bind views to.
   * @return The binding for the views in `rootView`.
   * @throws NullPointerException if a required view is missing.
   */
  public static CollapsingTabsBinding bind(View rootView) {
    // After a break this still holds the id whose lookup returned null, and the code after the
    // block turns it into the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingOverlayView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.primaryTabs;
      TabLayout primaryTabs = ViewBindings.findChildViewById(rootView, id);
      if (primaryTabs == null) {
        break missingId;
      }

      id = R.id.titleTxt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar_lyt;
      View toolbarLyt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLyt == null) {
        break missingId;
      }
      // Called before tablyt is checked, so it runs even when binding later fails because tablyt
      // is absent.
      AppBarBinding2 binding_toolbarLyt = AppBarBinding2.bind(toolbarLyt);

      id = R.id.tablyt;
      TabLayout tablyt = ViewBindings.findChildViewById(rootView, id);
      if (tablyt == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens last, so a root of another class passes
      // all lookups and only then throws a ClassCastException.
      return new CollapsingTabsBinding((ConstraintLayout) rootView, appBar, collapsingToolbar,
          content, recycler, loadingView, primaryTabs, titleTxt, binding_toolbarLyt,
          tablyt);
    }
    // Example: if app_bar is present but collapsing_toolbar is not, id holds
    // R.id.collapsing_toolbar here, and the message ends with that name in
    // package:id/collapsing_toolbar form.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
