/*
 * Binds a RelativeLayout-rooted layout holding a TextView and an image_row include, which is bound
 * through ImageRowBinding3. Only the three-argument inflate is offered, so callers always choose a
 * parent and whether to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextWithIncludeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageRowBinding3 includedRow;

  @NonNull
  public final TextView text;

  private TextWithIncludeBinding(@NonNull RelativeLayout rootView, @NonNull TextView text,
      @NonNull ImageRowBinding3 includedRow) {
    this.rootView = rootView;
    this.includedRow = includedRow;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextWithIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so bind gets its root; with attachToParent true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(ResourceIdsPrimary.text_with_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextWithIncludeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds2.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds2.image_row;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The include is bound only after text is found, so a missing text is reported first. Errors
      // inside ImageRowBinding3.bind come from that call, not from the message below.
      ImageRowBinding3 binding_includedRow = ImageRowBinding3.bind(includedRow);

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new TextWithIncludeBinding((RelativeLayout) rootView, text, binding_includedRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
