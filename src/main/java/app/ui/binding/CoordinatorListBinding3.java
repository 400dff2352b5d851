/*
 * Binds a layout rooted in a CoordinatorLayout to a content ConstraintLayout, a RecyclerView,
 * title and subtitle texts, a logo image, a Guideline and a LoadingOverlayView. inflate builds the
 * view tree from the layout resource, optionally attaches it, then hands the root to bind. bind
 * looks up the seven children in order and builds the binding, or throws a NullPointerException
 * naming the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class CoordinatorListBinding3 implements ViewBinding {
  private final CoordinatorLayout root;

  public final ConstraintLayout contentLayout;

  public final Guideline guideline;

  public final ImageView logoImage;

  public final LoadingOverlayView loadingOverlay;

  public final RecyclerView itemList;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Parameter order matches the lookup order in bind. titleText and subtitleText are both
   * TextView, so the compiler cannot catch those two arguments being swapped.
   */
  private CoordinatorListBinding3(@NonNull CoordinatorLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView itemList,
      @NonNull TextView titleText, @NonNull ImageView logoImage, @NonNull TextView subtitleText,
      @NonNull Guideline guideline, @NonNull LoadingOverlayView loadingOverlay) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.logoImage = logoImage;
    this.loadingOverlay = loadingOverlay;
    this.itemList = itemList;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Always inflates without attaching and adds the root by hand afterwards, so the view passed to
   * bind is the inflated layout itself, not the parent. When attachToParent is true, parent must
   * be non-null or addView throws.
   */
  @NonNull
  public static CoordinatorListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.layout.coordinator_list_binding3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorListBinding3 bind(@NonNull View rootView) {
    int id;
    // Each lookup below stores its ID in id first, so when a null result breaks out of this block,
    // the message after it names that view.
    missingId: {
      id = ViewIds2.coordinatorContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.coordinatorItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds2.coordinatorTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.coordinatorLogoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // subtitleText is filled from the view with ID textContent, so the field name and the
      // resource ID differ. Keep that in mind when renaming either one.
      id = ViewIds2.textContent;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.coordinatorGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The cast requires rootView to be a CoordinatorLayout; any other root type throws
      // ClassCastException.
      return new CoordinatorListBinding3((CoordinatorLayout) rootView, contentLayout, itemList,
          titleText, logoImage, subtitleText, guideline, loadingOverlay);
    }
    // If, say, the list and title are found but the logo image is not, id still holds
    // ViewIds2.coordinatorLogoImage, and its resource name is what the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
