/*
 * Binds a LinearLayout root that holds a PelviBexView, a RecyclerView list, a divider, a container
 * and two nested bindings: summary through ImageTextBinding2 and emptyState through
 * ScrollMessageBinding. inflate builds it from ResourceIdsPrimary.spend_tracker and calls bind.
 * bind looks up six child IDs in order, builds each nested binding right after its view is found,
 * and reuses the root as body. A missing ID ends binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.customview.pelvibex.PelviBexView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class PelviBexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final PelviBexView pelviBex;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Nested binding over the view with ID ViewIds2.spend_empty_state; its inner views are reached
   * through its own fields.
   */
  @NonNull
  public final ScrollMessageBinding emptyState;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageTextBinding2 summary;

  /**
   * Parameter order matches the lookup order in bind, with the root-derived body placed between
   * divider and pelviBex.
   */
  private PelviBexBinding(@NonNull LinearLayout rootView,
      @NonNull ImageTextBinding2 summary, @NonNull RecyclerView list, @NonNull View divider,
      @NonNull LinearLayout body, @NonNull PelviBexView pelviBex,
      @NonNull ConstraintLayout container, @NonNull ScrollMessageBinding emptyState) {
    this.rootView = rootView;
    this.body = body;
    this.pelviBex = pelviBex;
    this.container = container;
    this.emptyState = emptyState;
    this.divider = divider;
    this.list = list;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PelviBexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PelviBexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This layout ID in ResourceIdsPrimary shares the name spend_tracker with
    // ViewIds2.spend_tracker, which bind uses for the PelviBexView. attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(ResourceIdsPrimary.spend_tracker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PelviBexBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds2.spend_summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so summary's inner binding is built even when a later
      // ID such as spend_list turns out to be missing.
      ImageTextBinding2 binding_summary = ImageTextBinding2.bind(summary);

      id = ViewIds2.spend_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds2.spend_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root doubles as body; findChildViewById searches only beneath the root and could not
      // return it.
      LinearLayout body = (LinearLayout) rootView;

      id = ViewIds2.spend_tracker;
      PelviBexView pelviBex = ViewBindings.findChildViewById(rootView, id);
      if (pelviBex == null) {
        break missingId;
      }

      id = ViewIds2.spend_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.spend_empty_state;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Last step before construction; at this point all six IDs have resolved.
      ScrollMessageBinding binding_emptyState = ScrollMessageBinding.bind(emptyState);

      return new PelviBexBinding((LinearLayout) rootView, binding_summary, list, divider, body,
          pelviBex, container, binding_emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
