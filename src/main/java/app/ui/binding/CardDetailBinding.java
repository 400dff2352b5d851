/*
 * Holds typed references to the views of the card detail layout so callers can reach them without
 * repeated lookups. Either inflate method builds the view tree and passes its root to bind, which
 * finds each required child by id, casts it to its expected type and stops at the first one that
 * is absent, throwing a NullPointerException that names that id. The footer is an included layout,
 * so bind hands the found view to AppBarBinding2.bind and keeps that nested binding instead of the
 * raw view. Every field is set once in the private constructor and never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.CodeView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;

public final class CardDetailBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CreditCardView cardView;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final CodeView secondCodeView;

  /**
   * Refers to the same ConstraintLayout object as the root, because bind casts rootView itself
   * instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppBarBinding2 footer;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final Button submitButton;

  private CardDetailBinding(@NonNull ConstraintLayout rootView, @NonNull CreditCardView cardView,
      @NonNull CodeView codeView, @NonNull CodeView secondCodeView,
      @NonNull ConstraintLayout contentLayout, @NonNull ComposeView composeView,
      @NonNull AppBarBinding2 footer, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.codeView = codeView;
    this.secondCodeView = secondCodeView;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
    this.footer = footer;
    this.loadingOverlay = loadingOverlay;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the parent supply layout params
    // while still returning the layout root, which bind needs. When attachToParent is true the
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(ResourceIdsPrimary.cardDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it in the error.
    missingId: {
      id = ViewIds2.submitButton;
      Button submitButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is reused as contentLayout because findChildViewById searches only the views
      // below rootView and would never return the root itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds2.codeView;
      CodeView codeView = (CodeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = ViewIds2.cardView;
      CreditCardView cardView = (CreditCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds2.secondCodeView;
      CodeView secondCodeView = (CodeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondCodeView == null) {
        break missingId;
      }

      id = ViewIds2.loadingView;
      LoadingOverlayView loadingOverlay = (LoadingOverlayView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The raw footer view is not stored; only the binding built from it is.
      AppBarBinding2 binding_footer = AppBarBinding2.bind(footer);

      id = ViewIds2.composeView;
      ComposeView composeView = (ComposeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new CardDetailBinding((ConstraintLayout) rootView, cardView, codeView, secondCodeView,
          contentLayout, composeView, binding_footer, loadingOverlay, submitButton);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
