/*
 * Binds the form layout from ResourceIdsPrimary.linearForm to typed fields. The LinearLayout root
 * holds a text input and its wrapper, a login button, a loading overlay, a container group and a
 * toolbar subtree. bind resolves seven required IDs in order and binds the toolbar subtree through
 * AppBarBinding2. It builds the instance only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first missing resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class LinearFormBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from ViewIds2.formContainer, not an ID spelled like the field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextInputEditText input;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final LinearLayoutCompat newComponent;

  /**
   * A binding object for the toolbar subtree; its inner views are reached through it.
   */
  @NonNull
  public final AppBarBinding2 toolbar;

  /**
   * Private, so only bind creates instances and only once all seven views are found.
   */
  private LinearFormBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout container,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull TextInputEditText input,
      @NonNull TextInputLayout inputLayout, @NonNull Button loginButton,
      @NonNull LinearLayoutCompat newComponent, @NonNull AppBarBinding2 toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.loadingOverlay = loadingOverlay;
    this.input = input;
    this.inputLayout = inputLayout;
    this.loginButton = loginButton;
    this.newComponent = newComponent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false yields correctly typed layout params without attaching;
    // attaching happens below.
    View root = inflater.inflate(ResourceIdsPrimary.linearForm, parent, false);
    // When true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearFormBinding bind(@NonNull View rootView) {
    // Set before each lookup so it names the failing view after a break.
    int id;
    // A null from any lookup breaks out of this labelled block to the exception below.
    missingId: {
      id = ViewIds2.formContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.input;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ViewIds2.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds2.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = ViewIds2.newComponent;
      LinearLayoutCompat newComponent = ViewBindings.findChildViewById(rootView, id);
      if (newComponent == null) {
        break missingId;
      }

      id = ViewIds2.toolbar;
      // Found as a plain View because AppBarBinding2.bind binds its subtree next.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions from AppBarBinding2.bind propagate unchanged.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new LinearFormBinding((LinearLayout) rootView, container, loadingOverlay, input,
          inputLayout, loginButton, newComponent, binding_toolbar);
    }
    // Reached only via break; getResourceName turns the id into package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
