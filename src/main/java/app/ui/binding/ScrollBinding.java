/*
 * Binds a scrolling screen with a LinearLayout root holding a divider, a content layout, a loading
 * overlay, a title, a ScrollView, an image and an included app bar. inflate builds the layout
 * resource, optionally adds it to a parent, and passes it to bind. bind looks up each child in a
 * fixed order, binds the app bar through AppBarBinding2, and throws a NullPointerException naming
 * the first absent ID. The root is cast to LinearLayout only after all lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final View divider;

  /**
   * The ConstraintLayout found under the contentLayout ID, not the root, which is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppBarBinding2 appBar;

  private ScrollBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout layout, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull TextView title, @NonNull ScrollView scrollView, @NonNull ImageView image,
      @NonNull AppBarBinding2 appBar) {
    this.root = rootView;
    this.divider = divider;
    this.layout = layout;
    this.loadingOverlay = loadingOverlay;
    this.title = title;
    this.scrollView = scrollView;
    this.image = image;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, so the caller is responsible for adding getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; the addView below requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ViewIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds2.contentLayout;
      // The generic lookup's result is cast on assignment, so a view with this ID that is not a
      // ConstraintLayout throws ClassCastException instead of being reported as missing.
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.scrollTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.scrollImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // A toolbar missing inside the app bar is reported from this nested bind with the toolbar's
      // ID.
      AppBarBinding2 binding_appBar = AppBarBinding2.bind(appBar);

      return new ScrollBinding((LinearLayout) rootView, divider, layout, loadingOverlay, title,
          scrollView, image, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
