/*
 * Binds the layout from ResourceIdsPrimary.webView to typed fields. Its ConstraintLayout root
 * holds a WebView, an action button, a loading overlay, an inner ConstraintLayout and a toolbar
 * subtree. bind resolves five required IDs in order and wraps the toolbar subtree in an
 * AppBarBinding2. It constructs the binding only when all five are found, and otherwise throws a
 * NullPointerException naming the first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class WebViewBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Button filled from ViewIds2.actionButton.
   */
  @NonNull
  public final Button actionId;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final AppBarBinding2 toolbar;

  @NonNull
  public final WebView webView;

  /**
   * A child found by ID, separate from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout webViewRoot;

  /**
   * Private; instances come only from bind.
   */
  private WebViewBinding2(@NonNull ConstraintLayout rootView, @NonNull Button actionId,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull AppBarBinding2 toolbar,
      @NonNull WebView webView, @NonNull ConstraintLayout webViewRoot) {
    this.rootView = rootView;
    this.actionId = actionId;
    this.loadingOverlay = loadingOverlay;
    this.toolbar = toolbar;
    this.webView = webView;
    this.webViewRoot = webViewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below.
    View root = inflater.inflate(ResourceIdsPrimary.webView, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding2 bind(@NonNull View rootView) {
    // id holds the current lookup so the exception after a break names the missing view.
    int id;
    missingId: {
      id = ViewIds2.actionButton;
      Button actionId = ViewBindings.findChildViewById(rootView, id);
      if (actionId == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.toolbar;
      // Taken as a plain View because its subtree is bound by AppBarBinding2.bind next; exceptions
      // from that call propagate unchanged.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      id = ViewIds2.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ViewIds2.webViewRoot;
      ConstraintLayout webViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (webViewRoot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WebViewBinding2((ConstraintLayout) rootView, actionId, loadingOverlay,
          binding_toolbar, webView, webViewRoot);
    }
    // Reached only via break from one of the five lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
