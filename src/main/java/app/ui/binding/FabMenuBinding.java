/*
 * Wraps an already inflated menu layout whose root is a MotionLayout. It exposes the floating
 * action buttons, their text labels, the container layout and the scrim as typed final fields. The
 * static bind method is the only way to get an instance: it looks up each required child by id,
 * stops at the first one it cannot find and throws with that id's resource name, and otherwise
 * passes everything to the private constructor. There is no inflate method in this class, so the
 * caller inflates the layout and hands its root to bind.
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

public final class FabMenuBinding implements ViewBinding {
  private final MotionLayout rootView;

  /**
   * Not found by id: bind casts the root itself into this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View scrimView;

  @NonNull
  public final FloatingActionButton addFab;

  @NonNull
  public final FloatingActionButton billFab;

  @NonNull
  public final FloatingActionButton closeFab;

  @NonNull
  public final FloatingActionButton qrFab;

  @NonNull
  public final FloatingActionButton requestFab;

  @NonNull
  public final FloatingActionButton transferFab;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final TextView addLabel;

  @NonNull
  public final TextView closeLabel;

  @NonNull
  public final TextView qrLabel;

  @NonNull
  public final TextView requestLabel;

  private FabMenuBinding(@NonNull MotionLayout rootView, @NonNull MotionLayout motionLayout,
      @NonNull View scrimView, @NonNull FloatingActionButton addFab,
      @NonNull FloatingActionButton billFab, @NonNull FloatingActionButton closeFab,
      @NonNull FloatingActionButton qrFab, @NonNull FloatingActionButton requestFab,
      @NonNull FloatingActionButton transferFab, @NonNull LinearLayout menuLayout,
      @NonNull TextView addLabel, @NonNull TextView closeLabel, @NonNull TextView qrLabel,
      @NonNull TextView requestLabel) {
    this.rootView = rootView;
    this.motionLayout = motionLayout;
    this.scrimView = scrimView;
    this.addFab = addFab;
    this.billFab = billFab;
    this.closeFab = closeFab;
    this.qrFab = qrFab;
    this.requestFab = requestFab;
    this.transferFab = transferFab;
    this.menuLayout = menuLayout;
    this.addLabel = addLabel;
    this.closeLabel = closeLabel;
    this.qrLabel = qrLabel;
    this.requestLabel = requestLabel;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Lookup order decides which id is reported when several are absent: if billFab and qrFab are
   * both missing, only billFab's name appears in the message. findChildViewById from AndroidX
   * searches below the given view and skips the view itself, which is why the root is cast rather
   * than looked up.
   */
  @NonNull
  public static FabMenuBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      id = ViewIds2.billFab;
      FloatingActionButton billFab = ViewBindings.findChildViewById(rootView, id);
      if (billFab == null) {
        break missingId;
      }

      id = ViewIds2.transferFab;
      FloatingActionButton transferFab = ViewBindings.findChildViewById(rootView, id);
      if (transferFab == null) {
        break missingId;
      }

      id = ViewIds2.addFab;
      FloatingActionButton addFab = ViewBindings.findChildViewById(rootView, id);
      if (addFab == null) {
        break missingId;
      }

      id = ViewIds2.addLabel;
      TextView addLabel = ViewBindings.findChildViewById(rootView, id);
      if (addLabel == null) {
        break missingId;
      }

      id = ViewIds2.menuLayout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = ViewIds2.closeFab;
      FloatingActionButton closeFab = ViewBindings.findChildViewById(rootView, id);
      if (closeFab == null) {
        break missingId;
      }

      id = ViewIds2.closeLabel;
      TextView closeLabel = ViewBindings.findChildViewById(rootView, id);
      if (closeLabel == null) {
        break missingId;
      }

      id = ViewIds2.scrimView;
      View scrimView = ViewBindings.findChildViewById(rootView, id);
      if (scrimView == null) {
        break missingId;
      }

      // The cast runs after eight lookups. A root that is not a MotionLayout therefore fails here
      // with ClassCastException only if those children were found; otherwise the missing-view
      // exception comes first.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds2.qrFab;
      FloatingActionButton qrFab = ViewBindings.findChildViewById(rootView, id);
      if (qrFab == null) {
        break missingId;
      }

      id = ViewIds2.qrLabel;
      TextView qrLabel = ViewBindings.findChildViewById(rootView, id);
      if (qrLabel == null) {
        break missingId;
      }

      id = ViewIds2.requestFab;
      FloatingActionButton requestFab = ViewBindings.findChildViewById(rootView, id);
      if (requestFab == null) {
        break missingId;
      }

      id = ViewIds2.requestLabel;
      TextView requestLabel = ViewBindings.findChildViewById(rootView, id);
      if (requestLabel == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as motionLayout.
      return new FabMenuBinding(motionLayout, motionLayout, scrimView, addFab, billFab, closeFab,
          qrFab, requestFab, transferFab, menuLayout, addLabel, closeLabel, qrLabel, requestLabel);
    }
    // Reached only through a break, when id holds the last id tried. getResourceName gives the
    // package:type/entry form, and throws Resources.NotFoundException instead if the id is not in
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Each lookup must succeed before the constructor runs, so no binding is ever built with a
    // null child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
