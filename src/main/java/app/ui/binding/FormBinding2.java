/*
 * Binds a form screen whose LinearLayout root holds two buttons, a loading overlay, a container, a
 * title, a toggle switch, a caption and an included app bar. inflate builds the layout resource
 * and passes it to bind. bind resolves each child in a fixed order and stops at the first missing
 * one with a NullPointerException naming that ID. The app bar child is bound in turn through
 * AppBarBinding2, so its toolbar must also be present. The LinearLayout cast of the root happens
 * only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ViewIds2;

public final class FormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView caption;

  @NonNull
  public final Button secondaryButton;

  /**
   * A nested binding for the included app bar rather than a plain view; its toolbar is reached
   * through appBar.toolbar.
   */
  @NonNull
  public final AppBarBinding2 appBar;

  private FormBinding2(@NonNull LinearLayout rootView, @NonNull Button primaryButton,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull LinearLayoutCompat container,
      @NonNull TextView title, @NonNull SwitchCompat toggle, @NonNull TextView caption,
      @NonNull Button secondaryButton, @NonNull AppBarBinding2 appBar) {
    this.root = rootView;
    this.primaryButton = primaryButton;
    this.loadingOverlay = loadingOverlay;
    this.container = container;
    this.title = title;
    this.toggle = toggle;
    this.caption = caption;
    this.secondaryButton = secondaryButton;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout parameters; the explicit addView
    // that follows needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(app.resources.R.layout.form_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormBinding2 bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ViewIds2.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.formContainer;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.formTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds2.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds2.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      // Fetched as a plain View because its concrete type is checked by AppBarBinding2.bind, which
      // casts it to AppBarLayout.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Failures here escape this method directly. A missing toolbar throws from the nested bind
      // with the toolbar's ID, not through the missingId label, and a child that is not an
      // AppBarLayout throws ClassCastException.
      AppBarBinding2 binding_appBar = AppBarBinding2.bind(appBar);

      return new FormBinding2((LinearLayout) rootView, primaryButton, loadingOverlay, container,
          title, toggle, caption, secondaryButton, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
