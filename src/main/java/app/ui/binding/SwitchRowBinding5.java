/*
 * Binds a switch row made of a label, a SwitchCompat and an inner ConstraintLayout, all under a
 * ConstraintLayout root. inflate builds the view from app.resources.R.layout.switch_row_binding5
 * and calls bind. bind resolves the three children in order and throws a NullPointerException
 * naming the first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding5 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  /**
   * Looked up under ViewIds2.switchRowToggle, not ViewIds2.toggle, so it does not share an ID with
   * the toggle in CoordinatorFormBinding2.
   */
  @NonNull
  public final SwitchCompat toggle;

  /**
   * A separate child found under ViewIds2.switchRowContainer, not the root itself. Its lookup can
   * therefore fail, and getRoot returns a different view.
   */
  @NonNull
  public final ConstraintLayout container;

  private SwitchRowBinding5(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull SwitchCompat toggle, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.label = label;
    this.toggle = toggle;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRowBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params. Attachment is left to the check
    // below.
    View root = inflater.inflate(app.resources.R.layout.switch_row_binding5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding5 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    missingId: {
      id = ViewIds2.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.switchRowToggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds2.switchRowContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new SwitchRowBinding5((ConstraintLayout) rootView, label, toggle, container);
    }
    // Example: if label exists but switchRowToggle does not, id still holds
    // ViewIds2.switchRowToggle and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
