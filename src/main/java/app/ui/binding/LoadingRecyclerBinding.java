/*
 * Binds the loading recycler layout to typed fields covering a scroll view, title and subtitle
 * texts, an icon, a guideline, a LoadingOverlayView and a RecyclerView. inflate creates it from
 * LayoutIds.loading_recycler and passes the layout root to bind. bind looks up seven children in
 * order and stops at the first one missing, throwing a NullPointerException with that id's
 * resource name. contentLayout and root end up as the same view, so either reference reaches the
 * outer ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import resources.LayoutIds;
import resources.ViewIds;

public final class LoadingRecyclerBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final Guideline guideline;

  public final LoadingOverlayView loadingOverlay;

  /**
   * Always the same object as root; it comes from casting rootView, not from a lookup.
   */
  public final ConstraintLayout contentLayout;

  public final RecyclerView recyclerView;

  private LoadingRecyclerBinding(ConstraintLayout root, NestedScrollView scrollView,
      TextView titleText, ImageView iconImage, TextView subtitleText, Guideline guideline,
      LoadingOverlayView loadingOverlay, ConstraintLayout contentLayout,
      RecyclerView recyclerView) {
    this.root = root;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.guideline = guideline;
    this.loadingOverlay = loadingOverlay;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Convenience form with a null parent and no attaching, so the root gets no container layout
   * params.
   */
  public static LoadingRecyclerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingRecyclerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root; attaching, if asked
    // for, happens right after and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.loading_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingRecyclerBinding bind(View rootView) {
    // Tracks the id being looked up so the exception after the block can report which view was
    // absent.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // rootView is reused instead of searched for, because findChildViewById never matches
      // rootView itself; this cast throws ClassCastException for a root of another type before
      // recyclerView is even checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new LoadingRecyclerBinding((ConstraintLayout) rootView, scrollView, titleText,
          iconImage, subtitleText, guideline, loadingOverlay, contentLayout, recyclerView);
    }
    // Example: with the first six views present and no child holding ViewIds.recyclerView, id
    // equals ViewIds.recyclerView here and the message names that view.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
