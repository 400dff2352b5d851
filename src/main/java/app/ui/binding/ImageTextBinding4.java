/*
 * Binds a LinearLayout page that holds a title, an icon, a WebView, a loading overlay and a nested
 * app bar binding. inflate builds the layout from app.resources.R.layout.image_text_binding4. bind
 * resolves the children in order and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class ImageTextBinding4 implements ViewBinding {
  private final LinearLayout root;

  public final TextView title;

  public final ImageView icon;

  /**
   * Refers to the same object as the root, because bind fills it from the root view rather than
   * from a child lookup.
   */
  public final LinearLayout body;

  public final WebView webView;

  public final LoadingOverlayView loadingOverlay;

  public final AppBarBinding2 header;

  private ImageTextBinding4(LinearLayout root, TextView title, ImageView icon, LinearLayout body,
      WebView webView, LoadingOverlayView loadingOverlay, AppBarBinding2 header) {
    this.root = root;
    this.title = title;
    this.icon = icon;
    this.body = body;
    this.webView = webView;
    this.loadingOverlay = loadingOverlay;
    this.header = header;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ImageTextBinding4 inflate(LayoutInflater inflater) {
    // No parent: layout params are not generated from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static ImageTextBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.layout.image_text_binding4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, since it is cast both for body and for the constructor's root
   * argument.
   */
  public static ImageTextBinding4 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.image_text_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.image_text_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // body takes the root itself with no id lookup, so id is not updated and this step cannot
      // break out. A root of any other type throws ClassCastException here, before the web view is
      // looked up.
      LinearLayout body = (LinearLayout) rootView;

      id = ViewIds2.image_text_web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      AppBarBinding2 header = AppBarBinding2.bind(headerView);

      return new ImageTextBinding4((LinearLayout) rootView, title, icon, body, webView, loadingOverlay, header);
    }
    // id always holds the last lookup attempted, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
