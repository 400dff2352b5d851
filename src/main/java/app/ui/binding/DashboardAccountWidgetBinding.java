package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.shimmer.ShimmerFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.R;

/**
 * Binding for the dashboard_account_widget layout, one widget of the logged-in dashboard; its root is a vertical
 * LinearLayout that the dashboard places in its widget column.
 */
public final class DashboardAccountWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountsContainer;

  @NonNull
  public final RecyclerView accountListView;

  @NonNull
  public final TextView errorAccountList;

  @NonNull
  public final ShimmerFrameLayout shimmerAccountList;

  private DashboardAccountWidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout accountsContainer, @NonNull RecyclerView accountListView, @NonNull TextView errorAccountList, @NonNull ShimmerFrameLayout shimmerAccountList) {
    this.rootView = rootView;
    this.accountsContainer = accountsContainer;
    this.accountListView = accountListView;
    this.errorAccountList = errorAccountList;
    this.shimmerAccountList = shimmerAccountList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardAccountWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_account_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardAccountWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_accounts_container;
      LinearLayout accountsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountsContainer == null) {
        break missingId;
      }

      id = R.id.dashboard_account_list_view;
      RecyclerView accountListView = ViewBindings.findChildViewById(rootView, id);
      if (accountListView == null) {
        break missingId;
      }

      id = R.id.dashboard_error_account_list;
      TextView errorAccountList = ViewBindings.findChildViewById(rootView, id);
      if (errorAccountList == null) {
        break missingId;
      }

      id = R.id.dashboard_shimmer_account_list;
      ShimmerFrameLayout shimmerAccountList = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAccountList == null) {
        break missingId;
      }

      return new DashboardAccountWidgetBinding((LinearLayout) rootView, accountsContainer, accountListView, errorAccountList, shimmerAccountList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
