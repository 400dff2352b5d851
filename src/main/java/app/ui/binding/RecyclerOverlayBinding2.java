/*
 * Binds a screen whose root is a RelativeLayout holding a loading overlay, a RecyclerView list, an
 * action button and an included app bar bound through AppBarBinding2. inflate takes its layout id
 * from app.resources.R rather than ResourceIdsPrimary, then passes the new root to bind. bind
 * looks up each child by id and uses the root itself as contentLayout. It throws with the name of
 * the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ViewIds2;

public final class RecyclerOverlayBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Same object as the root, assigned by a cast in bind.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final AppBarBinding2 includedSection;

  @NonNull
  public final RecyclerView recyclerList;

  private RecyclerOverlayBinding2(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull RelativeLayout contentLayout, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull AppBarBinding2 includedSection, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.loadingOverlay = loadingOverlay;
    this.includedSection = includedSection;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerOverlayBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerOverlayBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the overlay's own root, and the parent only provides layout
    // params. The root is added to the parent below when attachToParent is true, which then needs
    // a non-null parent.
    View root = inflater.inflate(app.resources.R.layout.recycler_overlay_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerOverlayBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // This cast sits between lookups. A non-RelativeLayout root fails with ClassCastException
      // after the overlay is found but before the list is checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = ViewIds2.overlay_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ViewIds2.overlay_action;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // app_bar is the same id CreditCardBinding and TextInputFormBinding use for their nested app
      // bar.
      id = ViewIds2.app_bar;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // The nested binding is created only once the app bar view is known to exist.
      AppBarBinding2 binding_includedSection = AppBarBinding2.bind(includedSection);

      return new RecyclerOverlayBinding2((RelativeLayout) rootView, actionButton, contentLayout,
          loadingOverlay, binding_includedSection, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
