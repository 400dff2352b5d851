/*
 * Wraps an inflated ConstraintLayout and holds typed references to its six required children, so
 * callers reach them through fields instead of repeated findViewById calls. inflate builds the
 * view tree from ResourceIdsPrimary.G5 and hands it to bind. bind resolves each child by an id
 * from ViewIds2 and either returns a fully populated binding or throws. The fields are final and
 * set once in the private constructor, so a binding never holds a partial set of views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BarrierFormBinding2 implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private BarrierFormBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull Barrier barrier, @NonNull ImageView iconImage, @NonNull LinearLayout infoLayout,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.root = rootView;
    this.titleText = titleText;
    this.barrier = barrier;
    this.iconImage = iconImage;
    this.infoLayout = infoLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BarrierFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout params, and the returned view is the layout's root rather than the parent, which is
    // what bind must search. When attachToParent is true, parent must be non-null, since addView
    // is called on it directly.
    View root = inflater.inflate(ResourceIdsPrimary.G5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarrierFormBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it still holds the id that was
      // not found; for example, if the Barrier lookup fails, id equals ViewIds2.ze when the block
      // exits.
      id = ViewIds2.Rb;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.ze;
      // A Barrier is a positioning helper, but it is found like any other child and must be
      // present for binding to succeed.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds2.Ge;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.Tn;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds2.Un;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds2.xv;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and that check
      // happens only after all six children were found.
      return new BarrierFormBinding2((ConstraintLayout) rootView, titleText, barrier, iconImage, infoLayout,
          primaryText, secondaryText);
    }
    // getResourceName gives the package:type/entry form of the failing id, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
