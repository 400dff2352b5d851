/*
 * Binds the loading list layout, which holds a scroll view, a text view, a LoadingOverlayView, a
 * RecyclerView and a nested app bar, to typed fields. inflate builds the tree from
 * LayoutIds.loading_list and always passes its own root to bind. bind checks the five children in
 * order, wraps the app bar subtree in AppBarBinding2, and throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import resources.LayoutIds;
import resources.ViewIds;

public final class LoadingListBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  public final LoadingOverlayView loadingOverlay;

  public final RecyclerView recyclerView;

  /**
   * Wraps the child found under ViewIds.nestedBinding; the app bar's own views are reached through
   * it.
   */
  public final AppBarBinding2 nestedBinding;

  private LoadingListBinding2(ConstraintLayout root, NestedScrollView scrollView,
      TextView titleText, LoadingOverlayView loadingOverlay, RecyclerView recyclerView,
      AppBarBinding2 nestedBinding) {
    this.root = root;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.loadingOverlay = loadingOverlay;
    this.recyclerView = recyclerView;
    this.nestedBinding = nestedBinding;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the root is neither attached nor given layout params from a
   * container.
   */
  public static LoadingListBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoadingListBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root even when a parent is
    // given, which is what bind must receive.
    View root = inflater.inflate(LayoutIds.loading_list, parent, false);
    // A non-null parent is required here because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoadingListBinding2 bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The titleText field is filled from the id subtitleText, so the view callers get depends on
      // that id, not on the field name.
      id = ViewIds.subtitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.nestedBinding;
      View nestedBinding = ViewBindings.findChildViewById(rootView, id);
      if (nestedBinding == null) {
        break missingId;
      }
      // AppBarBinding2.bind runs only after the four earlier views are found, as the last step
      // before the binding is built.
      AppBarBinding2 binding = AppBarBinding2.bind(nestedBinding);

      return new LoadingListBinding2((ConstraintLayout) rootView, scrollView, titleText,
          loadingOverlay, recyclerView, binding);
    }
    // id still holds the last id tried; for example, if only the recyclerView lookup returned
    // null, the message names ViewIds.recyclerView.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
