/*
 * Binds the deviceCard layout, whose ConstraintLayout root must contain one DeviceCard child.
 * inflate builds the layout and passes its root to bind. bind throws naming the id when that child
 * is missing, and otherwise returns a holder for the root and the card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.devices.DeviceCard;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeviceCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DeviceCard deviceCard;

  private DeviceCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DeviceCard deviceCard) {
    this.rootView = rootView;
    this.deviceCard = deviceCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists, so callers always give a parent or null and say whether
   * to attach; attaching needs a non-null parent.
   */
  @NonNull
  public static DeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.deviceCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceCardBinding bind(@NonNull View rootView) {
    int id;
    // With one required child the labeled block has a single break, so the error below can only
    // name the deviceCard id.
    missingId: {
      id = ViewIds2.deviceCard;
      DeviceCard deviceCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceCard == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type throws a
      // ClassCastException.
      return new DeviceCardBinding((ConstraintLayout) rootView, deviceCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
