/*
 * Wraps an app bar layout, giving typed access to the AppBarLayout root and its toolbar child, and
 * is used as a nested binding by FormBinding2, MainBinding, RecyclerSpinnerBinding and
 * ScrollBinding. bind casts the root, then requires the toolbar and throws a NullPointerException
 * naming its ID when it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.resources.ViewIds2;

public final class AppBarBinding2 implements ViewBinding {
  @NonNull
  private final AppBarLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  private AppBarBinding2(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppBarBinding2 bind(@NonNull View rootView) {
    AppBarLayout appBar = (AppBarLayout) rootView;
    int id = ViewIds2.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      // The cast above runs first, so a root that is not an AppBarLayout throws ClassCastException
      // before the toolbar is checked; root and appBar are the same view.
      return new AppBarBinding2(appBar, appBar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
