/*
 * Binds a layout with a button, two dividers and a label under a ConstraintLayout root. Only the
 * three-argument inflate exists. bind requires all four children and throws naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class TwoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind. The same holds for
   * secondDivider.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView label;

  /**
   * firstDivider and secondDivider share the View type and are positional. Swapping them compiles
   * and silently exchanges the two dividers.
   */
  private TwoViewBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull TextView label) {
    this.rootView = rootView;
    this.button = button;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so layout params still come from the parent, then adds the root
    // by hand when asked. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.two_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before looking up, so after a break, id names the view that was not found.
    // The button is checked first.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. It runs
      // only after all four children were found.
      return new TwoViewBinding((ConstraintLayout) rootView, button, firstDivider, secondDivider, label);
    }
    // For example, a layout without the label fails with a message ending in id/label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
