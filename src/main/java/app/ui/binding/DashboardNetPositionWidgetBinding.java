package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.R;

/**
 * Binding for the dashboard_net_position_widget layout, one widget of the logged-in dashboard; its root is a vertical
 * LinearLayout that the dashboard places in its widget column.
 */
public final class DashboardNetPositionWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout netPositionContainer;

  @NonNull
  public final LinearLayout netPositionDetails;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView errorNetPosition;

  @NonNull
  public final ShimmerFrameLayout shimmerNetPosition;

  private DashboardNetPositionWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout netPositionContainer, @NonNull LinearLayout netPositionDetails, @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView errorNetPosition, @NonNull ShimmerFrameLayout shimmerNetPosition) {
    this.rootView = rootView;
    this.netPositionContainer = netPositionContainer;
    this.netPositionDetails = netPositionDetails;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.errorNetPosition = errorNetPosition;
    this.shimmerNetPosition = shimmerNetPosition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardNetPositionWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_net_position_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardNetPositionWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_net_position_container;
      LinearLayout netPositionContainer = ViewBindings.findChildViewById(rootView, id);
      if (netPositionContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_net_position_details;
      LinearLayout netPositionDetails = ViewBindings.findChildViewById(rootView, id);
      if (netPositionDetails == null) {
        break missingId;
      }

      id = R.id.dashboard_label_1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.dashboard_label_2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.dashboard_label_3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = R.id.dashboard_error_net_position;
      TextView errorNetPosition = ViewBindings.findChildViewById(rootView, id);
      if (errorNetPosition == null) {
        break missingId;
      }

      id = R.id.dashboard_shimmer_net_position;
      ShimmerFrameLayout shimmerNetPosition = ViewBindings.findChildViewById(rootView, id);
      if (shimmerNetPosition == null) {
        break missingId;
      }

      return new DashboardNetPositionWidgetBinding((LinearLayout) rootView, netPositionContainer, netPositionDetails, label1, label2, label3, errorNetPosition, shimmerNetPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
