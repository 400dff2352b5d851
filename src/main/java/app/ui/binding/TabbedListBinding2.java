/*
 * Collects the tabbed list screen's views into one object: two titled RecyclerView lists, a custom
 * TabLayout, a caption, a NestedScrollView and two bindings for included sub-layouts. inflate
 * reads ResourceIdsPrimary.tabbedListLayout and hands the root to bind. bind looks up the plain
 * views first, then each include, then the scroll view last. The constructor only stores
 * references, so every check lives in bind, which throws on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.TabLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Binds the tabbed list layout, with two included layouts held as nested ToolbarBinding and
 * ScrollableCardBinding bindings.
 */
public final class TabbedListBinding2 implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose ConstraintLayout return type lets callers use
   * constraint APIs without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView secondaryTitle;

  @NonNull
  public final RecyclerView secondaryList;

  /**
   * A nested binding rather than a view; the toolbar include's inner views are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ScrollableCardBinding scrollableCard;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView primaryTitle;

  /**
   * The two title TextViews, the caption TextView and the two RecyclerViews share types, so bind's
   * call must keep primary and secondary in the same positions as this parameter list.
   */
  private TabbedListBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView primaryTitle,
      @NonNull RecyclerView primaryList, @NonNull TextView secondaryTitle,
      @NonNull RecyclerView secondaryList, @NonNull TabLayout tabLayout,
      @NonNull TextView captionText, @NonNull ToolbarBinding toolbar,
      @NonNull ScrollableCardBinding scrollableCard, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.primaryTitle = primaryTitle;
    this.primaryList = primaryList;
    this.secondaryTitle = secondaryTitle;
    this.secondaryList = secondaryList;
    this.tabLayout = tabLayout;
    this.captionText = captionText;
    this.toolbar = toolbar;
    this.scrollableCard = scrollableCard;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and leaves it unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this layout's root, not the parent; the
    // manual attach below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.tabbedListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedListBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // The lookup order decides the reported id: a missing primaryTitle is named even if every
      // other view is also absent.
      id = ViewIds2.primaryTitle;
      TextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = ViewIds2.primaryList;
      RecyclerView primaryList = ViewBindings.findChildViewById(rootView, id);
      if (primaryList == null) {
        break missingId;
      }

      id = ViewIds2.secondaryTitle;
      TextView secondaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTitle == null) {
        break missingId;
      }

      id = ViewIds2.secondaryList;
      RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryList == null) {
        break missingId;
      }

      id = ViewIds2.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds2.captionText;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds2.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The include is found by the toolbar id, and its contents are bound by ToolbarBinding.bind
      // before any later lookup runs.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarView);

      // The scroll card include is resolved and bound the same way as the toolbar; any exception
      // from ScrollableCardBinding.bind passes straight out, bypassing the missingId message.
      id = ViewIds2.scrollableCard;
      View scrollableCardView = ViewBindings.findChildViewById(rootView, id);
      if (scrollableCardView == null) {
        break missingId;
      }
      ScrollableCardBinding scrollableCardBinding = ScrollableCardBinding.bind(scrollableCardView);

      // Checked last, so a missing scroll view is reported only after both includes have been
      // bound; those nested bindings are dropped along with the exception.
      id = ViewIds2.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new TabbedListBinding2((ConstraintLayout) rootView, primaryTitle, primaryList,
          secondaryTitle, secondaryList, tabLayout, captionText, toolbarBinding,
          scrollableCardBinding, scrollView);
    }
    // For example, if only tabLayout is missing, id holds ViewIds2.tabLayout and its resource name
    // is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
