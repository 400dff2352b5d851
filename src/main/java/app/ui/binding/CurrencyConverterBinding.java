/*
 * Binds the currency converter screen, whose root is a CoordinatorLayout: inflate builds the tree
 * from ResourceIdsPrimary.currency_converter, and bind collects eleven views. Two of them are
 * included layouts, bound through IncludeSummaryBinding and AppBarBinding2. The root appears
 * twice, as the private root returned by getRoot and as the public coordinatorLayout field.
 * Callers get either a complete binding or a NullPointerException naming the first required id
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.CurrencyConverterAmountView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CurrencyConverterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final CurrencyConverterAmountView amountView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ConstraintLayout contentView;

  /**
   * This is the same object as rootView; bind passes the one cast root for both.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AsterEditText inputView;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final AppBarBinding2 rowButtons;

  @NonNull
  public final CurrencyConverterAmountView secondaryAmountView;

  @NonNull
  public final IncludeSummaryBinding summaryView;

  @NonNull
  public final TextView title;

  private CurrencyConverterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CurrencyConverterAmountView amountView, @NonNull IncludeSummaryBinding summaryView,
      @NonNull TextView title, @NonNull AsterEditText inputView,
      @NonNull ConstraintLayout contentView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CurrencyConverterAmountView secondaryAmountView, @NonNull ImageButton actionButton,
      @NonNull TextView noteText, @NonNull AppBarBinding2 rowButtons,
      @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.amountView = amountView;
    this.confirmButton = confirmButton;
    this.contentView = contentView;
    this.coordinatorLayout = coordinatorLayout;
    this.inputView = inputView;
    this.noteText = noteText;
    this.rowButtons = rowButtons;
    this.secondaryAmountView = secondaryAmountView;
    this.summaryView = summaryView;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrencyConverterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the inflated root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrencyConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind. Attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.currency_converter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrencyConverterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so the reported id
    // depends on that order. Reordering the steps changes which missing view is named when several
    // are absent.
    missingId: {
      id = ViewIds2.amount_view;
      CurrencyConverterAmountView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = ViewIds2.summary_view;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      // The summary include is bound right after it is found, before title_text is checked. An
      // error inside IncludeSummaryBinding.bind is therefore raised even when later views are also
      // missing.
      IncludeSummaryBinding binding_summaryView = IncludeSummaryBinding.bind(summaryView);

      id = ViewIds2.title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.input_view;
      AsterEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = ViewIds2.converter_content;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root itself serves as the coordinator layout. This cast sits between lookups, so a
      // root of the wrong type throws ClassCastException before secondary_amount_view and the rest
      // are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds2.secondary_amount_view;
      CurrencyConverterAmountView secondaryAmountView =
          ViewBindings.findChildViewById(rootView, id);
      if (secondaryAmountView == null) {
        break missingId;
      }

      id = ViewIds2.converter_action_button;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      View rowButtons = ViewBindings.findChildViewById(rootView, id);
      if (rowButtons == null) {
        break missingId;
      }
      // The app_bar include is bound the same way; a failure there is reported by
      // AppBarBinding2.bind, not by the missing-id message.
      AppBarBinding2 binding_rowButtons = AppBarBinding2.bind(rowButtons);

      id = ViewIds2.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Constructor arguments are positional and do not follow the field order; for example,
      // amountView comes second and confirmButton last. Adding a view means matching this list to
      // the constructor signature.
      return new CurrencyConverterBinding(coordinatorLayout, amountView, binding_summaryView,
          title, inputView, contentView, coordinatorLayout, secondaryAmountView, actionButton,
          noteText, binding_rowButtons, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
