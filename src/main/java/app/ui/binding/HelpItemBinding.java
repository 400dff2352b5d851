/*
 * Binds one help item row. inflate builds the row from ResourceIdsPrimary.helpItem and passes it
 * to bind, which resolves the seven required children inside it. The root must be a
 * ConstraintLayout. The first absent child ends bind with a NullPointerException naming its id.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.HelpImageView;

public final class HelpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A plain View, so any view class under ViewIds2.helpDivider is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final HelpImageView helpImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final SwitchCompat toggleSwitch;

  private HelpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull View dividerView, @NonNull ImageView helpIcon, @NonNull HelpImageView helpImage,
      @NonNull TextView labelText, @NonNull SwitchCompat toggleSwitch) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.helpIcon = helpIcon;
    this.helpImage = helpImage;
    this.labelText = labelText;
    this.toggleSwitch = toggleSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form is offered, so callers always state the parent and whether to
   * attach; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static HelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated row rather than parent, while parent
    // still supplies the layout params; the manual addView does the attaching.
    View root = inflater.inflate(ResourceIdsPrimary.helpItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the throw below can name the first absent child in the
    // order listed here.
    missingId: {
      id = ViewIds2.helpContainerLayout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds2.helpContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.helpDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds2.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = ViewIds2.helpImage;
      // The assignment casts the found view to HelpImageView; a different class under this id
      // throws ClassCastException, not the missing-view error.
      HelpImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = ViewIds2.helpLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds2.helpToggleSwitch;
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // A row whose root is not a ConstraintLayout throws ClassCastException here, after all
      // children were found.
      return new HelpItemBinding((ConstraintLayout) rootView, containerLayout, contentLayout,
          dividerView, helpIcon, helpImage, labelText, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
