/*
 * Binds a layout holding a single label under a LinearLayoutCompat root; bind throws a
 * NullPointerException naming the label's id when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class SingleTextBinding4 implements ViewBinding {
  private final LinearLayoutCompat root;

  public final TextView label;

  private SingleTextBinding4(LinearLayoutCompat root, TextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Attaching goes through addView so the returned view is the layout root; a true flag with a
   * null parent throws there.
   */
  public static SingleTextBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.single_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There is only one lookup, so a break always means single_text_label was not found. rootView
   * must be a LinearLayoutCompat.
   */
  public static SingleTextBinding4 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.single_text_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new SingleTextBinding4((LinearLayoutCompat) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
