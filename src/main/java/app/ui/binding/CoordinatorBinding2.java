/*
 * Binds the views of the layout inflated from ResourceIdsPrimary.coordinator to typed public
 * fields. The CoordinatorLayout root holds a logo, a name, update controls, a RecyclerView menu, a
 * loading overlay and a selector group. inflate hands the inflated root to bind, which resolves
 * twelve required child IDs in order and constructs the binding only when all are present. The
 * first missing ID ends the walk with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Immutable once built: every view field is final and assigned only by the private constructor.
 */
public final class CoordinatorBinding2 implements ViewBinding {
  /**
   * Returned by getRoot, which narrows the ViewBinding return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayoutCompat innerContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView checkUpdate;

  @NonNull
  public final Button getUpdate;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final AsterEditText selectorInput;

  @NonNull
  public final BottomSheetSelector selectorSheet;

  @NonNull
  public final ConstraintLayout selectorContent;

  /**
   * Filled from the view carrying ViewIds2.toolbar and held directly as a ConstraintLayout, not as
   * a separate binding object.
   */
  @NonNull
  public final ConstraintLayout selectorRoot;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private CoordinatorBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayoutCompat container, @NonNull ImageView logo,
      @NonNull LinearLayoutCompat innerContainer, @NonNull TextView name,
      @NonNull TextView checkUpdate, @NonNull Button getUpdate, @NonNull RecyclerView menuList,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull AsterEditText selectorInput,
      @NonNull BottomSheetSelector selectorSheet, @NonNull ConstraintLayout selectorContent,
      @NonNull ConstraintLayout selectorRoot) {
    this.rootView = rootView;
    this.container = container;
    this.logo = logo;
    this.innerContainer = innerContainer;
    this.name = name;
    this.checkUpdate = checkUpdate;
    this.getUpdate = getUpdate;
    this.menuList = menuList;
    this.loadingOverlay = loadingOverlay;
    this.selectorInput = selectorInput;
    this.selectorSheet = selectorSheet;
    this.selectorContent = selectorContent;
    this.selectorRoot = selectorRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the addView below.
    View root = inflater.inflate(ResourceIdsPrimary.coordinator, parent, false);
    // Requires a non-null parent when true; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorBinding2 bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the ID that was not found.
    int id;
    // Each lookup breaks out of this labelled block on null; falling through to the return means
    // all twelve views exist.
    missingId: {
      id = ViewIds2.container;
      // findChildViewById searches descendants of rootView, never rootView itself.
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds2.innerContainer;
      LinearLayoutCompat innerContainer = ViewBindings.findChildViewById(rootView, id);
      if (innerContainer == null) {
        break missingId;
      }

      id = ViewIds2.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds2.checkUpdate;
      TextView checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = ViewIds2.getUpdate;
      Button getUpdate = ViewBindings.findChildViewById(rootView, id);
      if (getUpdate == null) {
        break missingId;
      }

      id = ViewIds2.menuList;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.selectorInput;
      AsterEditText selectorInput = ViewBindings.findChildViewById(rootView, id);
      if (selectorInput == null) {
        break missingId;
      }

      id = ViewIds2.selectorSheet;
      BottomSheetSelector selectorSheet = ViewBindings.findChildViewById(rootView, id);
      if (selectorSheet == null) {
        break missingId;
      }

      id = ViewIds2.selectorContent;
      ConstraintLayout selectorContent = ViewBindings.findChildViewById(rootView, id);
      if (selectorContent == null) {
        break missingId;
      }

      // selectorRoot depends on the toolbar ID, so renaming or retyping that view in the layout
      // changes this field.
      id = ViewIds2.toolbar;
      ConstraintLayout selectorRoot = ViewBindings.findChildViewById(rootView, id);
      if (selectorRoot == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a
      // CoordinatorLayout.
      return new CoordinatorBinding2((CoordinatorLayout) rootView, container, logo, innerContainer,
          name, checkUpdate, getUpdate, menuList, loadingOverlay, selectorInput, selectorSheet,
          selectorContent, selectorRoot);
    }
    // Reached only via break; the resource name gives a readable package:type/name in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
