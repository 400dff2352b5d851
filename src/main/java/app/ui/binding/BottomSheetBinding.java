/*
 * Binds a coordinator-layout bottom sheet with a selector, scrollable content, close and action
 * controls, and three included layouts that are wrapped in their own bindings. inflate builds the
 * view tree from a layout resource and hands its root to bind. bind looks up each child in a fixed
 * order and passes the header, footer and action bar views to their own binding's bind as it
 * reaches them. Only when every lookup succeeds does it build the object, which keeps the root
 * private and exposes each part as a public final field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AsterFormBinding4 header;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextInputFormBinding3 footer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final BottomSheetSelector selector;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppBarBinding2 actionBar;

  private BottomSheetBinding(@NonNull CoordinatorLayout rootView, @NonNull AsterFormBinding4 header,
      @NonNull BottomSheetSelector selector, @NonNull ConstraintLayout container,
      @NonNull LinearLayout content, @NonNull ScrollView scrollView,
      @NonNull ImageButton closeButton, @NonNull LinearLayout actions,
      @NonNull TextInputFormBinding3 footer, @NonNull AppBarBinding2 actionBar) {
    this.rootView = rootView;
    this.header = header;
    this.selector = selector;
    this.container = container;
    this.content = content;
    this.scrollView = scrollView;
    this.closeButton = closeButton;
    this.actions = actions;
    this.footer = footer;
    this.actionBar = actionBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, so the returned root
    // carries none until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only for layout params; attaching is a separate step, so a
    // non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.bottomSheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds2.bottomSheetHeader;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped at once, so any exception thrown by AsterFormBinding4.bind leaves
      // this method before the selector and later views are looked up.
      AsterFormBinding4 binding_header = AsterFormBinding4.bind(header);

      id = ViewIds2.bottomSheetSelector;
      // The assignment casts to BottomSheetSelector; a view with this id but of another class
      // throws ClassCastException rather than breaking out.
      BottomSheetSelector selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }

      id = ViewIds2.bottomSheetContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.bottomSheetContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds2.bottomSheetScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.bottomSheetCloseButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds2.bottomSheetActions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = ViewIds2.bottomSheetFooter;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // As with the header, the footer is wrapped before the action bar is searched, so a failure
      // inside this nested bind is raised ahead of a missing action bar.
      TextInputFormBinding3 binding_footer = TextInputFormBinding3.bind(footer);

      // This is the same id LoginFormBinding looks up; both layouts include a view bound with
      // AppBarBinding2.
      id = ViewIds2.actionBar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      AppBarBinding2 binding_actionBar = AppBarBinding2.bind(actionBar);

      // Nested bindings, not raw views, fill header, footer and actionBar, and the cast requires a
      // CoordinatorLayout root. Argument order must match the constructor's parameters, because
      // content and actions are both LinearLayout and a swapped pair would still compile.
      return new BottomSheetBinding((CoordinatorLayout) rootView, binding_header, selector,
          container, content, scrollView, closeButton, actions, binding_footer, binding_actionBar);
    }
    // Only the first missing id is reported: if selector and footer are both absent, the message
    // names the selector id because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
