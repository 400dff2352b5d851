/*
 * Binds a row rooted in a ConstraintLayout holding a TextView and a SwitchCompat. inflate builds
 * the layout and passes the root to bind. bind looks up the two children by id and builds the
 * object only when both exist. contentLayout is the root itself, not a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;

public final class SwitchRowBinding4 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  /**
   * Same object as root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private SwitchRowBinding4(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull SwitchCompat toggleSwitch, @NonNull ConstraintLayout contentLayout) {
    this.root = root;
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SwitchRowBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false for the inflater, so bind always gets this row's root.
    View root = inflater.inflate(app.resources.R.layout.switch_row_binding4, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding4 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = ViewIds2.switchTitleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.toggleSwitch;
      SwitchCompat toggleSwitch = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // No lookup here, so this field can't be missing. The cast throws ClassCastException if the
      // root is another type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new SwitchRowBinding4((ConstraintLayout) rootView, titleText, toggleSwitch,
          contentLayout);
    }
    // id is ViewIds2.switchTitleText or ViewIds2.toggleSwitch, whichever was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
