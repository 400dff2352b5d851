/*
 * Binds a ConstraintLayout-rooted screen with a scroll view, an action button, a title, a
 * subtitle, an image and an included toolbar. The inflate overloads build the tree from a layout
 * resource and pass the root to bind. bind resolves children by id, takes the layout field from
 * the root itself, and wraps the toolbar include in its own binding. A missing child makes bind
 * throw with that child's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollFormBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView image;

  /**
   * This is the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final AppBarBinding2 toolbarInclude;

  @NonNull
  public final TextView titleTextView;

  private ScrollFormBinding2(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView image, @NonNull ConstraintLayout layout, @NonNull ScrollView scrollView,
      @NonNull TextView subtitleTextView, @NonNull AppBarBinding2 toolbarInclude,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.image = image;
    this.layout = layout;
    this.scrollView = scrollView;
    this.subtitleTextView = subtitleTextView;
    this.toolbarInclude = toolbarInclude;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as this layout's root, which bind casts twice; with
    // true, inflate would return the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first one missing is reported.
    int id;
    missingId: {
      // The lookup order differs from the field order and decides what is reported. For example,
      // if both scrollView and image are missing, the message names scrollView.
      id = ViewIds2.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = ViewIds2.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root itself is used because the child lookup searches only below it. The cast comes
      // after four lookups, so a root of the wrong type throws ClassCastException only once those
      // children have been found.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The subtitleTextView field is filled from the formSubtitleTextView id, so a failure here
      // names formSubtitleTextView in the message.
      id = ViewIds2.formSubtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = ViewIds2.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      AppBarBinding2 binding_toolbarInclude = AppBarBinding2.bind(toolbarInclude);

      // The root is passed twice, once as rootView and once as layout, so both refer to the same
      // view.
      return new ScrollFormBinding2((ConstraintLayout) rootView, actionButton, image, layout,
          scrollView, subtitleTextView, binding_toolbarInclude, titleTextView);
    }
    // id holds the id of the failed lookup, and getResourceName turns it into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
