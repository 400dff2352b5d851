/*
 * Binds the iconButtonText layout: an icon, an action button and three text views under a
 * LinearLayoutCompat root. inflate builds the layout and passes its root to bind. bind looks up
 * the five children in order and throws naming the first one absent. Otherwise it returns a holder
 * with a final field for each; unlike the header-bearing screens, there is no nested binding.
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
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconButtonTextBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayoutCompat; bind casts the root to this type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvHelper;

  private IconButtonTextBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView ivIcon,
      @NonNull Button btnAction, @NonNull TextView tvTitle, @NonNull TextView tvMessage,
      @NonNull TextView tvHelper) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.btnAction = btnAction;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.tvHelper = tvHelper;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IconButtonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.iconButtonText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconButtonTextBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the throw below, leaving id set to the missing child's id;
    // a missing button is named ahead of a missing helper, since the button is checked second and
    // the helper last.
    missingId: {
      id = ViewIds2.iconButtonTextIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds2.iconButtonTextButton;
      Button btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = ViewIds2.iconButtonTextTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds2.iconButtonTextMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = ViewIds2.iconButtonTextHelper;
      TextView tvHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvHelper == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast throws a ClassCastException for a
      // root that is not a LinearLayoutCompat.
      return new IconButtonTextBinding((LinearLayoutCompat) rootView, ivIcon, btnAction, tvTitle,
          tvMessage, tvHelper);
    }
    // Turns the numeric id of the missing child into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
