/*
 * Holds typed references to the account overview screen's views, whose root is a
 * ViewPager2ItemScrollLayout rather than a plain layout. Callers either use inflate, which creates
 * the tree from the account_overview resource and then binds it, or call bind on a root they
 * already have. bind looks up thirteen children one after another and keeps the id of the current
 * lookup, so the first absent view can be named in the thrown exception. Each successful bind
 * returns a new instance, and nothing is cached between calls.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;
import com.valnonix.mobilebankingkit.ui.customview.ViewPager2ItemScrollLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class AccountOverviewBinding6 implements ViewBinding {
  /**
   * Same object that getRoot returns. bind casts its argument to ViewPager2ItemScrollLayout only
   * at construction, so any other root type ends in a ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  private final ViewPager2ItemScrollLayout rootView;

  @NonNull
  public final AccountOverviewView overview;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CardView summaryCard;

  /**
   * Looked up under overview_title.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Bound from the loading_overlay id and typed as LinearLayout. The generic lookup is checked at
   * the assignment, so a different view class under that id throws ClassCastException there.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar refreshProgress;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView transactionList;

  private AccountOverviewBinding6(@NonNull ViewPager2ItemScrollLayout rootView,
      @NonNull AccountOverviewView overview, @NonNull AppBarLayout appBar,
      @NonNull CardView summaryCard, @NonNull TextView titleText,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull LinearLayout headerLayout,
      @NonNull ProgressBar progressBar, @NonNull ProgressBar refreshProgress,
      @NonNull TextView dateText, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView transactionList) {
    this.rootView = rootView;
    this.overview = overview;
    this.appBar = appBar;
    this.summaryCard = summaryCard;
    this.titleText = titleText;
    this.toolbarLayout = toolbarLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.progressBar = progressBar;
    this.refreshProgress = refreshProgress;
    this.dateText = dateText;
    this.refreshLayout = refreshLayout;
    this.transactionList = transactionList;
  }

  @Override
  @NonNull
  public ViewPager2ItemScrollLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountOverviewBinding6 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Adding to it happens below, so
    // attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.account_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountOverviewBinding6 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    // If the first five views exist but overview_content does not, id ends as overview_content,
    // the remaining seven lookups are skipped, and control falls through to the throw.
    missingId: {
      id = ViewIds2.account_overview;
      // findChildViewById searches the root's descendants, so each of these ids must belong to a
      // child inside the tree, not to the root itself.
      AccountOverviewView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds2.summary_card;
      CardView summaryCard = ViewBindings.findChildViewById(rootView, id);
      if (summaryCard == null) {
        break missingId;
      }

      id = ViewIds2.overview_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = ViewIds2.overview_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.overview_footer;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds2.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds2.refresh_progress;
      ProgressBar refreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgress == null) {
        break missingId;
      }

      id = ViewIds2.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds2.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds2.transaction_list;
      RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      // Several parameters share a type, such as the two ConstraintLayouts and the two
      // ProgressBars. Swapping their positions would still compile but would bind the wrong views.
      return new AccountOverviewBinding6((ViewPager2ItemScrollLayout) rootView, overview, appBar,
          summaryCard, titleText, toolbarLayout, contentLayout, footerLayout, headerLayout,
          progressBar, refreshProgress, dateText, refreshLayout, transactionList);
    }
    // The failure is reported as a NullPointerException carrying the resource name, which tells
    // the caller which layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
