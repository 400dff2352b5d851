/*
 * Binds a RelativeLayout-rooted layout holding two text views, inflating it from a resource and
 * finding both children by id. If either is absent, bind throws with the missing view's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoTextBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView recentView;

  @NonNull
  public final TextView removeString;

  private TwoTextBinding2(@NonNull RelativeLayout rootView, @NonNull TextView recentView,
      @NonNull TextView removeString) {
    this.rootView = rootView;
    this.recentView = recentView;
    this.removeString = removeString;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoTextBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned view as the layout root that bind casts; a true
    // attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.twoText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoTextBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first one missing is reported.
    int id;
    missingId: {
      // This view is checked first, so it is the one named when both text views are absent.
      id = ViewIds2.recentView;
      TextView recentView = ViewBindings.findChildViewById(rootView, id);
      if (recentView == null) {
        break missingId;
      }

      id = ViewIds2.removeString;
      TextView removeString = ViewBindings.findChildViewById(rootView, id);
      if (removeString == null) {
        break missingId;
      }

      // The cast runs only after both children were found, so a root that is not a RelativeLayout
      // fails with ClassCastException rather than the missing-view message.
      return new TwoTextBinding2((RelativeLayout) rootView, recentView, removeString);
    }
    // id holds the id of the failed lookup, and getResourceName turns it into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
