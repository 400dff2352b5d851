/*
 * Binds the progress item layout to typed fields for a LinearLayout, a status text, a ProgressBar
 * and two icons. inflate creates the tree from LayoutIds.progress_item and passes its root to
 * bind. bind looks up the five children in order and throws a NullPointerException naming the
 * first absent id, so a returned binding holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class ProgressItemBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final LinearLayout statusLayout;

  public final TextView statusText;

  public final ProgressBar progressBar;

  public final ImageView startIcon;

  public final ImageView endIcon;

  private ProgressItemBinding(ConstraintLayout root, LinearLayout statusLayout,
      TextView statusText, ProgressBar progressBar, ImageView startIcon, ImageView endIcon) {
    this.root = root;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.progressBar = progressBar;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ProgressItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the item root, not parent; attaching happens
    // afterwards only when asked and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressItemBinding bind(View rootView) {
    // Updated before each lookup so that after a break it identifies the missing view.
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = ViewIds.statusLayout;
      // findChildViewById searches below rootView and returns null when nothing carries the id,
      // which triggers the break.
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.startIcon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = ViewIds.endIcon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // Casts rootView; a root that is not a ConstraintLayout throws ClassCastException here even
      // after all five lookups succeed.
      return new ProgressItemBinding((ConstraintLayout) rootView, statusLayout, statusText,
          progressBar, startIcon, endIcon);
    }
    // Example: if startIcon and endIcon are both absent, the break happens at startIcon, so only
    // ViewIds.startIcon is reported.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
