package app.view;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Lookup used by the layout bindings.
 */
public final class ChildViewFinder {
  private ChildViewFinder() {
  }

  /**
   * Returns the first view with the given id below rootView (rootView itself is not checked), or
   * null when there is none.
   */
  public static View findChild(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
