/*
 * Wraps a layout whose root view is itself a TextView, so bind looks up no children and exposes
 * the root twice: through getRoot and as textView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;

/**
 * A class for a simple text widget.
 */
public final class SimpleTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView textView;

  private SimpleTextBinding(@NonNull TextView root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static SimpleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false followed by addView keeps the returned view the TextView root; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.simpleText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleTextBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView. There is no
    // child lookup and no missing-id path here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;

    return new SimpleTextBinding(textView, textView);
  }
}
