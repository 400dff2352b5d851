/*
 * Provides typed access to the views of the shortcuts screen, whose root is a MotionLayout.
 * inflate builds ResourceIdsPrimary.activity_shortcuts_motion and hands it to bind. bind finds
 * fourteen children by their ViewIds2 constants and throws at the first missing one. The root
 * itself serves as both rootView and motionLayout, so getRoot() and motionLayout return the same
 * object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class ShortcutsMotionBinding implements ViewBinding {
  /**
   * Typed as MotionLayout rather than a plain ViewGroup, so getRoot() gives callers MotionLayout
   * methods directly. bind casts the received view to this type.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View topView;

  @NonNull
  public final ImageView headerIcon;

  @NonNull
  public final RecyclerView shortcutsList;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView firstActionIcon;

  @NonNull
  public final ImageView secondActionIcon;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final LinearLayout firstPanelRow;

  @NonNull
  public final LinearLayout secondPanelRow;

  /**
   * Same object as rootView; it is never looked up by id.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final AppCompatImageView footerIcon;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView subtitleText;

  private ShortcutsMotionBinding(@NonNull MotionLayout rootView, @NonNull View topView,
      @NonNull ImageView headerIcon, @NonNull RecyclerView shortcutsList,
      @NonNull TextView headerText, @NonNull ImageView firstActionIcon,
      @NonNull ImageView secondActionIcon, @NonNull ConstraintLayout panelLayout,
      @NonNull LinearLayout firstPanelRow, @NonNull LinearLayout secondPanelRow,
      @NonNull MotionLayout motionLayout, @NonNull LinearLayout footerLayout,
      @NonNull AppCompatImageView footerIcon, @NonNull View footerDivider,
      @NonNull TextView footerText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.topView = topView;
    this.headerIcon = headerIcon;
    this.shortcutsList = shortcutsList;
    this.headerText = headerText;
    this.firstActionIcon = firstActionIcon;
    this.secondActionIcon = secondActionIcon;
    this.panelLayout = panelLayout;
    this.firstPanelRow = firstPanelRow;
    this.secondPanelRow = secondPanelRow;
    this.motionLayout = motionLayout;
    this.footerLayout = footerLayout;
    this.footerIcon = footerIcon;
    this.footerDivider = footerDivider;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. A null parent with attachToParent false inflates without
   * layout parameters from a container, while attachToParent true requires a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static ShortcutsMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.activity_shortcuts_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutsMotionBinding bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the view that is missing.
    int id;
    // Each null lookup breaks to the code after this block. The block ends in a return, so
    // reaching that code means a view was missing.
    missingId: {
      id = ViewIds2.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = ViewIds2.headerIcon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      id = ViewIds2.shortcutsList;
      RecyclerView shortcutsList = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsList == null) {
        break missingId;
      }

      id = ViewIds2.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds2.firstActionIcon;
      ImageView firstActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstActionIcon == null) {
        break missingId;
      }

      id = ViewIds2.secondActionIcon;
      ImageView secondActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondActionIcon == null) {
        break missingId;
      }

      id = ViewIds2.panelLayout;
      ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
      if (panelLayout == null) {
        break missingId;
      }

      id = ViewIds2.firstPanelRow;
      LinearLayout firstPanelRow = ViewBindings.findChildViewById(rootView, id);
      if (firstPanelRow == null) {
        break missingId;
      }

      id = ViewIds2.secondPanelRow;
      LinearLayout secondPanelRow = ViewBindings.findChildViewById(rootView, id);
      if (secondPanelRow == null) {
        break missingId;
      }

      // The cast sits between secondPanelRow and footerLayout. A root that is not a MotionLayout
      // raises ClassCastException only after the first nine lookups succeed; a missing view among
      // those nine is reported instead.
      MotionLayout motionLayout = (MotionLayout) rootView;

      id = ViewIds2.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds2.footerIcon;
      // Declared as AppCompatImageView, a narrower type than the ImageView fields above. The view
      // found under footerIcon must be that class or a subclass, or the assignment of the generic
      // result throws ClassCastException.
      AppCompatImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
      if (footerIcon == null) {
        break missingId;
      }

      id = ViewIds2.footerDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ViewIds2.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds2.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // motionLayout is passed twice, first as rootView and again for the motionLayout field,
      // matching the constructor's parameter order.
      return new ShortcutsMotionBinding(motionLayout, topView, headerIcon, shortcutsList,
          headerText, firstActionIcon, secondActionIcon, panelLayout, firstPanelRow,
          secondPanelRow, motionLayout, footerLayout, footerIcon, footerDivider, footerText,
          subtitleText);
    }
    // id holds the constant of the failed lookup. If footerIcon is absent, for example,
    // footerDivider and the later ids are never set, and the message names footerIcon's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
