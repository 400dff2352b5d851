/*
 * Gathers the search screen's views: a loading overlay, a title, an icon, a results list, an
 * AsterEditText field and a guideline. Only bind exists, so the layout is inflated elsewhere. bind
 * looks up the six children in order, throws at the first absent one, and uses the root itself as
 * contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LoadingOverlayView searchLoadingOverlay;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final AsterEditText searchField;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters come in lookup order, not field order, and the root is passed twice, as rootView
   * and as contentLayout. Each argument is assigned to its field by name, so any reordering here
   * must be matched at the call in bind.
   */
  private SearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingOverlayView searchLoadingOverlay, @NonNull TextView titleText,
      @NonNull ImageView iconView, @NonNull RecyclerView resultsList,
      @NonNull AsterEditText searchField, @NonNull Guideline guideline,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.iconView = iconView;
    this.searchLoadingOverlay = searchLoadingOverlay;
    this.resultsList = resultsList;
    this.searchField = searchField;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the view that is missing.
    int id;
    missingId: {
      id = ViewIds2.searchLoadingOverlay;
      LoadingOverlayView searchLoadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (searchLoadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds2.resultsList;
      RecyclerView resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = ViewIds2.searchField;
      AsterEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = ViewIds2.guideline;
      // Guideline is a ConstraintLayout view class, so it is found by id like the others and must
      // exist in the layout, or bind throws.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // contentLayout is the root, not a child. The cast happens after all six lookups, and
      // getRoot() and contentLayout return the same ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;
      return new SearchBinding(contentLayout, searchLoadingOverlay, titleText, iconView,
          resultsList, searchField, guideline, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
