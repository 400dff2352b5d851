/*
 * Binds the progressButton layout: a submit button, a label, a progress bar and the header under a
 * LinearLayout root. inflate builds the layout and passes its root to bind. bind looks up four
 * children in order and throws naming the first missing one. The root itself also serves as
 * buttonsContainer, so there is no separate lookup for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * Same object as rootView; bind passes the cast root for both parameters.
   */
  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ProgressBar pbIndicator;

  /**
   * Nested AppBarBinding2 built from the child with the header id.
   */
  @NonNull
  public final AppBarBinding2 keypad;

  private ProgressButtonBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull LinearLayout buttonsContainer, @NonNull TextView tvLabel,
      @NonNull ProgressBar pbIndicator, @NonNull AppBarBinding2 keypad) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.buttonsContainer = buttonsContainer;
    this.tvLabel = tvLabel;
    this.pbIndicator = pbIndicator;
    this.keypad = keypad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only supplies layout params, and the addView
    // below attaches when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.progressButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below with id holding that child's id; the submit button
    // is checked first, so it is named if it and the header are both absent.
    missingId: {
      id = ViewIds2.progressButtonSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = ViewIds2.progressButtonLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = ViewIds2.progressIndicator;
      ProgressBar pbIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pbIndicator == null) {
        break missingId;
      }

      id = ViewIds2.header;
      View keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }
      AppBarBinding2 binding_keypad = AppBarBinding2.bind(keypad);

      // The root is cast twice, once as rootView and once as buttonsContainer; a root that is not
      // a LinearLayout throws a ClassCastException.
      return new ProgressButtonBinding((LinearLayout) rootView, btnSubmit,
          (LinearLayout) rootView, tvLabel, pbIndicator, binding_keypad);
    }
    // Turns the missing child's numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
