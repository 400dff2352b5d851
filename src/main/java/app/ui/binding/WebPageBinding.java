/*
 * Binds a LinearLayout-rooted page that hosts a WebView and a loading overlay. Only those two
 * views are searched for by id. container is the root itself cast to LinearLayout, so container
 * and getRoot() return the same object. inflate builds the tree from the web_page resource and
 * delegates to bind, which throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  /**
   * The root view itself, not a separate child.
   */
  @NonNull
  public final LinearLayout container;

  private WebPageBinding(@NonNull LinearLayout rootView, @NonNull WebView webView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.webView = webView;
    this.loadingOverlay = loadingOverlay;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns the root unattached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    // If web_view is missing, id stays at web_view, and web_loading_overlay is not searched.
    missingId: {
      id = ViewIds2.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds2.web_loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // Cannot reach the missing-id path. A root that is not a LinearLayout throws
      // ClassCastException here instead.
      LinearLayout container = (LinearLayout) rootView;

      return new WebPageBinding((LinearLayout) rootView, webView, loadingOverlay, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
