/*
 * Binds a floating action menu whose MotionLayout root holds floating action buttons, text labels,
 * an action list and a backdrop view. The only entry point is bind, applied to an existing view.
 * Each child is found by its ViewIds2 id in declaration order, and the first absent one aborts
 * with a NullPointerException naming it. The root is exposed twice, through getRoot and through
 * the motionLayout field, and both refer to the same object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * There are six buttons but only four label fields: primary, tertiary, quinary and senary each
 * have a label, while secondary and quaternary do not.
 */
public final class FloatingActionMenuBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final FloatingActionButton primaryFab;

  @NonNull
  public final FloatingActionButton secondaryFab;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final LinearLayout actionList;

  @NonNull
  public final FloatingActionButton tertiaryFab;

  @NonNull
  public final TextView tertiaryLabel;

  /**
   * This is the same reference as rootView, assigned by a cast in bind rather than found by id.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final FloatingActionButton quaternaryFab;

  /**
   * Declared as plain View, so any view class placed under ViewIds2.backdropView satisfies bind.
   */
  @NonNull
  public final View backdropView;

  @NonNull
  public final FloatingActionButton quinaryFab;

  @NonNull
  public final TextView quinaryLabel;

  @NonNull
  public final FloatingActionButton senaryFab;

  @NonNull
  public final TextView senaryLabel;

  /**
   * Only bind creates instances, and only after every lookup succeeded, so no field is ever null.
   */
  private FloatingActionMenuBinding(@NonNull MotionLayout rootView,
      @NonNull FloatingActionButton primaryFab, @NonNull FloatingActionButton secondaryFab,
      @NonNull TextView primaryLabel, @NonNull LinearLayout actionList,
      @NonNull FloatingActionButton tertiaryFab, @NonNull TextView tertiaryLabel,
      @NonNull MotionLayout motionLayout, @NonNull FloatingActionButton quaternaryFab,
      @NonNull View backdropView, @NonNull FloatingActionButton quinaryFab,
      @NonNull TextView quinaryLabel, @NonNull FloatingActionButton senaryFab,
      @NonNull TextView senaryLabel) {
    this.rootView = rootView;
    this.primaryFab = primaryFab;
    this.secondaryFab = secondaryFab;
    this.primaryLabel = primaryLabel;
    this.actionList = actionList;
    this.tertiaryFab = tertiaryFab;
    this.tertiaryLabel = tertiaryLabel;
    this.motionLayout = motionLayout;
    this.quaternaryFab = quaternaryFab;
    this.backdropView = backdropView;
    this.quinaryFab = quinaryFab;
    this.quinaryLabel = quinaryLabel;
    this.senaryFab = senaryFab;
    this.senaryLabel = senaryLabel;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingActionMenuBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return to the throw below, with id still set
    // to the id just tried.
    missingId: {
      id = ViewIds2.primaryFab;
      // The generic lookup is cast on assignment, so a view of the wrong class under this id
      // throws ClassCastException rather than the missing-view error.
      FloatingActionButton primaryFab = ViewBindings.findChildViewById(rootView, id);
      if (primaryFab == null) {
        break missingId;
      }

      id = ViewIds2.secondaryFab;
      FloatingActionButton secondaryFab = ViewBindings.findChildViewById(rootView, id);
      if (secondaryFab == null) {
        break missingId;
      }

      id = ViewIds2.primaryLabel;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = ViewIds2.actionList;
      LinearLayout actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      id = ViewIds2.tertiaryFab;
      FloatingActionButton tertiaryFab = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryFab == null) {
        break missingId;
      }

      id = ViewIds2.tertiaryLabel;
      TextView tertiaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryLabel == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a MotionLayout fails here with
      // ClassCastException before the remaining lookups run.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds2.quaternaryFab;
      FloatingActionButton quaternaryFab = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryFab == null) {
        break missingId;
      }

      id = ViewIds2.backdropView;
      View backdropView = ViewBindings.findChildViewById(rootView, id);
      if (backdropView == null) {
        break missingId;
      }

      id = ViewIds2.quinaryFab;
      FloatingActionButton quinaryFab = ViewBindings.findChildViewById(rootView, id);
      if (quinaryFab == null) {
        break missingId;
      }

      id = ViewIds2.quinaryLabel;
      TextView quinaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (quinaryLabel == null) {
        break missingId;
      }

      id = ViewIds2.senaryFab;
      FloatingActionButton senaryFab = ViewBindings.findChildViewById(rootView, id);
      if (senaryFab == null) {
        break missingId;
      }

      id = ViewIds2.senaryLabel;
      TextView senaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (senaryLabel == null) {
        break missingId;
      }

      // This second cast of rootView cannot fail once the earlier one has passed.
      return new FloatingActionMenuBinding((MotionLayout) rootView, primaryFab, secondaryFab,
          primaryLabel, actionList, tertiaryFab, tertiaryLabel, motionLayout, quaternaryFab,
          backdropView, quinaryFab, quinaryLabel, senaryFab, senaryLabel);
    }
    // Resolves the failing id to its package:type/entry resource name, so the message identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
