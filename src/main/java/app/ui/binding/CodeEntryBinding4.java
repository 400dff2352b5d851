/*
 * Binds the code entry layout. inflate builds it and passes its root to bind, which looks up the
 * loading overlay, the label and the code view in that order. bind throws a NullPointerException
 * naming the first of them that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.CodeView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class CodeEntryBinding4 implements ViewBinding {
  private final ConstraintLayout root;

  public final LoadingOverlayView loadingOverlay;

  public final TextView label;

  public final CodeView codeView;

  private CodeEntryBinding4(ConstraintLayout root, LoadingOverlayView loadingOverlay, TextView label,
      CodeView codeView) {
    this.root = root;
    this.loadingOverlay = loadingOverlay;
    this.label = label;
    this.codeView = codeView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * This class has no one-argument inflate, so callers without a parent pass null and false here.
   * Attaching is left to addView so the returned view is the layout root even when attachToParent
   * is true; a true flag with a null parent throws at addView.
   */
  public static CodeEntryBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.code_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * On a null lookup, the labelled break skips the constructor and leaves id on the missing view's
   * id, which the message below reports. rootView must be a ConstraintLayout for the final cast to
   * succeed.
   */
  public static CodeEntryBinding4 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.code_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.code_view;
      CodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      return new CodeEntryBinding4((ConstraintLayout) rootView, loadingOverlay, label, codeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
