/*
 * Gives typed access to the views of the home_screen layout: texts, a filter group, a scroll
 * container, seven buttons, a card, a list, a loading overlay, an icon, a nested toolbar binding
 * and a status text. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves eighteen IDs in a fixed order and throws at the first one missing. It takes the root
 * itself by cast, wraps the toolbar subtree in ToolbarBinding, and builds the instance through the
 * private constructor. Fields are final, so an instance always refers to the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

public final class HomeScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayoutCompat filterGroup;

  public final NestedScrollView scrollContainer;

  public final Button primaryButton;

  public final Button secondaryButton;

  public final Button tertiaryButton;

  public final CardView cardView;

  public final Button fourthButton;

  public final Button fifthButton;

  public final RecyclerView recyclerList;

  public final LoadingOverlayView loadingOverlay;

  /**
   * The same ConstraintLayout as rootView; the constructor receives that one object for both
   * parameters.
   */
  public final ConstraintLayout contentLayout;

  public final Button sixthButton;

  public final Button seventhButton;

  public final ImageView iconView;

  public final TextView captionText;

  /**
   * Nested binding for the subtree under the toolbar ID; views inside it are reached through this
   * object, not through fields here.
   */
  public final ToolbarBinding footerBinding;

  public final TextView statusText;

  /**
   * Private, so instances come only from bind, after each lookup has returned a non-null view.
   */
  private HomeScreenBinding(ConstraintLayout rootView, TextView titleText, TextView subtitleText,
      LinearLayoutCompat filterGroup, NestedScrollView scrollContainer, Button primaryButton,
      Button secondaryButton, Button tertiaryButton, CardView cardView, Button fourthButton,
      Button fifthButton, RecyclerView recyclerList, LoadingOverlayView loadingOverlay,
      ConstraintLayout contentLayout, Button sixthButton, Button seventhButton, ImageView iconView,
      TextView captionText, ToolbarBinding footerBinding, TextView statusText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.filterGroup = filterGroup;
    this.scrollContainer = scrollContainer;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.cardView = cardView;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.recyclerList = recyclerList;
    this.loadingOverlay = loadingOverlay;
    this.contentLayout = contentLayout;
    this.sixthButton = sixthButton;
    this.seventhButton = seventhButton;
    this.iconView = iconView;
    this.captionText = captionText;
    this.footerBinding = footerBinding;
    this.statusText = statusText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: the root gets no parent layout params and is left detached.
   */
  public static HomeScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false at inflation, and the root is added manually when asked, so bind
   * always receives the layout's own root. true with a null parent fails at addView with a
   * NullPointerException.
   */
  public static HomeScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.home_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; the cast after the loading overlay lookup throws
   * ClassCastException otherwise, even if the first twelve views were found.
   */
  public static HomeScreenBinding bind(View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it on the first missing view. For example,
    // if fourth_button is absent, the block stops there and the message names fourth_button, not
    // any later absent view.
    missingId: {
      id = ViewIds2.home_title_text;
      // The generic lookup returns its type unchecked, so a view of another class under this ID
      // throws ClassCastException at this assignment instead of being reported as missing.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.home_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds2.filter_group;
      LinearLayoutCompat filterGroup =
          ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = ViewIds2.home_scroll_container;
      NestedScrollView scrollContainer =
          ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = ViewIds2.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds2.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds2.tertiary_button;
      Button tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      id = ViewIds2.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds2.fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = ViewIds2.fifth_button;
      Button fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = ViewIds2.home_recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay =
          ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // Cast rather than looked up because it is the root, and findChildViewById searches only
      // below the root.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds2.sixth_button;
      Button sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = ViewIds2.seventh_button;
      Button seventhButton = ViewBindings.findChildViewById(rootView, id);
      if (seventhButton == null) {
        break missingId;
      }

      id = ViewIds2.home_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds2.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds2.toolbar;
      // Checked as a plain View before the nested bind, so an absent toolbar is reported here with
      // its own ID; exceptions from ToolbarBinding.bind propagate unchanged.
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      ToolbarBinding footerBinding = ToolbarBinding.bind(footerView);

      id = ViewIds2.home_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // contentLayout fills both the root and the field parameter, so getRoot and contentLayout
      // return the same object.
      return new HomeScreenBinding(contentLayout, titleText, subtitleText, filterGroup, scrollContainer, primaryButton, secondaryButton, tertiaryButton, cardView, fourthButton, fifthButton, recyclerList, loadingOverlay, contentLayout, sixthButton, seventhButton, iconView, captionText, footerBinding, statusText);
    }
    // Reached only through a break; the resource name, of the form package:type/entry, is appended
    // to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
