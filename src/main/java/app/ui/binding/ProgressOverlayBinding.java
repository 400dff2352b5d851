/*
 * Binds the progress overlay layout, whose root is a LinearLayout: inflate creates the tree, bind
 * finds the group, message, icon and progress bar by ID and then the included app bar, and the
 * private constructor keeps them in final fields. A missing ID ends binding with a
 * NullPointerException that names that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ProgressOverlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references; bind only checks
   * that it is present.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppBarBinding2 includedBinding;

  private ProgressOverlayBinding(@NonNull LinearLayout rootView, @NonNull Group groupView,
      @NonNull TextView messageLabel, @NonNull ImageView iconView, @NonNull ProgressBar progressBar,
      @NonNull AppBarBinding2 includedBinding) {
    this.rootView = rootView;
    this.groupView = groupView;
    this.messageLabel = messageLabel;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the overlay's own root for bind while a
    // non-null parent still supplies layout parameters. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(ResourceIdsPrimary.progressOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressOverlayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A break leaves id at the failing ID. For example, with the group and message present but
    // overlayIcon missing, the third lookup breaks and the message names overlayIcon.
    missingId: {
      id = ViewIds2.overlayGroup;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = ViewIds2.overlayMessage;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = ViewIds2.overlayIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds2.overlayProgress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      AppBarBinding2 includedBinding = AppBarBinding2.bind(includedView);

      // The root is cast only here, so any missing ID is reported before a root that is not a
      // LinearLayout fails with ClassCastException.
      return new ProgressOverlayBinding((LinearLayout) rootView, groupView, messageLabel, iconView,
          progressBar, includedBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
