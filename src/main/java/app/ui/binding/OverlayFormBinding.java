/*
 * Binds the overlay_form layout, a ConstraintLayout, to typed fields for twelve looked-up children
 * plus the root, which is also exposed as cardLayout. The inflate overloads inflate the layout
 * without attaching, add it to the parent when asked, and call bind. bind checks the IDs in a
 * fixed order and either builds the binding through the private constructor or throws a
 * NullPointerException naming the first missing ID. The constructor only stores references, so
 * every field of a returned binding points at a view found in this layout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import resources.Layouts;
import resources.ViewIds;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

/**
 * Binding for the {@code overlay_form} layout.
 * Inflate with {@link #inflate(LayoutInflater)}.
 */
public final class OverlayFormBinding implements ViewBinding {

  /**
   * id is set before each lookup and read only after a break, so the message names the first
   * absent ID in this order: tvTitle, ivFromIcon, guideline, ll_from, ivNext, tvSubtitle,
   * tvValue2, loadingOverlay, ivClose, btnAction, rvList, footer_layout.
   */
  @NonNull
  public static OverlayFormBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      // The card layout is the root view itself
      ConstraintLayout cardLayout = (ConstraintLayout) view;
      // The root cast above runs only after tvTitle is found. If tvTitle is missing, the error is
      // the NullPointerException for tvTitle, not a cast failure.
      id = ViewIds.ivFromIcon;
      ImageView iconImage = ViewBindings.findChildViewById(view, id);
      if (iconImage == null) {
        break missingId;
      }
      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }
      id = ViewIds.ll_from;
      // The view under ll_from must be a ConstraintLayout. A differently typed view under that ID
      // passes the null check only after the generic lookup's cast, so it fails with
      // ClassCastException at this assignment instead.
      ConstraintLayout detailLayout = ViewBindings.findChildViewById(view, id);
      if (detailLayout == null) {
        break missingId;
      }
      id = ViewIds.ivNext;
      ImageView arrowImage = ViewBindings.findChildViewById(view, id);
      if (arrowImage == null) {
        break missingId;
      }
      id = ViewIds.tvSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = ViewIds.tvValue2;
      TextView valueText = ViewBindings.findChildViewById(view, id);
      if (valueText == null) {
        break missingId;
      }
      id = ViewIds.loadingOverlay;
      // The overlay is a required child, so the layout cannot bind without a LoadingOverlayView
      // under this ID.
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      id = ViewIds.ivClose;
      ImageView closeImage = ViewBindings.findChildViewById(view, id);
      if (closeImage == null) {
        break missingId;
      }
      id = ViewIds.btnAction;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }
      id = ViewIds.rvList;
      RecyclerView itemList = ViewBindings.findChildViewById(view, id);
      if (itemList == null) {
        break missingId;
      }
      id = ViewIds.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(view, id);
      if (footerLayout == null) {
        break missingId;
      }
      // root and cardLayout receive the same instance, and arguments follow the constructor's
      // parameter order.
      return new OverlayFormBinding((ConstraintLayout) view, titleText, cardLayout, iconImage,
          guideline, detailLayout, arrowImage, subtitleText, valueText, loadingOverlay, closeImage,
          actionButton, itemList, footerLayout);
    }
    // getResourceName resolves the failing ID for the message and throws
    // Resources.NotFoundException if the ID has no resource entry.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private final ConstraintLayout root;

  public final TextView titleText;

  /**
   * Holds the same object as root, so changes through either field affect one view.
   */
  public final ConstraintLayout cardLayout;

  public final ImageView iconImage;

  public final Guideline guideline;

  public final ConstraintLayout detailLayout;

  public final ImageView arrowImage;

  public final TextView subtitleText;

  public final TextView valueText;

  public final LoadingOverlayView loadingOverlay;

  public final ImageView closeImage;

  public final Button actionButton;

  public final RecyclerView itemList;

  public final ConstraintLayout footerLayout;

  private OverlayFormBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ConstraintLayout cardLayout, @NonNull ImageView iconImage,
      @NonNull Guideline guideline, @NonNull ConstraintLayout detailLayout,
      @NonNull ImageView arrowImage, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull ImageView closeImage,
      @NonNull Button actionButton, @NonNull RecyclerView itemList,
      @NonNull ConstraintLayout footerLayout) {
    this.root = root;
    this.titleText = titleText;
    this.cardLayout = cardLayout;
    this.iconImage = iconImage;
    this.guideline = guideline;
    this.detailLayout = detailLayout;
    this.arrowImage = arrowImage;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.loadingOverlay = loadingOverlay;
    this.closeImage = closeImage;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.footerLayout = footerLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OverlayFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root until a container
    // assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false applies its LayoutParams without adding the
    // view, leaving the attach to the addView below.
    View root = inflater.inflate(Layouts.overlay_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
