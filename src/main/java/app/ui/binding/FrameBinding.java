/*
 * Wraps a layout whose only bound view is its FrameLayout root. bind does no child lookups: it
 * casts the given view and stores that same object both as the root and as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.ResourceIdsPrimary;

public final class FrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private FrameBinding(@NonNull final FrameLayout rootView, @NonNull final FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameBinding bind(@NonNull final View rootView) {
    // With no lookup that could fail, a null root is rejected directly, using the parameter name
    // as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are one and the same FrameLayout. The cast throws ClassCastException
    // when the inflated root is any other type.
    FrameLayout container = (FrameLayout) rootView;

    return new FrameBinding((FrameLayout) rootView, container);
  }

  @NonNull
  public static FrameBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A non-null parent supplies layout params without attaching. With attachToParent true, parent
    // must not be null.
    final View root = inflater.inflate(ResourceIdsPrimary.frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
