/*
 * Binds the views of a code-entry screen whose root is a ConstraintLayout: three CodeView fields,
 * a nested ConstraintLayout, two TextViews, a LoadingOverlayView and a Button. inflate builds the
 * layout and hands its root to bind. bind looks up each child by id in a fixed order and
 * constructs the object only after all are found. containerLayout is not looked up: it is the root
 * itself, so it and getRoot return the same view.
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

import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.customview.CodeView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class CodeEntryBinding3 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Same object as root; bind sets it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CodeView codeInput;

  @NonNull
  public final CodeView secondCodeView;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView statusText;

  private CodeEntryBinding3(@NonNull ConstraintLayout root, @NonNull CodeView codeView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout containerLayout,
      @NonNull TextView titleText, @NonNull CodeView codeInput, @NonNull CodeView secondCodeView,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull Button submitButton,
      @NonNull TextView statusText) {
    this.root = root;
    this.codeView = codeView;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.codeInput = codeInput;
    this.secondCodeView = secondCodeView;
    this.loadingOverlay = loadingOverlay;
    this.submitButton = submitButton;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CodeEntryBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This class has no one-argument inflate, so callers always pass parent and attachToParent.
    // attach stays false for the inflater so the returned view is this layout's root, which bind
    // requires.
    View root = inflater.inflate(app.resources.R.layout.code_entry_binding3, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeEntryBinding3 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // id tracks the last id tried, so a break leaves it on the missing view and the error message
    // names exactly that view.
    missingId: {
      id = ViewIds2.codeView;
      CodeView codeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = ViewIds2.codeContentLayout;
      ConstraintLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This field cannot be missing, so id is not updated and no null check follows. If the root
      // is not a ConstraintLayout, the cast throws ClassCastException here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = ViewIds2.codeTitleText;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Example: if codeView, contentLayout and titleText are found but this lookup fails, id is
      // ViewIds2.codeInput at the break and the message names that view.
      id = ViewIds2.codeInput;
      CodeView codeInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds2.secondCodeView;
      CodeView secondCodeView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondCodeView == null) {
        break missingId;
      }

      id = ViewIds2.codeLoadingOverlay;
      LoadingOverlayView loadingOverlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.codeSubmitButton;
      Button submitButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.codeStatusText;
      TextView statusText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once as containerLayout, so both fields refer
      // to the same ConstraintLayout.
      return new CodeEntryBinding3((ConstraintLayout) rootView, codeView, contentLayout,
          containerLayout, titleText, codeInput, secondCodeView, loadingOverlay, submitButton,
          statusText);
    }
    // Only reached by a break out of the labelled block, since every path that finds all views
    // returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
