/*
 * Binds a list screen with a RecyclerView, a loading overlay, empty-state text, an accounts
 * spinner and an included app bar on a ConstraintLayout root. Both inflate overloads end in bind,
 * the one-argument form with no parent and no attachment. bind resolves each child in a fixed
 * order, binds the app bar through AppBarBinding2, and throws a NullPointerException naming the
 * first missing ID. The root cast comes only after every lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.AccountsSpinner2;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class RecyclerSpinnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final AccountsSpinner2 spinner;

  /**
   * A nested binding whose toolbar field reaches the included app bar's toolbar.
   */
  @NonNull
  public final AppBarBinding2 appBar;

  private RecyclerSpinnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull TextView emptyText, @NonNull AccountsSpinner2 spinner,
      @NonNull AppBarBinding2 appBar) {
    this.root = rootView;
    this.list = list;
    this.loadingOverlay = loadingOverlay;
    this.emptyText = emptyText;
    this.spinner = spinner;
    this.appBar = appBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters without attaching,
    // and addView then attaches, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.recyclerSpinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSpinnerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = ViewIds2.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = ViewIds2.accountsSpinner;
      // Resolved under the accountsSpinner ID; the view must be an AccountsSpinner2, or the
      // assignment from the generic lookup fails with ClassCastException.
      AccountsSpinner2 spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Errors inside the app bar leave through this call: a missing toolbar reports the toolbar's
      // ID, and a wrong app bar type throws ClassCastException.
      AppBarBinding2 binding_appBar = AppBarBinding2.bind(appBar);

      return new RecyclerSpinnerBinding((ConstraintLayout) rootView, list, loadingOverlay,
          emptyText, spinner, binding_appBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
