/*
 * Binds a ConstraintLayout screen holding a ListView, a loading overlay and an included toolbar
 * layout. The no-parent inflate overload forwards to the three-argument one, which inflates the
 * layout and calls bind. bind finds each child by id, delegates the included toolbar's own
 * children to AppBarBinding2.bind, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class ListWithOverlayBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  /**
   * Holds the nested binding for the included toolbar, not a View; its root is the view found
   * under the includedToolbar id.
   */
  public final AppBarBinding2 toolbar;

  private ListWithOverlayBinding(@NonNull ConstraintLayout rootView, @NonNull ListView listView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull AppBarBinding2 toolbar) {
    this.rootView = rootView;
    this.listView = listView;
    this.loadingOverlay = loadingOverlay;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListWithOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false is the only combination that skips the addView call; the inflated
    // root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.listWithOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithOverlayBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = ViewIds2.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The include's root is found by the include's own id and only then bound as a separate
      // layout, so the toolbar's children are resolved relative to that root rather than this
      // screen's root.
      id = ViewIds2.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(includedToolbar);

      return new ListWithOverlayBinding((ConstraintLayout) rootView, listView, loadingOverlay,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
