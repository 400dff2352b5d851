package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.R;

/**
 * Typed references to the views of the recycler_with_loading layout. The root itself is exposed
 * twice, as rootView and as bottomBar. All fields are non-null after construction.
 */
public final class RecyclerLoadingBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * This is the same object as the root view, not a separate child.
   */
  public final LinearLayout bottomBar;

  public final RecyclerView recycler;

  public final TextView titleTxt;

  public final ImageView account2Icon;

  public final LoadingOverlayView loadingView;

  public final ProgressBar progressView;

  public final RecyclerView recyclerRequester;

  private RecyclerLoadingBinding(LinearLayout rootView, LinearLayout bottomBar,
      RecyclerView recycler, TextView titleTxt, ImageView account2Icon,
      LoadingOverlayView loadingView, ProgressBar progressView,
      RecyclerView recyclerRequester) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.recycler = recycler;
    this.titleTxt = titleTxt;
    this.account2Icon = account2Icon;
    this.loadingView = loadingView;
    this.progressView = progressView;
    this.recyclerRequester = recyclerRequester;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RecyclerLoadingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds its views.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent Parent view the inflated hierarchy is added to when
   *     {@code attachToParent} is true.
   * @param attachToParent Whether the inflated hierarchy should be added to {@code parent}.
   * @return The binding for the inflated views.
   */
  public static RecyclerLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root. Attaching
    // afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.recycler_with_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of an already inflated layout.
   *
   * @param rootView The root of the inflated hierarchy to bind views to.
   * @return The binding for the views in `rootView`.
   * @throws NullPointerException if a required view is missing.
   */
  public static RecyclerLoadingBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each search, so on a break it names the first missing child in this
      // order.
      id = R.id.account2_icon;
      ImageView account2Icon = ViewBindings.findChildViewById(rootView, id);
      if (account2Icon == null) {
        break missingId;
      }

      id = R.id.list_title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.items_recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LoadingOverlayView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recycler_requester;
      RecyclerView recyclerRequester = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRequester == null) {
        break missingId;
      }

      // The root view itself carries this id.
      LinearLayout bottomBar = (LinearLayout) rootView;

      // bottomBar and the root argument are one view. Because the cast comes after every lookup, a
      // root of another type fails with ClassCastException only once all children were found.
      return new RecyclerLoadingBinding((LinearLayout) rootView, bottomBar, recycler, titleTxt,
          account2Icon, loadingView, progressView, recyclerRequester);
    }
    // Reached only through a break. An id unknown to rootView's resources makes getResourceName
    // throw Resources.NotFoundException.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
