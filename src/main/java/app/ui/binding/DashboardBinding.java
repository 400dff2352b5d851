/*
 * Wraps an inflated dashboard layout so callers reach its child views through typed final fields
 * instead of repeated id lookups. Either inflate overload builds the view tree from the dashboard
 * layout resource and hands the root to bind. bind resolves every required child in a fixed order,
 * binds the included app bar through AppBarBinding2, and only then calls the private constructor.
 * A missing child stops binding with a NullPointerException naming the first id not found, so a
 * binding object exists only when all of its views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Instances hold only references to views that live in the inflated tree, add no state of their
 * own, and are created only through bind.
 */
public final class DashboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind fills it by casting the passed view, so the
   * layout's top element must be a LinearLayoutCompat.
   */
  private final LinearLayoutCompat root;
  /**
   * Each numbered icon, title and container field is bound from the dashboard id of the same kind
   * and number; for example icon3 comes from dashboardIcon3.
   */
  public final ImageView icon1;
  public final TextView title1;
  public final ConstraintLayout container1;
  public final ImageView icon2;
  public final TextView title2;
  public final ConstraintLayout container2;
  public final TextView title3;
  public final ImageView icon3;
  public final TextView title4;
  public final ConstraintLayout container3;
  public final ImageView icon4;
  public final ImageView icon5;
  public final TextView title5;
  public final ConstraintLayout container4;
  /**
   * The three row fields are LinearLayoutCompat children found by their own dashboard row ids.
   * Like every other field, they are non-null once construction succeeds.
   */
  public final LinearLayoutCompat row1;
  public final ConstraintLayout container5;
  public final ImageView icon6;
  public final ConstraintLayout container6;
  public final ImageView icon7;
  public final TextView title6;
  public final ImageView icon8;
  public final TextView title7;
  public final ConstraintLayout container7;
  public final ImageView icon9;
  public final TextView title8;
  public final ConstraintLayout container8;
  public final TextView title9;
  public final LinearLayoutCompat row2;
  public final ConstraintLayout container9;
  public final ImageView icon10;
  public final TextView title10;
  public final ConstraintLayout container10;
  public final ImageView icon11;
  public final TextView title11;
  public final ConstraintLayout container11;
  /**
   * bind only locates the card view and the loading overlay; it does not configure them.
   */
  public final CreditCardView cardView;
  /**
   * Found through the shared loadingOverlay id rather than a dashboard-specific one, the same id
   * ListScreenBinding uses.
   */
  public final LoadingOverlayView loadingOverlay;
  public final ImageView icon12;
  public final TextView title12;
  public final ConstraintLayout container12;
  public final LinearLayoutCompat row3;
  /**
   * Holds a nested binding, not a view: bind finds the app bar view by its id, passes it to
   * AppBarBinding2.bind and stores the result here.
   */
  public final AppBarBinding2 included;
  /**
   * Private, so instances come only from bind, which passes only non-null views found under the
   * root. The constructor itself stores its arguments without checking them.
   */
  private DashboardBinding(LinearLayoutCompat root, ImageView icon1, TextView title1,
      ConstraintLayout container1, ImageView icon2, TextView title2, ConstraintLayout container2,
      TextView title3, ImageView icon3, TextView title4, ConstraintLayout container3,
      ImageView icon4, ImageView icon5, TextView title5, ConstraintLayout container4,
      LinearLayoutCompat row1, ConstraintLayout container5, ImageView icon6,
      ConstraintLayout container6, ImageView icon7, TextView title6, ImageView icon8, TextView title7,
      ConstraintLayout container7, ImageView icon9, TextView title8, ConstraintLayout container8,
      TextView title9, LinearLayoutCompat row2, ConstraintLayout container9, ImageView icon10,
      TextView title10, ConstraintLayout container10, ImageView icon11, TextView title11,
      ConstraintLayout container11, CreditCardView cardView, LoadingOverlayView loadingOverlay,
      ImageView icon12, TextView title12, ConstraintLayout container12, LinearLayoutCompat row3,
      AppBarBinding2 included) {
    this.root = root;
    this.icon1 = icon1;
    this.title1 = title1;
    this.container1 = container1;
    this.icon2 = icon2;
    this.title2 = title2;
    this.container2 = container2;
    this.title3 = title3;
    this.icon3 = icon3;
    this.title4 = title4;
    this.container3 = container3;
    this.icon4 = icon4;
    this.icon5 = icon5;
    this.title5 = title5;
    this.container4 = container4;
    this.row1 = row1;
    this.container5 = container5;
    this.icon6 = icon6;
    this.container6 = container6;
    this.icon7 = icon7;
    this.title6 = title6;
    this.icon8 = icon8;
    this.title7 = title7;
    this.container7 = container7;
    this.icon9 = icon9;
    this.title8 = title8;
    this.container8 = container8;
    this.title9 = title9;
    this.row2 = row2;
    this.container9 = container9;
    this.icon10 = icon10;
    this.title10 = title10;
    this.container10 = container10;
    this.icon11 = icon11;
    this.title11 = title11;
    this.container11 = container11;
    this.cardView = cardView;
    this.loadingOverlay = loadingOverlay;
    this.icon12 = icon12;
    this.title12 = title12;
    this.container12 = container12;
    this.row3 = row3;
    this.included = included;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static DashboardBinding bind(View rootView) {
    // Declared outside the labeled block so the value written before the failing lookup is still
    // readable after the break.
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      // Each step records the id first, then searches for it, then leaves the block on null.
      // Keeping the assignment before the lookup is what lets the code after the block report the
      // right id.
      id = ViewIds2.dashboardIcon1;
      // findChildViewById is generic, so the cast to ImageView happens on this assignment. A view
      // that has this id but another type raises ClassCastException here rather than being
      // reported missing.
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      // Breaking out skips all remaining lookups. For example, if icon1 is found but title1 is
      // not, id is left equal to dashboardTitle1 and later views are never searched.
      if (icon1 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer1;
      ConstraintLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer2;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle3;
      TextView title3 = ViewBindings.findChildViewById(rootView, id);
      if (title3 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle4;
      TextView title4 = ViewBindings.findChildViewById(rootView, id);
      if (title4 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer3;
      ConstraintLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle5;
      TextView title5 = ViewBindings.findChildViewById(rootView, id);
      if (title5 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer4;
      ConstraintLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      // Reordering these checks changes which id is reported when more than one view is missing,
      // but not whether binding succeeds.
      id = ViewIds2.dashboardRow1;
      LinearLayoutCompat row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer5;
      ConstraintLayout container5 = ViewBindings.findChildViewById(rootView, id);
      if (container5 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer6;
      ConstraintLayout container6 = ViewBindings.findChildViewById(rootView, id);
      if (container6 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle6;
      TextView title6 = ViewBindings.findChildViewById(rootView, id);
      if (title6 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon8;
      ImageView icon8 = ViewBindings.findChildViewById(rootView, id);
      if (icon8 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle7;
      TextView title7 = ViewBindings.findChildViewById(rootView, id);
      if (title7 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer7;
      ConstraintLayout container7 = ViewBindings.findChildViewById(rootView, id);
      if (container7 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon9;
      ImageView icon9 = ViewBindings.findChildViewById(rootView, id);
      if (icon9 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle8;
      TextView title8 = ViewBindings.findChildViewById(rootView, id);
      if (title8 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer8;
      ConstraintLayout container8 = ViewBindings.findChildViewById(rootView, id);
      if (container8 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle9;
      TextView title9 = ViewBindings.findChildViewById(rootView, id);
      if (title9 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardRow2;
      LinearLayoutCompat row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer9;
      ConstraintLayout container9 = ViewBindings.findChildViewById(rootView, id);
      if (container9 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon10;
      ImageView icon10 = ViewBindings.findChildViewById(rootView, id);
      if (icon10 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle10;
      TextView title10 = ViewBindings.findChildViewById(rootView, id);
      if (title10 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer10;
      ConstraintLayout container10 = ViewBindings.findChildViewById(rootView, id);
      if (container10 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon11;
      ImageView icon11 = ViewBindings.findChildViewById(rootView, id);
      if (icon11 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle11;
      TextView title11 = ViewBindings.findChildViewById(rootView, id);
      if (title11 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer11;
      ConstraintLayout container11 = ViewBindings.findChildViewById(rootView, id);
      if (container11 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardCardView;
      CreditCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.dashboardIcon12;
      ImageView icon12 = ViewBindings.findChildViewById(rootView, id);
      if (icon12 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardTitle12;
      TextView title12 = ViewBindings.findChildViewById(rootView, id);
      if (title12 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardContainer12;
      ConstraintLayout container12 = ViewBindings.findChildViewById(rootView, id);
      if (container12 == null) {
        break missingId;
      }

      id = ViewIds2.dashboardRow3;
      LinearLayoutCompat row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      // The app bar is fetched as a plain View because it is bound separately. It must still be
      // present, or binding fails and appBar is the reported id.
      id = ViewIds2.appBar;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Runs only after every dashboard lookup succeeded. Any exception thrown by the nested bind
      // propagates out of this method unchanged.
      AppBarBinding2 binding_included = AppBarBinding2.bind(included);

      // Reaching this line means every lookup returned non-null. The root is cast only here, so a
      // root that is not a LinearLayoutCompat fails with ClassCastException after all children
      // were found.
      return new DashboardBinding((LinearLayoutCompat) rootView, icon1, title1, container1, icon2,
          title2, container2, title3, icon3, title4, container3, icon4, icon5, title5, container4,
          row1, container5, icon6, container6, icon7, title6, icon8, title7, container7, icon9,
          title8, container8, title9, row2, container9, icon10, title10, container10, icon11,
          title11, container11, cardView, loadingOverlay, icon12, title12, container12, row3,
          binding_included);
    }
    // Reached only through a break, so id names the missing view. getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut for callers without a parent: the tree is built detached, so the root gets no layout
   * parameters from a parent.
   */
  public static DashboardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When it
   * is false, parent may be null and is used only during inflation.
   */
  public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than parent, which is the view bind needs. A non-null parent only supplies layout
    // parameters.
    View root = inflater.inflate(ResourceIdsPrimary.dashboardScreen, parent, false);
    // Attaching after inflation keeps the returned view the layout root while still adding it to
    // parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached. If bind throws, a view already added to
    // parent stays there.
    return bind(root);
  }
}
