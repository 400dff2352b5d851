/*
 * Wraps an existing settings view whose ConstraintLayout root holds three labelled switches, an
 * icon, a guideline and a description text. bind is the only entry point. It finds each child by
 * its ViewIds2 id, reuses the root as contentLayout, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LabelledSwitchView;

public final class SwitchSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LabelledSwitchView firstSwitch;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LabelledSwitchView secondSwitch;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LabelledSwitchView thirdSwitch;

  private SwitchSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LabelledSwitchView firstSwitch, @NonNull ImageView iconImage,
      @NonNull LabelledSwitchView secondSwitch, @NonNull Guideline guideline,
      @NonNull TextView descriptionText, @NonNull ConstraintLayout contentLayout,
      @NonNull LabelledSwitchView thirdSwitch) {
    this.rootView = rootView;
    this.firstSwitch = firstSwitch;
    this.iconImage = iconImage;
    this.secondSwitch = secondSwitch;
    this.guideline = guideline;
    this.descriptionText = descriptionText;
    this.contentLayout = contentLayout;
    this.thirdSwitch = thirdSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that after a break it names the failing view. If
    // firstSwitch and thirdSwitch were both absent, firstSwitch would be reported.
    missingId: {
      id = ViewIds2.firstSwitch;
      LabelledSwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = ViewIds2.switchSettingsIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.secondSwitch;
      LabelledSwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = ViewIds2.switchSettingsGuideline;
      // A Guideline takes no space on screen but is still required here, and the typed assignment
      // throws ClassCastException if another view class carries this id.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds2.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // No lookup happens here: contentLayout is the root itself. A root that is not a
      // ConstraintLayout fails this cast before thirdSwitch is searched for.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds2.thirdSwitch;
      LabelledSwitchView thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      // contentLayout and getRoot() refer to the same object.
      return new SwitchSettingsBinding((ConstraintLayout) rootView, firstSwitch, iconImage, secondSwitch, guideline, descriptionText, contentLayout, thirdSwitch);
    }
    // getResourceName maps the int id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
