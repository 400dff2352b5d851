/*
 * Binds an app bar layout whose root is the AppBarLayout itself and which must contain a Toolbar.
 * bind throws a NullPointerException with the toolbar's resource name when the toolbar is missing.
 * There is no inflate method, so this binding works only on views that are already inflated.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ViewIds2;

public final class ToolbarBinding implements ViewBinding {
  private final AppBarLayout root;

  public final AppBarLayout appBar;

  public final Toolbar toolbar;

  @Override
  public final AppBarLayout getRoot() {
    return root;
  }

  private ToolbarBinding(@NonNull AppBarLayout root, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  public static ToolbarBinding bind(@NonNull View view) {
    // The cast comes before the lookup, so a root of another type fails with ClassCastException.
    // appBar and root end up as the same object.
    AppBarLayout appBar = (AppBarLayout) view;
    int id;
    missingId: {
      id = ViewIds2.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarBinding((AppBarLayout) view, appBar, toolbar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
