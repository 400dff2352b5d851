/*
 * Binds a LinearLayout-rooted web view screen: inflate builds the tree from
 * ResourceIdsPrimary.web_view_overlay, and bind finds a LoadingOverlayView, an app_bar include
 * bound through AppBarBinding2, and a WebView. The root also serves as contentView, so getRoot()
 * and contentView return the same view. A missing required view ends bind with a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebViewOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final AppBarBinding2 includedRow;

  @NonNull
  public final LoadingOverlayView loadingView;

  @NonNull
  public final WebView webView;

  private WebViewOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingOverlayView loadingView, @NonNull LinearLayout contentView,
      @NonNull AppBarBinding2 includedRow, @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.includedRow = includedRow;
    this.loadingView = loadingView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so bind receives its root; attachToParent
    // true then adds it to parent, which must not be null.
    View root = inflater.inflate(ResourceIdsPrimary.web_view_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewOverlayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast comes after the loading_overlay lookup, so a root that is not a LinearLayout
      // still reports a missing loading_overlay first. Otherwise it throws ClassCastException
      // here, before app_bar and web_view are checked.
      LinearLayout contentView = (LinearLayout) rootView;

      id = ViewIds2.app_bar;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      AppBarBinding2 binding_includedRow = AppBarBinding2.bind(includedRow);

      id = ViewIds2.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // contentView appears twice because the root is both the binding root and the contentView
      // field.
      return new WebViewOverlayBinding(contentView, loadingView, contentView,
          binding_includedRow, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
