/*
 * Collects typed references to the dashboard screen's views and exposes them as public fields.
 * Only bind is provided, so the layout is inflated elsewhere and its root is passed in. bind
 * fetches each child by its ViewIds2 constant in a fixed order and throws at the first one absent.
 * The root itself is taken as dashboardLayout instead of being looked up. The table include is
 * wrapped in a TableBinding through TableBinding.bind, and the resulting object holds only these
 * references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.dashboardshortcuts.selected.DashboardShortcutsNavigationView;

public final class DashboardBinding3 implements ViewBinding {
  /**
   * Returned by getRoot. bind never looks it up by id; it only casts the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View separator;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * Set to the root view, not to a child: bind passes the cast root both here and as rootView, so
   * getRoot() and dashboardLayout return the same object.
   */
  @NonNull
  public final ConstraintLayout dashboardLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondSubtitle;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final TextView secondCaption;

  @NonNull
  public final ImageView secondEndIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView fourthTitle;

  @NonNull
  public final TextView fourthSubtitle;

  @NonNull
  public final ConstraintLayout fourthLayout;

  /**
   * This is the binding of the included table layout, not a view. It is built from the view stored
   * under ViewIds2.tableLayout, so the field name and the id name differ.
   */
  @NonNull
  public final TableBinding includedLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  @NonNull
  public final DashboardShortcutsNavigationView shortcutsView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * Parameter order matches field order, and the root appears twice, first as rootView and later
   * as dashboardLayout. Only bind calls this, with every argument already checked for null.
   */
  private DashboardBinding3(@NonNull ConstraintLayout rootView, @NonNull View separator,
      @NonNull NestedScrollView scrollView, @NonNull ImageView startImage,
      @NonNull ImageView endImage, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout dashboardLayout, @NonNull ImageView firstIcon,
      @NonNull TextView firstText, @NonNull ImageView secondIcon, @NonNull TextView secondTitle,
      @NonNull TextView secondSubtitle, @NonNull ConstraintLayout secondLayout,
      @NonNull TextView secondValue, @NonNull TextView secondCaption,
      @NonNull ImageView secondEndIcon, @NonNull ImageView thirdIcon,
      @NonNull View secondSeparator, @NonNull ImageView fourthIcon, @NonNull TextView fourthTitle,
      @NonNull TextView fourthSubtitle, @NonNull ConstraintLayout fourthLayout,
      @NonNull TableBinding includedLayout, @NonNull Button actionButton,
      @NonNull LinearLayoutCompat buttonContainer,
      @NonNull DashboardShortcutsNavigationView shortcutsView, @NonNull ConstraintLayout topLayout,
      @NonNull ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.separator = separator;
    this.scrollView = scrollView;
    this.startImage = startImage;
    this.endImage = endImage;
    this.headerLayout = headerLayout;
    this.dashboardLayout = dashboardLayout;
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.secondIcon = secondIcon;
    this.secondTitle = secondTitle;
    this.secondSubtitle = secondSubtitle;
    this.secondLayout = secondLayout;
    this.secondValue = secondValue;
    this.secondCaption = secondCaption;
    this.secondEndIcon = secondEndIcon;
    this.thirdIcon = thirdIcon;
    this.secondSeparator = secondSeparator;
    this.fourthIcon = fourthIcon;
    this.fourthTitle = fourthTitle;
    this.fourthSubtitle = fourthSubtitle;
    this.fourthLayout = fourthLayout;
    this.includedLayout = includedLayout;
    this.actionButton = actionButton;
    this.buttonContainer = buttonContainer;
    this.shortcutsView = shortcutsView;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the dashboard layout. findChildViewById searches below rootView, so
   * passing a child view would miss views outside it and fail at the first id not found.
   */
  @NonNull
  public static DashboardBinding3 bind(@NonNull View rootView) {
    // id is set before each lookup so the exception names the view that is missing.
    int id;
    // A missing view breaks out of this labeled block, which skips the return and leads to the
    // exception after it. The block ends in a return, so success never falls through to the throw.
    missingId: {
      id = ViewIds2.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds2.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.startImage;
      ImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      id = ViewIds2.endImage;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = ViewIds2.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups. A root that is not a ConstraintLayout
      // throws ClassCastException only if separator, scrollView, startImage, endImage and
      // headerLayout were all found; a missing view among those five is reported first.
      ConstraintLayout dashboardLayout = (ConstraintLayout) rootView;

      id = ViewIds2.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = ViewIds2.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds2.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds2.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = ViewIds2.secondSubtitle;
      TextView secondSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (secondSubtitle == null) {
        break missingId;
      }

      id = ViewIds2.secondLayout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = ViewIds2.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = ViewIds2.secondCaption;
      TextView secondCaption = ViewBindings.findChildViewById(rootView, id);
      if (secondCaption == null) {
        break missingId;
      }

      id = ViewIds2.secondEndIcon;
      ImageView secondEndIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondEndIcon == null) {
        break missingId;
      }

      id = ViewIds2.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = ViewIds2.secondSeparator;
      View secondSeparator = ViewBindings.findChildViewById(rootView, id);
      if (secondSeparator == null) {
        break missingId;
      }

      id = ViewIds2.fourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = ViewIds2.fourthTitle;
      TextView fourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }

      id = ViewIds2.fourthSubtitle;
      TextView fourthSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthSubtitle == null) {
        break missingId;
      }

      id = ViewIds2.fourthLayout;
      ConstraintLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      // The include is found under ViewIds2.tableLayout and bound by TableBinding.bind before the
      // remaining lookups. Anything that call throws is therefore raised before actionButton and
      // the later views are checked.
      id = ViewIds2.tableLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      TableBinding binding_includedLayout = TableBinding.bind(includedLayout);

      id = ViewIds2.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.buttonContainer;
      LinearLayoutCompat buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds2.shortcutsView;
      DashboardShortcutsNavigationView shortcutsView = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsView == null) {
        break missingId;
      }

      id = ViewIds2.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds2.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // dashboardLayout fills both the rootView slot and the dashboardLayout slot, so the binding
      // never holds a separately found root.
      return new DashboardBinding3(dashboardLayout, separator, scrollView, startImage, endImage,
          headerLayout, dashboardLayout, firstIcon, firstText, secondIcon, secondTitle,
          secondSubtitle, secondLayout, secondValue, secondCaption, secondEndIcon, thirdIcon,
          secondSeparator, fourthIcon, fourthTitle, fourthSubtitle, fourthLayout,
          binding_includedLayout, actionButton, buttonContainer, shortcutsView, topLayout,
          bottomLayout);
    }
    // id is the constant of the failed lookup. With only headerLayout absent, for instance, the
    // checks stop there, and the message carries that id's resource name, not the name of any
    // later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
