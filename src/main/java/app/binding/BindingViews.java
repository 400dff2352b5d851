package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Lookup used by the layout bindings.
 */
public final class BindingViews {
  private BindingViews() {
  }

  /**
   * Returns the first view with the given id below rootView (rootView itself is not checked), or
   * null when there is none.
   */
  public static View findChildViewById(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
