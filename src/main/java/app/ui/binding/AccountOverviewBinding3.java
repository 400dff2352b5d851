/*
 * Inflates or wraps the activity_account_details layout and exposes its required child views as
 * final fields. Both inflate overloads end in bind. bind resolves each id beneath the root in a
 * fixed order and casts each result to its field's type. It builds the binding only when every
 * lookup succeeds, and the first absent id raises a NullPointerException carrying that resource's
 * name. The summary_section view is passed to AppBarBinding2.bind, so that section is held as a
 * nested binding rather than as a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Binds activity_account_details. The root must be a ConstraintLayout, and the summary_section
 * include is wrapped in its own AppBarBinding2.
 */
public final class AccountOverviewBinding3 implements ViewBinding {
  /**
   * Returned by getRoot. bind also stores the same object in contentLayout, so the two references
   * always point at one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding, not a View. Reach the section's own children through its fields.
   */
  @NonNull
  public final AppBarBinding2 summarySection;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final AccountOverviewView overviewView;

  private AccountOverviewBinding3(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ConstraintLayout contentLayout, @NonNull FloatingActionButton fab,
      @NonNull LinearLayout footerLayout, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull RecyclerView recyclerView, @NonNull AppBarBinding2 summarySection,
      @NonNull TextView statusText, @NonNull AccountOverviewView overviewView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.fab = fab;
    this.footerLayout = footerLayout;
    this.loadingOverlay = loadingOverlay;
    this.recyclerView = recyclerView;
    this.summarySection = summarySection;
    this.statusText = statusText;
    this.overviewView = overviewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverviewBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into layout params
    // until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountOverviewBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always telling the inflater not to attach lets it build layout params
    // suited to that parent. Attaching, if wanted, happens explicitly below.
    View root = inflater.inflate(app.resources.R.layout.activity_account_details, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. With parent null and the flag set, this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverviewBinding3 bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup jumps out of this block to the error path, while id still holds the
    // resource being searched. Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.account_card;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its generic
      // result is cast at this assignment, so a view of another type under this id throws
      // ClassCastException instead of yielding null.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Not looked up by id: the root doubles as the content layout. If the inflated root is
      // another kind of view, this cast throws ClassCastException before any later id is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.account_overview;
      AccountOverviewView overviewView = ViewBindings.findChildViewById(rootView, id);
      if (overviewView == null) {
        break missingId;
      }

      id = R.id.account_fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.account_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.account_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.account_footer;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.summary_section;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      // AppBarBinding2.bind is called only with a non-null view found under summary_section. This
      // happens after every other child has been verified.
      AppBarBinding2 binding_summarySection = AppBarBinding2.bind(summarySection);

      return new AccountOverviewBinding3((ConstraintLayout) rootView, cardView, contentLayout, fab,
          footerLayout, loadingOverlay, recyclerView, binding_summarySection, statusText,
          overviewView);
    }
    // getResourceName turns the int id into its package:type/name string. For example, a missing
    // loading_overlay is reported with text ending in id/loading_overlay rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
