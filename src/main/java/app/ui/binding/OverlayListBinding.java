/*
 * Binds a ConstraintLayout screen with a floating action button, a title, a loading overlay, a
 * content container, a RecyclerView and an app bar subtree. inflate builds it from
 * ResourceIdsPrimary.overlay_list and calls bind. bind looks up the six IDs in order and wraps the
 * last one in a nested AppBarBinding2, exposed as footer. Any absent ID stops the lookups and
 * raises a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class OverlayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final LoadingOverlayView overlay;

  /**
   * A nested binding, so the app bar's inner views are reached as footer's fields rather than
   * through this class.
   */
  @NonNull
  public final AppBarBinding2 footer;

  /**
   * Parameters follow lookup order, so content and recycler come after title and overlay even
   * though their fields are declared earlier.
   */
  private OverlayListBinding(@NonNull ConstraintLayout rootView, @NonNull FloatingActionButton fab,
      @NonNull TextView title, @NonNull LoadingOverlayView overlay, @NonNull LinearLayout content,
      @NonNull RecyclerView recycler, @NonNull AppBarBinding2 footer) {
    this.rootView = rootView;
    this.fab = fab;
    this.content = content;
    this.recycler = recycler;
    this.title = title;
    this.overlay = overlay;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container, and the view
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so that addView below adds the view; attachToParent true with a
    // null parent fails there.
    View root = inflater.inflate(ResourceIdsPrimary.overlay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayListBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below.
    int id;
    missingId: {
      // The FAB is checked first; with no fab, the error names ViewIds2.fab even if later IDs are
      // also absent.
      id = ViewIds2.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ViewIds2.list_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.list_overlay;
      LoadingOverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds2.list_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds2.list_recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds2.header;
      // The view under ViewIds2.header is wrapped in its own AppBarBinding2 and exposed as footer,
      // not as a raw view.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Reached only when the header view exists, so the nested bind always receives a non-null
      // view.
      AppBarBinding2 binding_footer = AppBarBinding2.bind(footer);

      return new OverlayListBinding((ConstraintLayout) rootView, fab, title, overlay, content,
          recycler, binding_footer);
    }
    // id holds the ID of the failed lookup at the break, e.g. ViewIds2.list_recycler if only the
    // RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
