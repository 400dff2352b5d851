/*
 * Binds a layout rooted at a DrawerLayout that contains an included header, an ExpandableListView
 * and a NavigationView. bind first resolves the header and wraps it in a DashboardBinding2. It
 * then casts the root to fill the drawerLayout field, and finally looks up the list and the
 * navigation view. inflate uses ResourceIdsPrimary.M, and the one-argument overload passes a null
 * parent without attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DrawerNavigationBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout root;

  @NonNull
  public final DashboardBinding2 navHeader;

  /**
   * The same object as root, exposed under its own field name.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ExpandableListView menuList;

  @NonNull
  public final NavigationView navigationView;

  private DrawerNavigationBinding(@NonNull DrawerLayout rootView,
      @NonNull DashboardBinding2 navHeader, @NonNull DrawerLayout drawerLayout,
      @NonNull ExpandableListView menuList, @NonNull NavigationView navigationView) {
    this.root = rootView;
    this.navHeader = navHeader;
    this.drawerLayout = drawerLayout;
    this.menuList = menuList;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return root;
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.M, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerNavigationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds2.O3;
      // The included header is found among the root's descendants and handed to
      // DashboardBinding2.bind, which builds the nested binding before the remaining lookups run.
      View navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }
      DashboardBinding2 binding_navHeader = DashboardBinding2.bind(navHeader);

      // The root is cast rather than looked up because findChildViewById does not match the root
      // view itself. A root that is not a DrawerLayout throws ClassCastException here, before the
      // list and the navigation view are checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = ViewIds2.Fg;
      ExpandableListView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = ViewIds2.Gg;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      return new DrawerNavigationBinding((DrawerLayout) rootView, binding_navHeader, drawerLayout, menuList,
          navigationView);
    }
    // If the list lookup fails, for example, id holds ViewIds2.Fg at this point. An exception from
    // DashboardBinding2.bind propagates past this point without reaching it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
