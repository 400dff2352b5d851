package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.R;

/**
 * Binding for the list_overlay2 layout. Two of its fields, header and toolbarLyt, are nested
 * bindings built from subtrees rather than views. All fields are non-null after construction.
 */
public final class ListOverlayBinding2 implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final SwitchSettingsBinding header;

  public final LoadingOverlayView loadingView;

  public final RecyclerView recycler;

  public final AppBarBinding2 toolbarLyt;

  private ListOverlayBinding2(CoordinatorLayout rootView, SwitchSettingsBinding header,
      LoadingOverlayView loadingView, RecyclerView recycler, AppBarBinding2 toolbarLyt) {
    this.rootView = rootView;
    this.header = header;
    this.loadingView = loadingView;
    this.recycler = recycler;
    this.toolbarLyt = toolbarLyt;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ListOverlayBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds its views.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent Parent view the inflated hierarchy is added to when
   *     {@code attachToParent} is true.
   * @param attachToParent Whether the inflated hierarchy should be added to {@code parent}.
   * @return The binding for the inflated views.
   */
  public static ListOverlayBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_overlay2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of an already inflated layout.
   *
   * @param rootView The root of the inflated hierarchy to bind views to.
   * @return The binding for the views in `rootView`.
   * @throws NullPointerException if a required view is missing.
   */
  public static ListOverlayBinding2 bind(View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header subtree is bound immediately. An exception from it propagates before
      // loadingView, the list and the toolbar are checked.
      SwitchSettingsBinding binding_header = SwitchSettingsBinding.bind(header);

      id = R.id.loadingView;
      LoadingOverlayView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The field named recycler is read from R.id.list_recycler. Renaming that id must be matched
      // here, not against the field name.
      id = R.id.list_recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar_lyt;
      View toolbarLyt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLyt == null) {
        break missingId;
      }
      AppBarBinding2 binding_toolbarLyt = AppBarBinding2.bind(toolbarLyt);

      return new ListOverlayBinding2((CoordinatorLayout) rootView, binding_header, loadingView,
          recycler, binding_toolbarLyt);
    }
    // Reached only through a break. An id unknown to rootView's resources makes getResourceName
    // throw Resources.NotFoundException.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
