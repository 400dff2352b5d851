/*
 * Binds recycler_view_to_linear, whose root is a LinearLayout. Exposes a ScrollView, a
 * ConstraintLayout content area, a LinearLayoutCompat toolbar, title text, icon, action button and
 * a nested AppBarBinding2 for summary_section. Both inflate overloads end in bind. bind looks up
 * each id in order, binds summary_section last, and throws a NullPointerException naming the first
 * absent id. The root is cast to LinearLayout only when the binding is constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ScrollContentBinding implements ViewBinding {
  /**
   * The LinearLayout root, a different object from contentLayout, which is a child
   * ConstraintLayout found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppBarBinding2 summarySection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat toolbarLayout;

  @NonNull
  public final TextView titleText;

  private ScrollContentBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull ConstraintLayout contentLayout,
      @NonNull AppBarBinding2 summarySection, @NonNull ScrollView scrollView,
      @NonNull LinearLayoutCompat toolbarLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.summarySection = summarySection;
    this.scrollView = scrollView;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. The inflater never attaches here.
    View root = inflater.inflate(app.resources.R.layout.recycler_view_to_linear, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A null lookup breaks out with id holding the missing resource.
    missingId: {
      id = R.id.scroll_content_layout;
      // The generic result is cast at this assignment, so a non-ConstraintLayout under
      // scroll_content_layout throws ClassCastException.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.scroll_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.scroll_toolbar;
      LinearLayoutCompat toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.scroll_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scroll_icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The search covers all descendants of the root, so scroll_view is found whether it sits
      // directly under the root or deeper in the tree.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.summary_section;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      // Bound only after every other view has been found, so a missing view throws before
      // AppBarBinding2.bind runs.
      AppBarBinding2 binding_summarySection = AppBarBinding2.bind(summarySection);

      return new ScrollContentBinding((LinearLayout) rootView, actionButton, iconImage,
          contentLayout, binding_summarySection, scrollView, toolbarLayout, titleText);
    }
    // getResourceName gives the package:type/name string for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
