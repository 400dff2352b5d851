/*
 * Maps the transaction detail layout onto fifteen typed, final fields under a CoordinatorLayout
 * root: image and text views, two ConstraintLayouts, two CardViews, a loading overlay, a separator
 * view and a RecyclerView. inflate builds the tree from ResourceIdsPrimary.transactionDetailLayout
 * and calls bind. bind resolves each view by its ViewIds2 id in field order and constructs the
 * binding only if none is missing. No view is wrapped in a nested binding, so every reference
 * comes straight from the root's descendants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TransactionDetailBinding2 implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView summaryCard;

  @NonNull
  public final LoadingOverlayView loadingOverlayView;

  @NonNull
  public final CardView detailCard;

  @NonNull
  public final TextView detailLabel;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView detailValue;

  @NonNull
  public final TextView statusText;

  /**
   * Written with the fully qualified android.view.View, the same type as View elsewhere; it
   * carries no widget type, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final android.view.View separator;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Sixteen parameters passed by position; the five TextViews, three ImageViews, two
   * ConstraintLayouts and two CardViews each share a type, so bind's argument list must follow
   * this exact order.
   */
  private TransactionDetailBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView headerImage, @NonNull ConstraintLayout actionLayout,
      @NonNull ImageView closeIcon, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull CardView summaryCard,
      @NonNull LoadingOverlayView loadingOverlayView, @NonNull CardView detailCard,
      @NonNull TextView detailLabel, @NonNull ImageView detailIcon, @NonNull TextView detailValue,
      @NonNull TextView statusText, @NonNull android.view.View separator,
      @NonNull TextView listTitle, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.actionLayout = actionLayout;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.summaryCard = summaryCard;
    this.loadingOverlayView = loadingOverlayView;
    this.detailCard = detailCard;
    this.detailLabel = detailLabel;
    this.detailIcon = detailIcon;
    this.detailValue = detailValue;
    this.statusText = statusText;
    this.separator = separator;
    this.listTitle = listTitle;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root for bind; the manual addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.transactionDetailLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout; the lookups only search beneath it, and its cast happens
   * after all fifteen have succeeded.
   */
  @NonNull
  public static TransactionDetailBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // Lookups follow field order, and the first null one decides the reported id; views after it
      // are never searched.
      id = ViewIds2.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds2.actionLayout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds2.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = ViewIds2.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.summaryCard;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlayView;
      // findChildViewById is generic and the assignment casts its result, so a view of another
      // class under this id throws ClassCastException here rather than a missing-view error.
      LoadingOverlayView loadingOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlayView == null) {
        break missingId;
      }

      id = ViewIds2.detailCard;
      CardView detailCard = ViewBindings.findChildViewById(rootView, id);
      if (detailCard == null) {
        break missingId;
      }

      id = ViewIds2.detailLabel;
      TextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = ViewIds2.detailIcon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = ViewIds2.detailValue;
      TextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      id = ViewIds2.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds2.separator;
      // Held as a plain View, so only the id must match; no widget class is required.
      android.view.View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds2.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = ViewIds2.itemList;
      // The last lookup; once it succeeds every field is known to be non-null.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups; the root cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new TransactionDetailBinding2((CoordinatorLayout) rootView, headerImage, actionLayout,
          closeIcon, contentLayout, titleText, summaryCard, loadingOverlayView, detailCard,
          detailLabel, detailIcon, detailValue, statusText, separator, listTitle, itemList);
    }
    // For example, if only statusText is missing, id was last set to ViewIds2.statusText and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
