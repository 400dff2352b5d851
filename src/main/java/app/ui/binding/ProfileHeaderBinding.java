/*
 * Gives typed, non-null access to the seven child views of the profile header layout: an image,
 * three text views, two dividers and a LinearLayoutCompat container. inflate creates the tree from
 * ResourceIdsPrimary.profileHeaderLayout and calls bind. bind finds each child by its ViewIds2 id,
 * stops at the first absent one, and otherwise builds the binding around the ConstraintLayout
 * root. The static methods keep no state; each successful call returns a new binding object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentContainer;

  @NonNull
  public final TextView secondaryText;

  /**
   * Held as plain View, so the lookup demands nothing beyond being a View; topDivider and
   * bottomDivider share this type and could be swapped in the constructor call without a compile
   * error.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView nameText;

  /**
   * Argument order is profileImage, infoText, nameText, then the two dividers; bind passes them by
   * position, and the three TextView parameters are interchangeable to the compiler.
   */
  private ProfileHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView profileImage,
      @NonNull TextView infoText, @NonNull TextView nameText, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull TextView secondaryText,
      @NonNull LinearLayoutCompat contentContainer) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.profileImage = profileImage;
    this.infoText = infoText;
    this.nameText = nameText;
    this.secondaryText = secondaryText;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Telling the inflater not to attach makes it return the header root rather than the parent;
    // attaching is then done by hand, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(ResourceIdsPrimary.profileHeaderLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    missingId: {
      // The first null lookup ends the block; for example, with nameText missing, profileImage and
      // infoText are already found but the dividers are never searched.
      id = ViewIds2.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = ViewIds2.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds2.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds2.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds2.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds2.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // contentContainer is a child found by id, unlike the root, which reaches the constructor
      // through the cast below.
      id = ViewIds2.contentContainer;
      LinearLayoutCompat contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown after all seven lookups have already succeeded.
      return new ProfileHeaderBinding((ConstraintLayout) rootView, profileImage, infoText, nameText,
          topDivider, bottomDivider, secondaryText, contentContainer);
    }
    // For example, if only secondaryText is absent, id holds ViewIds2.secondaryText here and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
