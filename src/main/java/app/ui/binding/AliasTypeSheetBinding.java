/*
 * Binds the alias-type sheet layout. bind looks up six required descendants of a ConstraintLayout
 * root by id and fails on the first one that is absent. It then wraps the header include in its
 * own AppBarBinding2. The inflate overloads create the layout and pass it to bind. The root also
 * serves as contentLayout, so both fields hold the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout;
import com.valnonix.mobilebankingkit.ui.payment.payee.create.alias.create.type.AliasTypeBottomSheet;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * All references are captured once in bind and kept in final fields, and no view is looked up
 * again later.
 */
public final class AliasTypeSheetBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final ConstraintLayout contentLayout;

  public final MaterialTextInputLayout inputLayout;

  @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  public final TextView label;

  public final AliasTypeBottomSheet sheet;

  public final AppBarBinding2 included;

  public final LoadingOverlayView loadingOverlay;

  public final ImageButton closeButton;

  private AliasTypeSheetBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialTextInputLayout inputLayout,
      @NonNull AliasTypeBottomSheet sheet, @NonNull TextView label,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull ImageButton closeButton,
      @NonNull AppBarBinding2 included) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.inputLayout = inputLayout;
    this.sheet = sheet;
    this.label = label;
    this.loadingOverlay = loadingOverlay;
    this.closeButton = closeButton;
    this.included = included;
  }

  public static AliasTypeSheetBinding bind(@NonNull View view) {
    // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than with the missing-view message.
    ConstraintLayout contentLayout = (ConstraintLayout) view;
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the id just tried.
    // The exception below therefore names the first absent view in this order: input layout,
    // sheet, label, overlay, close button, header include.
    missingId: {
      id = ViewIds2.inputLayout;
      MaterialTextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds2.aliasTypeSheet;
      AliasTypeBottomSheet sheet = ViewBindings.findChildViewById(view, id);
      if (sheet == null) {
        break missingId;
      }

      id = ViewIds2.aliasLabel;
      TextView label = ViewBindings.findChildViewById(view, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds2.sheetLoadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(view, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds2.headerInclude;
      View included = ViewBindings.findChildViewById(view, id);
      if (included == null) {
        break missingId;
      }
      // Views missing inside the header include throw from AppBarBinding2.bind.
      AppBarBinding2 binding = AppBarBinding2.bind(included);

      return new AliasTypeSheetBinding((ConstraintLayout) view, contentLayout, inputLayout, sheet, label, loadingOverlay, closeButton, binding);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AliasTypeSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AliasTypeSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, while parent still supplies layout params. Attaching is then done by hand.
    View root = inflater.inflate(ResourceIdsPrimary.aliasTypeSheet, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
