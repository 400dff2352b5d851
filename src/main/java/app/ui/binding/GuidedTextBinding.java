/*
 * Binds the custom_guided_text_view layout, a ConstraintLayout, to two Guideline fields, an
 * ImageView and three TextViews. The single inflate overload takes a parent. It inflates without
 * attaching, adds the root to that parent when attachToParent is true, and passes the root to
 * bind. bind looks up six IDs in order and throws a NullPointerException naming the first missing
 * one, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import resources.Layouts;
import resources.ViewIds;

public final class GuidedTextBinding implements ViewBinding {

  /**
   * Both guidelines are checked like any other child, so a layout that drops either one fails
   * binding even though guidelines draw nothing. The lookup order is guidelineTop, iv_image,
   * tv_first, tv_second, tv_third, guidelineBottom, and the first absent ID in that order is the
   * one reported.
   */
  @NonNull
  public static GuidedTextBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.guidelineTop;
      Guideline topGuideline = ViewBindings.findChildViewById(view, id);
      if (topGuideline == null) {
        break missingId;
      }
      id = ViewIds.iv_image;
      ImageView imageView = ViewBindings.findChildViewById(view, id);
      if (imageView == null) {
        break missingId;
      }
      id = ViewIds.tv_first;
      TextView firstText = ViewBindings.findChildViewById(view, id);
      if (firstText == null) {
        break missingId;
      }
      id = ViewIds.tv_second;
      TextView secondText = ViewBindings.findChildViewById(view, id);
      if (secondText == null) {
        break missingId;
      }
      id = ViewIds.tv_third;
      TextView thirdText = ViewBindings.findChildViewById(view, id);
      if (thirdText == null) {
        break missingId;
      }
      id = ViewIds.guidelineBottom;
      Guideline bottomGuideline = ViewBindings.findChildViewById(view, id);
      if (bottomGuideline == null) {
        break missingId;
      }
      // Casting the root throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new GuidedTextBinding((ConstraintLayout) view, topGuideline, imageView, firstText,
          secondText, thirdText, bottomGuideline);
    }
    // Resolves the failing ID to its resource name for the message; Resources.NotFoundException
    // follows if the ID has no entry.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private final ConstraintLayout root;

  public final Guideline topGuideline;

  public final ImageView imageView;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final Guideline bottomGuideline;

  private GuidedTextBinding(@NonNull ConstraintLayout root, @NonNull Guideline topGuideline,
      @NonNull ImageView imageView, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull Guideline bottomGuideline) {
    this.root = root;
    this.topGuideline = topGuideline;
    this.imageView = imageView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.bottomGuideline = bottomGuideline;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * No overload without a parent exists here, so callers must supply the container the
   * LayoutParams come from.
   */
  @NonNull
  public static GuidedTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the addView below is the only attach step.
    View root = inflater.inflate(Layouts.custom_guided_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
