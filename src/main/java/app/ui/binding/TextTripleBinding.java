/*
 * Binds the text_triple layout, a LinearLayout root holding three text views, to typed fields.
 * inflate creates the hierarchy and passes its root to bind. bind looks up each text view by id
 * and either builds the binding or throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class TextTripleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView largemaintxt;

  public final TextView medium;

  /**
   * Filled from the id triple_normaltxt rather than from an id named like this field.
   */
  public final TextView normaltxt;

  private TextTripleBinding(LinearLayout rootView, TextView largemaintxt, TextView medium,
      TextView normaltxt) {
    this.rootView = rootView;
    this.largemaintxt = largemaintxt;
    this.medium = medium;
    this.normaltxt = normaltxt;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static TextTripleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. A requested attach is then done
    // by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.text_triple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextTripleBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.largemaintxt;
      TextView largemaintxt = ViewBindings.findChildViewById(rootView, id);
      if (largemaintxt == null) {
        break missingId;
      }

      id = R.id.medium;
      TextView medium = ViewBindings.findChildViewById(rootView, id);
      if (medium == null) {
        break missingId;
      }

      id = R.id.triple_normaltxt;
      TextView normaltxt = ViewBindings.findChildViewById(rootView, id);
      if (normaltxt == null) {
        break missingId;
      }

      return new TextTripleBinding((LinearLayout) rootView, largemaintxt, medium, normaltxt);
    }
    // Example: with largemaintxt and medium found but triple_normaltxt absent, id holds
    // R.id.triple_normaltxt when this runs.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
