package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.R;

/**
 * Binding for the dashboard_calre_ren_widget layout, one widget of the logged-in dashboard; its root is a vertical
 * LinearLayout that the dashboard places in its widget column.
 */
public final class DashboardCalreRenWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calreRenText;

  private DashboardCalreRenWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView calreRenText) {
    this.rootView = rootView;
    this.calreRenText = calreRenText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCalreRenWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_calre_ren_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCalreRenWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dashboard_calre_ren_text;
      TextView calreRenText = ViewBindings.findChildViewById(rootView, id);
      if (calreRenText == null) {
        break missingId;
      }

      return new DashboardCalreRenWidgetBinding((LinearLayout) rootView, calreRenText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
