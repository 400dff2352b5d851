/*
 * Binds a page made of a WebView, a loading overlay and a nested app bar binding under a
 * LinearLayout root. inflate builds the layout from app.resources.R.layout.web_page_binding2. bind
 * resolves the children and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class WebPageBinding2 implements ViewBinding {
  private final LinearLayout root;

  public final WebView webView;

  public final LoadingOverlayView loadingOverlay;

  /**
   * The same object as the root, assigned from the root view in bind.
   */
  public final LinearLayout body;

  public final AppBarBinding2 header;

  private WebPageBinding2(LinearLayout root, WebView webView, LoadingOverlayView loadingOverlay,
      LinearLayout body, AppBarBinding2 header) {
    this.root = root;
    this.webView = webView;
    this.loadingOverlay = loadingOverlay;
    this.body = body;
    this.header = header;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static WebPageBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebPageBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.layout.web_page_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebPageBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The overlay is found under web_loading_overlay, not the loading_overlay id used by
      // AccountDetailBinding and ImageTextBinding4.
      id = ViewIds2.web_loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id still holds web_loading_overlay here. A root
      // that is not a LinearLayout throws ClassCastException before the app bar is checked.
      LinearLayout body = (LinearLayout) rootView;

      id = ViewIds2.app_bar;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      AppBarBinding2 header = AppBarBinding2.bind(headerView);

      return new WebPageBinding2((LinearLayout) rootView, webView, loadingOverlay, body, header);
    }
    // Reached only through a break, so id is web_view, web_loading_overlay or app_bar, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
