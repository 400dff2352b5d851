/*
 * Binds the form screen layout to typed fields. inflate builds the tree, and bind finds each
 * required child by id in a fixed order, then either constructs the binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * The root field is a LinearLayout, so bind expects the layout's top element to be one.
 */
public final class FormScreenBinding implements ViewBinding {
  private final LinearLayout root;
  public final Button button;
  public final TextView title;
  public final TextView subtitle;
  public final ImageView icon;
  public final LoadingOverlayView loadingOverlay;
  public final ConstraintLayout container;
  public final ScrollView scrollView;
  /**
   * A nested AppBarBinding2 built from the view with the shared appBar id.
   */
  public final AppBarBinding2 included;
  private FormScreenBinding(LinearLayout root, Button button, TextView title, TextView subtitle,
      ImageView icon, LoadingOverlayView loadingOverlay, ConstraintLayout container,
      ScrollView scrollView, AppBarBinding2 included) {
    this.root = root;
    this.button = button;
    this.title = title;
    this.subtitle = subtitle;
    this.icon = icon;
    this.loadingOverlay = loadingOverlay;
    this.container = container;
    this.scrollView = scrollView;
    this.included = included;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Checks the button first and the app bar last. When several views are missing, the exception
   * names whichever comes first in this order.
   */
  public static FormScreenBinding bind(View rootView) {
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      id = ViewIds2.formButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds2.formTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.formSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds2.formIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Uses the form-specific overlay id, unlike the dashboard and list screens, which share
      // loadingOverlay.
      id = ViewIds2.formLoadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.formContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Called only once every form view was found. An exception from the nested bind propagates
      // to the caller.
      AppBarBinding2 binding_included = AppBarBinding2.bind(included);

      // The cast of rootView comes after all lookups, so a root of the wrong type fails with
      // ClassCastException rather than the missing-view exception.
      return new FormScreenBinding((LinearLayout) rootView, button, title, subtitle, icon,
          loadingOverlay, container, scrollView, binding_included);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates detached from any parent, with no parent layout parameters.
   */
  public static FormScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the layout root is returned. When attachToParent is true, the root
    // is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.formScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
