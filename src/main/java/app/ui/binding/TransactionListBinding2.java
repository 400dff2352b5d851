/*
 * Binds the transaction list screen: a RecyclerView, a scrollable summary with title, subtitle and
 * value texts, a footer with its own title and value, a back button, a loading overlay and an
 * included app bar section. inflate creates the tree from the transaction_list resource and binds
 * it. bind checks thirteen ids in a fixed order and records the id being checked, so the first
 * absent one can be named. It then wraps the included section in an AppBarBinding2. The resulting
 * object only holds references and never reassigns them after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TransactionListBinding2 implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayoutCompat summaryLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * titleText, subtitleText and valueText come from the summary_ ids, while footerTitle and
   * footerValue come from the footer_ ids, so the two title and value pairs are separate views.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final TextView footerValue;

  /**
   * A nested binding built from the view found under app_bar_include, not the raw view.
   */
  @NonNull
  public final AppBarBinding2 includedPanel;

  private TransactionListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat headerLayout,
      @NonNull ScrollView scrollView, @NonNull LinearLayoutCompat summaryLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull ImageButton backButton,
      @NonNull LinearLayoutCompat footerLayout, @NonNull TextView footerTitle,
      @NonNull TextView footerValue, @NonNull AppBarBinding2 includedPanel) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
    this.summaryLayout = summaryLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.loadingOverlay = loadingOverlay;
    this.backButton = backButton;
    this.footerLayout = footerLayout;
    this.footerTitle = footerTitle;
    this.footerValue = footerValue;
    this.includedPanel = includedPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionListBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attaching off, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.transaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionListBinding2 bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that could not be found.
    int id;
    // id tracks the current lookup. For example, if header_layout is found but scroll_view is not,
    // the exception names scroll_view and summary_layout onward are never searched.
    missingId: {
      id = ViewIds2.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds2.header_layout;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds2.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.summary_layout;
      LinearLayoutCompat summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds2.summary_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.summary_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.summary_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds2.footer_layout;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds2.footer_title;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = ViewIds2.footer_value;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = ViewIds2.app_bar_include;
      // Found as a plain View, so only its presence is checked here.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // Runs after every outer lookup has succeeded, so a failure inside the nested bind surfaces
      // from this call as that method's own exception.
      AppBarBinding2 binding_includedPanel = AppBarBinding2.bind(includedPanel);

      // Several neighbouring parameters share a type, such as the LinearLayoutCompats and the
      // TextViews. Reordering these arguments still compiles but swaps which view each field
      // holds.
      return new TransactionListBinding2((ConstraintLayout) rootView, recyclerView, headerLayout,
          scrollView, summaryLayout, titleText, subtitleText, valueText, loadingOverlay, backButton,
          footerLayout, footerTitle, footerValue, binding_includedPanel);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
