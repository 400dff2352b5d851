/*
 * Binds the scroll_form3 layout, whose root is a ScrollView, to its confirm texts, a done button
 * and four plain separator views. inflate creates the hierarchy and passes the root to bind. bind
 * looks up each child by id and stops at the first absent one with a NullPointerException naming
 * it; otherwise it builds the binding with all fields set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class ScrollFormBinding3 implements ViewBinding {
  private final ScrollView rootView;

  public final Button btnDone;

  public final TextView confirmbox;

  public final TextView confirmmaintxt;

  public final View firstseparator;

  public final View horizontallien;

  /**
   * Filled from the id confirm_info_txt, not from an id matching this field's name.
   */
  public final TextView infovieTxt;

  /**
   * Filled from the id confirm_normaltxt.
   */
  public final TextView normaltxt;

  public final View secondseparator;

  public final View verticalline;

  private ScrollFormBinding3(ScrollView rootView, Button btnDone, TextView confirmbox,
      TextView confirmmaintxt, View firstseparator, View horizontallien, TextView infovieTxt,
      TextView normaltxt, View secondseparator, View verticalline) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.confirmbox = confirmbox;
    this.confirmmaintxt = confirmmaintxt;
    this.firstseparator = firstseparator;
    this.horizontallien = horizontallien;
    this.infovieTxt = infovieTxt;
    this.normaltxt = normaltxt;
    this.secondseparator = secondseparator;
    this.verticalline = verticalline;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This class has no single-argument overload, so callers pass parent directly. A null parent
   * works only with attachToParent false, since addView would otherwise be called on null.
   */
  public static ScrollFormBinding3 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done after inflation so that the returned view is the layout root rather than
    // parent.
    View root = inflater.inflate(R.layout.scroll_form3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollFormBinding3 bind(View rootView) {
    // Keeps the id being looked up so that, once the block is left by a break, the error can name
    // the missing view.
    int id;
    missingId: {
      id = R.id.confirmbox;
      TextView confirmbox = ViewBindings.findChildViewById(rootView, id);
      if (confirmbox == null) {
        break missingId;
      }

      id = R.id.confirmmaintxt;
      TextView confirmmaintxt = ViewBindings.findChildViewById(rootView, id);
      if (confirmmaintxt == null) {
        break missingId;
      }

      id = R.id.firstseparator;
      View firstseparator = ViewBindings.findChildViewById(rootView, id);
      if (firstseparator == null) {
        break missingId;
      }

      id = R.id.horizontallien;
      View horizontallien = ViewBindings.findChildViewById(rootView, id);
      if (horizontallien == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.confirm_info_txt;
      TextView infovieTxt = ViewBindings.findChildViewById(rootView, id);
      if (infovieTxt == null) {
        break missingId;
      }

      id = R.id.confirm_normaltxt;
      TextView normaltxt = ViewBindings.findChildViewById(rootView, id);
      if (normaltxt == null) {
        break missingId;
      }

      id = R.id.secondseparator;
      View secondseparator = ViewBindings.findChildViewById(rootView, id);
      if (secondseparator == null) {
        break missingId;
      }

      id = R.id.verticalline;
      View verticalline = ViewBindings.findChildViewById(rootView, id);
      if (verticalline == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all nine lookups succeed. A root of another class
      // throws a ClassCastException here.
      return new ScrollFormBinding3((ScrollView) rootView, btnDone, confirmbox, confirmmaintxt,
          firstseparator, horizontallien, infovieTxt, normaltxt, secondseparator, verticalline);
    }
    // Example: a layout missing only verticalline reaches this line after eight successful
    // lookups, with id equal to R.id.verticalline.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
