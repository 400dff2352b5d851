/*
 * Binds a screen-level ConstraintLayout with fourteen named parts: a RecyclerView, a ScrollView,
 * three LinearLayoutCompat and one LinearLayout container, five text views, a LoadingOverlayView,
 * a close button, and an included toolbar wrapped in AppBarBinding2. The one-argument inflate
 * passes a null parent and no attachment to the three-argument form, which inflates
 * ResourceIdsPrimary.L1 and calls bind. bind performs fourteen lookups in field order, binds the
 * toolbar last, and only then builds the object, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayoutCompat actionsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  /**
   * Holds the nested binding for the included toolbar rather than the view itself;
   * toolbar.getRoot() gives the view.
   */
  @NonNull
  public final AppBarBinding2 toolbar;

  private ListScreenBinding3(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayoutCompat headerLayout,
      @NonNull ScrollView scrollView, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayoutCompat actionsLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView statusText,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull ImageButton closeButton,
      @NonNull LinearLayoutCompat footerLayout, @NonNull TextView amountText,
      @NonNull TextView dateText, @NonNull AppBarBinding2 toolbar) {
    this.root = rootView;
    this.recyclerView = recyclerView;
    this.headerLayout = headerLayout;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.actionsLayout = actionsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusText = statusText;
    this.loadingOverlay = loadingOverlay;
    this.closeButton = closeButton;
    this.footerLayout = footerLayout;
    this.amountText = amountText;
    this.dateText = dateText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is returned detached and without
    // parent-derived layout params, for the caller to place in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root; passing true would return the
    // parent instead, and bind would search the wrong tree.
    View root = inflater.inflate(ResourceIdsPrimary.L1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding3 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds2.k2;
      // findChildViewById takes its return type from the assignment, so a view of a different
      // class under this id throws ClassCastException at this line rather than yielding null.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds2.l2;
      LinearLayoutCompat headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds2.U3;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.w5;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds2.N9;
      LinearLayoutCompat actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ViewIds2.Q9;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.S9;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.nb;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds2.ah;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.Pj;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds2.jt;
      LinearLayoutCompat footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds2.kt;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds2.mt;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds2.Hv;
      // The toolbar is an included layout and is fetched as a plain View; ViewIds2.Hv is the same
      // id constant CardHeaderBinding uses for its footer.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs after all other lookups, so a missing outer child is always reported first;
      // exceptions from AppBarBinding2.bind pass straight through.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      // Argument order must match the constructor's parameter list. Adjacent parameters share
      // types, such as the three LinearLayoutCompat or the text views, so a swap would still
      // compile but bind the wrong views.
      return new ListScreenBinding3((ConstraintLayout) rootView, recyclerView, headerLayout, scrollView,
          contentLayout, actionsLayout, titleText, subtitleText, statusText, loadingOverlay,
          closeButton, footerLayout, amountText, dateText, binding_toolbar);
    }
    // For example, a layout lacking the close button leaves id equal to ViewIds2.Pj, and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
