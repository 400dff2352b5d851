/*
 * Binds a layout rooted in a ConstraintLayout to a NestedScrollView, a title TextView, a
 * LoadingOverlayView, a RecyclerView and a nested AppBarBinding2 for an included footer. Both
 * inflate overloads lead to bind. bind looks the children up in order, binds the include through
 * AppBarBinding2.bind, and throws a NullPointerException naming the first missing ID.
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

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class ScrollContentBinding3 implements ViewBinding {
  private final ConstraintLayout root;

  public final LoadingOverlayView loadingOverlay;

  public final AppBarBinding2 includedFooter;

  public final RecyclerView itemList;

  public final NestedScrollView scrollView;

  public final TextView titleText;

  /**
   * Parameters arrive in lookup order and are stored regardless of the field declaration order.
   */
  private ScrollContentBinding3(@NonNull ConstraintLayout root,
      @NonNull NestedScrollView scrollView, @NonNull TextView titleText,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull RecyclerView itemList,
      @NonNull AppBarBinding2 includedFooter) {
    this.root = root;
    this.loadingOverlay = loadingOverlay;
    this.includedFooter = includedFooter;
    this.itemList = itemList;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollContentBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only on request; attaching requires
    // a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.scrollContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds2.scrollContentView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // titleText is read from the view with ID textContent, the same ID that
      // CoordinatorListBinding3 reads into its subtitleText field, so each layout must define that
      // ID.
      id = ViewIds2.textContent;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The RecyclerView comes from ViewIds2.itemListContent, an ID whose name differs from the
      // field.
      id = ViewIds2.itemListContent;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds2.includedFooter;
      // Found as a plain View; its own children are left to AppBarBinding2.bind, which receives
      // this view as its root.
      View includedFooterView = ViewBindings.findChildViewById(rootView, id);
      if (includedFooterView == null) {
        break missingId;
      }
      AppBarBinding2 includedFooter = AppBarBinding2.bind(includedFooterView);

      // The cast requires the root to be a ConstraintLayout, and it is reached only when all five
      // lookups have succeeded.
      return new ScrollContentBinding3((ConstraintLayout) rootView, scrollView, titleText,
          loadingOverlay, itemList, includedFooter);
    }
    // For example, if the scroll view and title exist but the loading overlay is missing, id holds
    // ViewIds2.loadingOverlay, and its resource name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
