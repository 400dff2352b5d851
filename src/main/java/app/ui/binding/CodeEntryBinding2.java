/*
 * Gives typed access to the title, loading overlay, code view and header of the codeEntry2 layout.
 * inflate builds the layout and passes its root to bind. bind finds the four children in order and
 * throws naming the first missing one. Otherwise it wraps the header in an AppBarBinding2 and
 * returns the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.customview.CodeView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CodeEntryBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final CodeView code;

  /**
   * Nested binding for the child with the header id, built by AppBarBinding2.bind.
   */
  @NonNull
  public final AppBarBinding2 keypad;

  private CodeEntryBinding2(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull CodeView code,
      @NonNull AppBarBinding2 keypad) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.loadingOverlay = loadingOverlay;
    this.code = code;
    this.keypad = keypad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeEntryBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeEntryBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.codeEntry2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeEntryBinding2 bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out to the throw below with id still set to that child's id; a
    // missing codeView is named even if the header is absent too, because codeView is checked
    // first.
    missingId: {
      id = ViewIds2.codeEntryTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.codeView;
      CodeView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = ViewIds2.header;
      View keypad = ViewBindings.findChildViewById(rootView, id);
      if (keypad == null) {
        break missingId;
      }
      // The header view is passed to AppBarBinding2.bind only after its own null check.
      AppBarBinding2 binding_keypad = AppBarBinding2.bind(keypad);

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new CodeEntryBinding2((LinearLayout) rootView, tvTitle, loadingOverlay, code,
          binding_keypad);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
