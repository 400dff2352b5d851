/*
 * Binds a LinearLayout-rooted layout of labelled rows: inflate builds the tree from
 * ResourceIdsPrimary.label_rows, and bind looks up eighteen required views in a fixed order,
 * binding the app_bar include through AppBarBinding2 along the way. Most rows are LabelTextView
 * fields. idText and amountText are plain TextViews, alongside a content ConstraintLayout, a rows
 * LinearLayout and a ProgressBar. bind either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LabelTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LabelRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LabelTextView aboveText;

  @NonNull
  public final LabelTextView accountNumberText;

  @NonNull
  public final LabelTextView accountText;

  @NonNull
  public final LabelTextView accountTypeText;

  /**
   * amount and amountText are separate views, looked up by the ids amount and amount_text. The
   * first is a LabelTextView, the second a plain TextView.
   */
  @NonNull
  public final LabelTextView amount;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final LabelTextView belowText;

  @NonNull
  public final LabelTextView contentText;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView idText;

  @NonNull
  public final AppBarBinding2 includedRow;

  @NonNull
  public final LinearLayout rowsContainer;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final LabelTextView namesText;

  @NonNull
  public final LabelTextView reasonText;

  @NonNull
  public final LabelTextView stateText;

  /**
   * This field is filled from the id title_label, not from an id named title.
   */
  @NonNull
  public final LabelTextView title;

  @NonNull
  public final LabelTextView toStatusText;

  /**
   * Parameter order follows the lookup order in bind, with amountText last, and differs from the
   * field declaration order. The call in bind must match it position by position: many parameters
   * share the LabelTextView type, so a swap would still compile.
   */
  private LabelRowsBinding(@NonNull LinearLayout rootView, @NonNull LabelTextView aboveText,
      @NonNull LabelTextView accountNumberText, @NonNull LabelTextView accountText,
      @NonNull LabelTextView accountTypeText, @NonNull LabelTextView amount,
      @NonNull LabelTextView belowText, @NonNull LabelTextView contentText,
      @NonNull LabelTextView namesText, @NonNull LabelTextView reasonText,
      @NonNull ConstraintLayout contentView, @NonNull TextView idText,
      @NonNull LinearLayout rowsContainer, @NonNull ProgressBar loadingView,
      @NonNull LabelTextView stateText, @NonNull LabelTextView toStatusText,
      @NonNull LabelTextView title, @NonNull AppBarBinding2 includedRow,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.aboveText = aboveText;
    this.accountNumberText = accountNumberText;
    this.accountText = accountText;
    this.accountTypeText = accountTypeText;
    this.amount = amount;
    this.belowText = belowText;
    this.contentText = contentText;
    this.contentView = contentView;
    this.idText = idText;
    this.includedRow = includedRow;
    this.rowsContainer = rowsContainer;
    this.loadingView = loadingView;
    this.namesText = namesText;
    this.reasonText = reasonText;
    this.stateText = stateText;
    this.title = title;
    this.toStatusText = toStatusText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LabelRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind casts to
    // LinearLayout. When attachToParent is true the root is added to parent afterwards, so parent
    // must not be null then.
    View root = inflater.inflate(ResourceIdsPrimary.label_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LabelRowsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Example of the reporting order: every row is present but loading_progress is absent. The
    // lookups before it succeed and id is left at ViewIds2.loading_progress. The message ends with
    // that id's resource name in package:type/entry form, and state_text and later ids are never
    // checked.
    missingId: {
      id = ViewIds2.above_text;
      LabelTextView aboveText = ViewBindings.findChildViewById(rootView, id);
      if (aboveText == null) {
        break missingId;
      }

      id = ViewIds2.account_number_text;
      LabelTextView accountNumberText = ViewBindings.findChildViewById(rootView, id);
      if (accountNumberText == null) {
        break missingId;
      }

      id = ViewIds2.account_text;
      LabelTextView accountText = ViewBindings.findChildViewById(rootView, id);
      if (accountText == null) {
        break missingId;
      }

      id = ViewIds2.account_type_text;
      LabelTextView accountTypeText = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeText == null) {
        break missingId;
      }

      id = ViewIds2.amount;
      LabelTextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = ViewIds2.below_text;
      LabelTextView belowText = ViewBindings.findChildViewById(rootView, id);
      if (belowText == null) {
        break missingId;
      }

      id = ViewIds2.content_text;
      LabelTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = ViewIds2.names_text;
      LabelTextView namesText = ViewBindings.findChildViewById(rootView, id);
      if (namesText == null) {
        break missingId;
      }

      id = ViewIds2.reason_text;
      LabelTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      // content_view is searched for below the root, so this contentView is a descendant view,
      // unlike WebViewOverlayBinding where contentView is the root itself.
      id = ViewIds2.content_view;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds2.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = ViewIds2.rows_container;
      LinearLayout rowsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowsContainer == null) {
        break missingId;
      }

      id = ViewIds2.loading_progress;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds2.state_text;
      LabelTextView stateText = ViewBindings.findChildViewById(rootView, id);
      if (stateText == null) {
        break missingId;
      }

      id = ViewIds2.to_status_text;
      LabelTextView toStatusText = ViewBindings.findChildViewById(rootView, id);
      if (toStatusText == null) {
        break missingId;
      }

      id = ViewIds2.title_label;
      LabelTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      // The included app bar is bound before amount_text is checked, so a failure inside
      // AppBarBinding2.bind takes precedence over a missing amount_text.
      AppBarBinding2 binding_includedRow = AppBarBinding2.bind(includedRow);

      id = ViewIds2.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a LinearLayout throws
      // ClassCastException here, only after all eighteen lookups succeed.
      return new LabelRowsBinding((LinearLayout) rootView, aboveText, accountNumberText,
          accountText, accountTypeText, amount, belowText, contentText, namesText, reasonText,
          contentView, idText, rowsContainer, loadingView, stateText, toStatusText, title,
          binding_includedRow, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
