/*
 * Binds a detail screen whose root is a LinearLayout and exposes 20 views: several
 * ConstraintLayouts (header, content, detail, action, bottom, summary) with their labels, texts
 * and images, a divider, a ConstraintLayout Group, a RecyclerView, an included app bar, and the
 * root itself again as rootLayout. bind checks each id in a fixed order and stops at the first
 * absent one, throwing with its resource name. Otherwise it builds the binding in one constructor
 * call. Both inflate overloads create the tree from ResourceIdsPrimary.linearDetail and always
 * pass it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class LinearDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionLabel;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView bottomLabel;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ImageView detailImage;

  @NonNull
  public final View dividerView;

  /**
   * Declared and looked up as a TextView under ViewIds2.detailFooter.
   */
  @NonNull
  public final TextView footerLayout;

  @NonNull
  public final TextView footnoteText;

  /**
   * A ConstraintLayout Group draws nothing itself; visibility set on it is applied to the views it
   * references.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppBarBinding2 includedBinding;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ConstraintLayout summaryLayout;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Same object as the private rootView, exposed publicly; bind takes it by casting the root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  private LinearDetailBinding(@NonNull final LinearLayout rootView, @NonNull final TextView actionLabel,
      @NonNull final ConstraintLayout actionLayout, @NonNull final TextView bottomLabel,
      @NonNull final ConstraintLayout bottomLayout, @NonNull final ConstraintLayout contentLayout,
      @NonNull final ConstraintLayout detailLayout, @NonNull final ImageView detailImage,
      @NonNull final View dividerView, @NonNull final TextView footerLayout,
      @NonNull final TextView footnoteText, @NonNull final Group groupView,
      @NonNull final ConstraintLayout headerLayout, @NonNull final ImageView iconImage,
      @NonNull final AppBarBinding2 includedBinding, @NonNull final RecyclerView listView,
      @NonNull final ConstraintLayout summaryLayout, @NonNull final TextView summaryText,
      @NonNull final TextView subtitleView, @NonNull final TextView titleView,
      @NonNull final LinearLayout rootLayout) {
    this.rootView = rootView;
    this.actionLabel = actionLabel;
    this.actionLayout = actionLayout;
    this.bottomLabel = bottomLabel;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.detailLayout = detailLayout;
    this.detailImage = detailImage;
    this.dividerView = dividerView;
    this.footerLayout = footerLayout;
    this.footnoteText = footnoteText;
    this.groupView = groupView;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.includedBinding = includedBinding;
    this.listView = listView;
    this.summaryLayout = summaryLayout;
    this.summaryText = summaryText;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearDetailBinding bind(@NonNull final View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the first missing id in
    // this order. If both the title and the summary text are absent, the title is reported.
    missingId: {
      id = ViewIds2.detailActionLabel;
      // The generic lookup infers each field's type from the assignment. A view of another type
      // under an id throws ClassCastException instead of breaking out.
      TextView actionLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionLabel == null) {
        break missingId;
      }

      id = ViewIds2.detailHeaderLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds2.detailContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.detailSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ViewIds2.detailFooter;
      TextView footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root is not looked up by id, because the lookup helper searches beneath the view it is
      // given. A root that is not a LinearLayout throws ClassCastException here, before the
      // remaining ids are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = ViewIds2.detailActionLayout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds2.detailLayout;
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailImage;
      ImageView detailImage = ViewBindings.findChildViewById(rootView, id);
      if (detailImage == null) {
        break missingId;
      }

      id = ViewIds2.detailGroup;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = ViewIds2.detailList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds2.detailBottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailBottomLabel;
      TextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = ViewIds2.detailSummaryLayout;
      ConstraintLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds2.detailSummaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      // Only the included layout's root is required here; its inner views are resolved by
      // AppBarBinding2.bind.
      id = ViewIds2.appBar;
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Runs only once the included root is known to be non-null. Whatever AppBarBinding2.bind
      // throws leaves this method unchanged.
      AppBarBinding2 binding_includedBinding = AppBarBinding2.bind(includedBinding);

      // The footnote is checked last. If both it and the app bar are missing, the app bar is
      // reported. If the app bar is present but its own contents fail, the footnote is never
      // checked.
      id = ViewIds2.detailFootnote;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Many parameters share a type (TextView, ConstraintLayout, ImageView), so a misplaced
      // argument still compiles. Order must match the constructor's parameter list exactly.
      return new LinearDetailBinding((LinearLayout) rootView, actionLabel, actionLayout, bottomLabel,
          bottomLayout, contentLayout, detailLayout, detailImage, dividerView, footerLayout, footnoteText,
          groupView, headerLayout, iconImage, binding_includedBinding, listView, summaryLayout,
          summaryText, subtitleView, titleView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LinearDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attachment is always done here rather than by the inflater, so addView needs a non-null
    // parent when attachToParent is true.
    final View root = inflater.inflate(ResourceIdsPrimary.linearDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
