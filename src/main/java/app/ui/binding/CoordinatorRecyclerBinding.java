/*
 * Holds typed references to the views of a screen rooted in a CoordinatorLayout: a list, an amount
 * field, a text input, button rows, a loading overlay and two included sub-layouts. The inflate
 * overloads build the view tree from a layout resource and pass its root to bind. bind finds each
 * required child by id, wraps the two included layouts in their own bindings, and hands everything
 * to the private constructor. Callers reach the root through getRoot and each child through the
 * public final fields, which are set once at construction. If any required child is absent, bind
 * throws rather than returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorRecyclerBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to CoordinatorLayout only after every child lookup
   * has succeeded, so a root of another type fails late with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AsterEditText amountEditText;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayoutCompat buttons;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Holds a nested binding built from the included view found under the includedLayout id, not the
   * raw view, so the included layout's children are reached through this object.
   */
  @NonNull
  public final IncludedLayoutBinding includedLayout;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextInputEditText textInputEditText;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Nested binding for the included toolbar view; its children are reached through this object
   * rather than through this class.
   */
  @NonNull
  public final AppBarBinding2 toolbarInclude;

  private CoordinatorRecyclerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AsterEditText amountEditText, @NonNull LinearLayout buttonLayout,
      @NonNull LinearLayoutCompat buttons, @NonNull ConstraintLayout container,
      @NonNull IncludedLayoutBinding includedLayout,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull RecyclerView recyclerView,
      @NonNull Button submitButton, @NonNull TextInputEditText textInputEditText,
      @NonNull TextInputLayout textInputLayout, @NonNull AppBarBinding2 toolbarInclude) {
    this.rootView = rootView;
    this.amountEditText = amountEditText;
    this.buttonLayout = buttonLayout;
    this.buttons = buttons;
    this.container = container;
    this.includedLayout = includedLayout;
    this.loadingOverlay = loadingOverlay;
    this.recyclerView = recyclerView;
    this.submitButton = submitButton;
    this.textInputEditText = textInputEditText;
    this.textInputLayout = textInputLayout;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static CoordinatorRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs to cast;
    // with true, inflate would return the parent instead. A non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(ResourceIdsPrimary.coordinatorRecycler, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a fully populated binding or throws a NullPointerException carrying the
   * resource name of the first child it could not find, so a layout that disagrees with this class
   * fails on the first bind.
   */
  @NonNull
  public static CoordinatorRecyclerBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first one missing is reported.
    int id;
    missingId: {
      // This lookup runs first, and lookup order decides which missing view is reported. For
      // example, if both includedLayout and submitButton are absent, the message names
      // includedLayout.
      id = ViewIds2.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a missing view further down.
      IncludedLayoutBinding binding_includedLayout = IncludedLayoutBinding.bind(includedLayout);

      id = ViewIds2.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds2.amountEditText;
      AsterEditText amountEditText = ViewBindings.findChildViewById(rootView, id);
      if (amountEditText == null) {
        break missingId;
      }

      id = ViewIds2.textInputEditText;
      TextInputEditText textInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (textInputEditText == null) {
        break missingId;
      }

      id = ViewIds2.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = ViewIds2.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = ViewIds2.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds2.buttons;
      LinearLayoutCompat buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = ViewIds2.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      AppBarBinding2 binding_toolbarInclude = AppBarBinding2.bind(toolbarInclude);

      // The argument order follows the constructor's parameter order, not the lookup order above.
      return new CoordinatorRecyclerBinding((CoordinatorLayout) rootView, amountEditText,
          buttonLayout, buttons, container, binding_includedLayout, loadingOverlay, recyclerView,
          submitButton, textInputEditText, textInputLayout, binding_toolbarInclude);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
