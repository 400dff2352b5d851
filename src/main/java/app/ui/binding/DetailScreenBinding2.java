/*
 * Holds typed references to the views of the detail_screen layout, so callers reach them without
 * repeated lookups. Both inflate overloads turn the layout into a view tree and pass its root to
 * bind. bind finds each required descendant by ID in a fixed order and builds the instance through
 * the private constructor. The child under the toolbar ID is handed to AppBarBinding2.bind and
 * kept as a nested binding. All fields are final and set once, so an instance keeps pointing at
 * the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * Private and exposed only through getRoot, whose return type is narrowed from View to
   * ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final LinearLayoutCompat actionGroup;

  public final Button actionButton;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final LinearLayoutCompat tabGroup;

  public final Button secondaryButton;

  public final ConstraintLayout contentLayout;

  public final ComposeView composeView;

  public final ImageView imageView;

  public final LoadingOverlayView loadingOverlay;

  public final NestedScrollView scrollContainer;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Nested binding for the subtree under the toolbar ID; views inside that subtree are reached
   * through it rather than held as fields here.
   */
  public final AppBarBinding2 summaryBinding;

  public final RecyclerView recyclerList;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a non-null view.
   */
  private DetailScreenBinding2(ConstraintLayout rootView, LinearLayoutCompat actionGroup,
      Button actionButton, TextView labelOne, TextView labelTwo, LinearLayoutCompat tabGroup,
      Button secondaryButton, ConstraintLayout contentLayout, ComposeView composeView,
      ImageView imageView, LoadingOverlayView loadingOverlay, NestedScrollView scrollContainer,
      TextView titleText, TextView subtitleText, AppBarBinding2 summaryBinding,
      RecyclerView recyclerList) {
    this.rootView = rootView;
    this.actionGroup = actionGroup;
    this.actionButton = actionButton;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.tabGroup = tabGroup;
    this.secondaryButton = secondaryButton;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
    this.imageView = imageView;
    this.loadingOverlay = loadingOverlay;
    this.scrollContainer = scrollContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.summaryBinding = summaryBinding;
    this.recyclerList = recyclerList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a parent during inflation and stays
   * detached until the caller adds it somewhere.
   */
  public static DetailScreenBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root itself when asked, so the value handed to
   * bind is always the layout's own root, not the parent. A non-null parent still supplies layout
   * params during inflation. attachToParent true with a null parent fails at addView with a
   * NullPointerException.
   */
  public static DetailScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.detail_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; otherwise the cast in the final return throws
   * ClassCastException, but only after every lookup has succeeded.
   */
  public static DetailScreenBinding2 bind(View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first view that was not
    // found. For example, if action_group is present but action_button is absent, the block stops
    // at the second check and the error names action_button, even if later views are also absent.
    missingId: {
      id = ViewIds2.action_group;
      // findChildViewById returns its generic type unchecked, so a view of another class under
      // this ID fails with ClassCastException at this assignment rather than being reported as
      // missing.
      LinearLayoutCompat actionGroup =
          ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      id = ViewIds2.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.detail_label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds2.detail_label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds2.tab_group;
      LinearLayoutCompat tabGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabGroup == null) {
        break missingId;
      }

      id = ViewIds2.detail_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds2.detail_content_layout;
      ConstraintLayout contentLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.detail_compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds2.detail_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay =
          ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.detail_scroll_container;
      NestedScrollView scrollContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds2.detail_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.detail_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.toolbar;
      // Fetched as a plain View and null-checked before the nested bind, so a missing toolbar is
      // reported here under its own ID; any exception raised inside AppBarBinding2.bind propagates
      // unchanged.
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      AppBarBinding2 summaryBinding = AppBarBinding2.bind(summaryView);

      id = ViewIds2.detail_recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      return new DetailScreenBinding2((ConstraintLayout) rootView, actionGroup, actionButton, labelOne, labelTwo, tabGroup, secondaryButton, contentLayout, composeView, imageView, loadingOverlay, scrollContainer, titleText, subtitleText, summaryBinding, recyclerList);
    }
    // Reached only through a break. getResourceName yields a name of the form package:type/entry,
    // which is appended to the fixed prefix; the thrown type is NullPointerException, not a
    // resource exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
