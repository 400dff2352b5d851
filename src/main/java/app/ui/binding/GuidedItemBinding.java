/*
 * Binds a ConstraintLayout-rooted item with a title, an icon, a Guideline and a subtitle, and
 * exposes the root a second time as container. inflate uses ResourceIdsPrimary.F5 and defers to
 * bind, which casts the root first and then resolves the four children in order. Its title, icon
 * and guideline ids are the same constants RecyclerItemBinding uses.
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

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The same object as root, not a separate child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView subtitleText;

  private GuidedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView titleText,
      @NonNull ImageView iconImage, @NonNull Guideline guideline,
      @NonNull TextView subtitleText) {
    this.root = rootView;
    this.container = container;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.guideline = guideline;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuidedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.F5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before any
      // child is checked. The root is cast instead of looked up because findChildViewById cannot
      // return the root itself.
      ConstraintLayout container = (ConstraintLayout) rootView;
      id = ViewIds2.C4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.T6;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.ge;
      // The Guideline is only a positioning helper, but it must still exist in the layout for this
      // lookup to succeed.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds2.Hs;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new GuidedItemBinding((ConstraintLayout) rootView, container, titleText, iconImage,
          guideline, subtitleText);
    }
    // With four lookups, id holds whichever of C4, T6, ge or Hs failed first; for example, a
    // missing icon leaves ViewIds2.T6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
