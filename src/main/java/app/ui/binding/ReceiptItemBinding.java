/*
 * Binds a receipt item layout rooted at a LinearLayout, exposing its title, subtitle, icon, amount
 * text and container, a loading overlay and the included app bar as typed fields. inflate creates
 * the tree and delegates to bind, which finds each child by id, casts it and throws a
 * NullPointerException naming the first id missing. The app bar view is wrapped in AppBarBinding2
 * before the binding is constructed.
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

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class ReceiptItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  /**
   * Found under ViewIds2.amountLayout rather than being the root, so this contentLayout is a
   * separate child container.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppBarBinding2 footer;

  @NonNull
  public final ImageView iconImage;

  /**
   * Found under ViewIds2.loadingOverlay, while CardDetailBinding looks up its overlay under
   * ViewIds2.loadingView.
   */
  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private ReceiptItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText,
      @NonNull ConstraintLayout contentLayout, @NonNull AppBarBinding2 footer,
      @NonNull ImageView iconImage, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.contentLayout = contentLayout;
    this.footer = footer;
    this.iconImage = iconImage;
    this.loadingOverlay = loadingOverlay;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false followed by addView keeps bind working on the layout root; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.receiptItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptItemBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every null check share one error path, and id holds the failing lookup. For
    // example, it is ViewIds2.itemSubtitle when the title and icon exist but the subtitle does
    // not.
    missingId: {
      id = ViewIds2.itemTitle;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.itemIcon;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.itemSubtitle;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = (LoadingOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.amountText;
      TextView amountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds2.amountLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      AppBarBinding2 binding_footer = AppBarBinding2.bind(footer);

      // The LinearLayout cast of the root happens only here, after all lookups have succeeded.
      return new ReceiptItemBinding((LinearLayout) rootView, amountText, contentLayout,
          binding_footer, iconImage, loadingOverlay, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
