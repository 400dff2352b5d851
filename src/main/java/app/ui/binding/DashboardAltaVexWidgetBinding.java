package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.R;

/**
 * Binding for the dashboard_alta_vex_widget layout, one widget of the logged-in dashboard; its root is a vertical
 * LinearLayout that the dashboard places in its widget column.
 */
public final class DashboardAltaVexWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout altaVexContainer;

  @NonNull
  public final RecyclerView altaVexListView;

  @NonNull
  public final ShimmerFrameLayout shimmerAltaVex;

  private DashboardAltaVexWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout altaVexContainer, @NonNull RecyclerView altaVexListView, @NonNull ShimmerFrameLayout shimmerAltaVex) {
    this.rootView = rootView;
    this.altaVexContainer = altaVexContainer;
    this.altaVexListView = altaVexListView;
    this.shimmerAltaVex = shimmerAltaVex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardAltaVexWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_alta_vex_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardAltaVexWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_alta_vex_container;
      LinearLayout altaVexContainer = ViewBindings.findChildViewById(rootView, id);
      if (altaVexContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_alta_vex_list_view;
      RecyclerView altaVexListView = ViewBindings.findChildViewById(rootView, id);
      if (altaVexListView == null) {
        break missingId;
      }

      id = R.id.dashboard_shimmer_alta_vex;
      ShimmerFrameLayout shimmerAltaVex = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAltaVex == null) {
        break missingId;
      }

      return new DashboardAltaVexWidgetBinding((LinearLayout) rootView, altaVexContainer, altaVexListView, shimmerAltaVex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
