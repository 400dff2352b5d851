/*
 * Binds a ConstraintLayout-rooted layout of an image, a text, a button and an included toolbar.
 * bind uses the root itself as the container field, finds the other children by id, and wraps the
 * toolbar include in its own binding. A missing child makes bind throw with that child's resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root by cast rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout clBottomSheetContainer;

  @NonNull
  public final ImageView ivImageView;

  @NonNull
  public final TextView tvTextView;

  @NonNull
  public final Button button;

  @NonNull
  public final AppBarBinding2 toolbarInclude;

  private ImageTextButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomSheetContainer, @NonNull ImageView ivImageView,
      @NonNull TextView tvTextView, @NonNull Button button,
      @NonNull AppBarBinding2 toolbarInclude) {
    this.rootView = rootView;
    this.clBottomSheetContainer = clBottomSheetContainer;
    this.ivImageView = ivImageView;
    this.tvTextView = tvTextView;
    this.button = button;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.imageTextButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the unattached layout root even when attachToParent is true, because inflate
    // was called with false.
    return bind(root);
  }

  @NonNull
  public static ImageTextButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first one missing is reported.
    int id;
    missingId: {
      // The container is the root itself, taken by cast because the child lookup searches only
      // below the root. This cast runs before any lookup, so a root of the wrong type throws
      // ClassCastException before any missing-view error can occur.
      ConstraintLayout clBottomSheetContainer = (ConstraintLayout) rootView;

      id = ViewIds2.ivImageView;
      ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivImageView == null) {
        break missingId;
      }

      id = ViewIds2.tvTextView;
      TextView tvTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextView == null) {
        break missingId;
      }

      id = ViewIds2.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds2.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Gives the included toolbar its own binding; anything thrown inside it propagates from this
      // method.
      AppBarBinding2 binding_toolbarInclude = AppBarBinding2.bind(toolbarInclude);

      return new ImageTextButtonBinding((ConstraintLayout) rootView, clBottomSheetContainer,
          ivImageView, tvTextView, button, binding_toolbarInclude);
    }
    // Every break follows an assignment to id, so the message always names one of the four
    // looked-up children and never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
