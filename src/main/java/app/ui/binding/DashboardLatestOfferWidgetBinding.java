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
 * Binding for the dashboard_latest_offer_widget layout, one widget of the logged-in dashboard; its root is a vertical
 * LinearLayout that the dashboard places in its widget column.
 */
public final class DashboardLatestOfferWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView latestOfferListView;

  @NonNull
  public final ShimmerFrameLayout shimmerLatestOffer;

  private DashboardLatestOfferWidgetBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView latestOfferListView, @NonNull ShimmerFrameLayout shimmerLatestOffer) {
    this.rootView = rootView;
    this.latestOfferListView = latestOfferListView;
    this.shimmerLatestOffer = shimmerLatestOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardLatestOfferWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_latest_offer_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardLatestOfferWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_latest_offer_list_view;
      RecyclerView latestOfferListView = ViewBindings.findChildViewById(rootView, id);
      if (latestOfferListView == null) {
        break missingId;
      }

      id = R.id.dashboard_shimmer_latest_offer;
      ShimmerFrameLayout shimmerLatestOffer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLatestOffer == null) {
        break missingId;
      }

      return new DashboardLatestOfferWidgetBinding((LinearLayout) rootView, latestOfferListView, shimmerLatestOffer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
