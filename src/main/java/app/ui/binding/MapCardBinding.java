/*
 * Binds a card rooted in a ConstraintLayout that holds an ImageView and a Google Maps MapView.
 * inflate builds the layout from ResourceIdsPrimary.mapCard and passes the root to bind. bind
 * finds the two children by id and constructs the object only if both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;
import app.resources.ResourceIdsPrimary;
import com.google.android.gms.maps.MapView;

public final class MapCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MapView mapView;

  private MapCardBinding(@NonNull ConstraintLayout root, @NonNull ImageView iconImage,
      @NonNull MapView mapView) {
    this.root = root;
    this.iconImage = iconImage;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MapCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. A given parent only supplies layout parameters, and attaching
    // is done by hand next.
    View root = inflater.inflate(ResourceIdsPrimary.mapCard, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCardBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = ViewIds2.iconImage;
      ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.mapView;
      MapView mapView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException.
      return new MapCardBinding((ConstraintLayout) rootView, iconImage, mapView);
    }
    // id is ViewIds2.iconImage or ViewIds2.mapView, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
