/*
 * Binds a layout whose root is a RelativeLayout holding three images and two texts. inflate
 * requires a parent, as its signature marks it non-null, and builds the tree from relative_image
 * before passing the new root to bind. bind resolves five children by id and fills secondLayout
 * with the root itself. It either returns the binding or throws with the name of the first id not
 * found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RelativeImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondImage;

  /**
   * Refers to the root, not to a child, so it is the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView thirdImage;

  private RelativeImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstImage,
      @NonNull TextView firstText, @NonNull ImageView secondImage,
      @NonNull RelativeLayout secondLayout, @NonNull TextView textView,
      @NonNull ImageView thirdImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.secondImage = secondImage;
    this.secondLayout = secondLayout;
    this.textView = textView;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the new root, and the required parent supplies layout params.
    // The root is added to the parent below only if attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.relative_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds2.relative_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds2.relative_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds2.relative_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // Assigned from the root between the third and fourth lookups. A root that is not a
      // RelativeLayout throws ClassCastException here, before relative_text is checked.
      RelativeLayout secondLayout = (RelativeLayout) rootView;

      // A tree missing only relative_text leaves id at this value, so the error names
      // relative_text.
      id = ViewIds2.relative_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds2.relative_third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // Arguments are in constructor order. The two TextViews and three ImageViews share types, so
      // a misplaced argument would still compile.
      return new RelativeImageBinding((RelativeLayout) rootView, firstImage, firstText, secondImage,
          secondLayout, textView, thirdImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
