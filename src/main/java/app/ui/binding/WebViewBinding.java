/*
 * Binds the web view screen: a WebView, a loading overlay and an included app bar under a
 * LinearLayout root. inflate builds ResourceIdsPrimary.activity_web_view and passes it to bind.
 * bind finds the children, wraps the include with AppBarBinding2.bind and reuses the root as
 * contentLayout.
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

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppBarBinding2 includedLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final WebView webView;

  /**
   * Parameter order differs from field order. Assignment is by name, so the call in bind has to
   * follow this parameter list.
   */
  private WebViewBinding(@NonNull LinearLayout rootView, @NonNull WebView webView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull LinearLayout contentLayout,
      @NonNull AppBarBinding2 includedLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.includedLayout = includedLayout;
    this.loadingOverlay = loadingOverlay;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout attributes on the root are not
    // applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the view that is missing.
    int id;
    missingId: {
      id = ViewIds2.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The root doubles as contentLayout. The cast runs after webView and loadingOverlay are
      // found but before the include is checked, so a root that is not a LinearLayout throws
      // before a missing include would be reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds2.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Only reached when the include view exists; AppBarBinding2.bind then binds its own
      // children.
      AppBarBinding2 binding_includedLayout = AppBarBinding2.bind(includedLayout);

      return new WebViewBinding(contentLayout, webView, loadingOverlay, contentLayout,
          binding_includedLayout);
    }
    // id is the constant of the last lookup tried. If webView is present but loadingOverlay is
    // not, the message names loadingOverlay's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
