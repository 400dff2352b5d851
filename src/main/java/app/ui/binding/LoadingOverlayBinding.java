/*
 * Binds a LinearLayout-rooted screen that holds a button, an image, two texts, a container, a
 * loading overlay view and a nested footer binding. inflate reads the layout from
 * app.resources.R.layout.loading_overlay_binding and passes the root to bind. bind resolves the
 * seven children in field order and throws a NullPointerException naming the first absent ID. It
 * builds the instance only after all seven lookups succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class LoadingOverlayBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout, so any other root type raises ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  /**
   * A nested binding obtained from AppBarBinding2.bind, not a bare view.
   */
  @NonNull
  public final AppBarBinding2 footer;

  private LoadingOverlayBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull ImageView image, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout container, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull AppBarBinding2 footer) {
    this.rootView = rootView;
    this.button = button;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
    this.loadingOverlay = loadingOverlay;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params. Attachment is handled by hand below
    // so that bind works on the same root either way.
    View root = inflater.inflate(app.resources.R.layout.loading_overlay_binding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingOverlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the child that failed.
    missingId: {
      id = ViewIds2.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds2.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer view is found first and only then wrapped. A null footer stops here, before
      // AppBarBinding2.bind is called.
      AppBarBinding2 binding_footer = AppBarBinding2.bind(footer);

      return new LoadingOverlayBinding((LinearLayout) rootView, button, image, titleText,
          subtitleText, container, loadingOverlay, binding_footer);
    }
    // Example: if image is absent, button was found, id holds ViewIds2.image, and the message
    // reports that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
