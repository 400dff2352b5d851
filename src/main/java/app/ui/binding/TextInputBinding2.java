/*
 * Binds a ConstraintLayout root that holds a Material TextInputLayout and a TextInputEditText.
 * bind finds both by their ViewIds2 ids and throws with the resource name of the first one
 * missing. inflate builds the tree from ResourceIdsPrimary.textInput and always passes it through
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  private TextInputBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final TextInputEditText inputEditText, @NonNull final TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding2 bind(@NonNull final View rootView) {
    int id;
    missingId: {
      // The edit text is checked before its layout, so if both are missing, the edit text's id is
      // named in the exception.
      id = ViewIds2.textInputEditText;
      // The generic lookup casts to the assigned type. A plain view under this id throws
      // ClassCastException rather than breaking out of the block.
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ViewIds2.textInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new TextInputBinding2((ConstraintLayout) rootView, inputEditText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextInputBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent without attaching gives the root the parent's layout params. When
    // attachToParent is true, parent must be non-null for addView.
    final View root = inflater.inflate(ResourceIdsPrimary.textInput, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
