/*
 * Binds a ConstraintLayout-rooted layout made of a plain divider view and a text label. It
 * inflates the layout from a resource, finds both children by id, and throws with the missing
 * view's resource name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DividerTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView textDivider;

  private DividerTextBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView textDivider) {
    this.rootView = rootView;
    this.divider = divider;
    this.textDivider = textDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root that bind casts. A true
    // attachToParent then adds that root to parent, which must be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.dividerText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerTextBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first one missing is reported.
    int id;
    missingId: {
      // The divider is typed only as View, so any view class under this id is accepted.
      id = ViewIds2.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds2.textDivider;
      TextView textDivider = ViewBindings.findChildViewById(rootView, id);
      if (textDivider == null) {
        break missingId;
      }

      return new DividerTextBinding((ConstraintLayout) rootView, divider, textDivider);
    }
    // id holds whichever of the two lookups failed; because divider is checked first, it is the
    // one named when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
