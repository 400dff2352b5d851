/*
 * Wraps a LinearLayout whose one required child is an app bar subtree. inflate builds the tree
 * from ResourceIdsPrimary.header_layout, and bind finds the subtree and delegates to
 * AppBarBinding2.bind for its inner views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Binding whose only child field is the view under ViewIds2.header, wrapped in AppBarBinding2.
 */
public final class HeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view, so callers reach the app bar's children through header's
   * own fields.
   */
  @NonNull
  public final AppBarBinding2 header;

  private HeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppBarBinding2 header) {
    this.rootView = rootView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take the parent's layout params;
    // addView then attaches it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds2.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view was found; the NullPointerException thrown below covers
      // just this outer lookup.
      AppBarBinding2 binding_header = AppBarBinding2.bind(header);

      return new HeaderLayoutBinding((LinearLayout) rootView, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
