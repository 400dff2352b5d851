/*
 * Binds the edit-form layout, which has email and password AsterEditText fields, a save button and
 * a loading overlay. bind resolves nine required descendants in a fixed order and stops at the
 * first missing one with a NullPointerException naming its resource. It then binds the header
 * include through AppBarBinding2. The inflate overloads create the layout detached, optionally add
 * it to a parent, and then call bind, so callers get either a fully populated binding or an
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Every public field is final and set once by the private constructor, which only bind calls.
 * Instances therefore exist only for views where all nine lookups succeeded.
 */
public final class AsterEditFormBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final Button saveButton;

  public final LinearLayout container;

  public final AsterEditText emailField;

  public final AsterEditText passwordField;

  @Override
  public final ConstraintLayout getRoot() {
    return root;
  }

  public final LoadingOverlayView loadingOverlay;

  public final NestedScrollView scrollView;

  public final TextView title;

  public final TextView message;

  public final AppBarBinding2 included;

  private AsterEditFormBinding(@NonNull ConstraintLayout root, @NonNull Button saveButton,
      @NonNull TextView title, @NonNull LinearLayout container, @NonNull AsterEditText emailField,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull NestedScrollView scrollView,
      @NonNull TextView message, @NonNull AsterEditText passwordField,
      @NonNull AppBarBinding2 included) {
    this.root = root;
    this.saveButton = saveButton;
    this.title = title;
    this.container = container;
    this.emailField = emailField;
    this.loadingOverlay = loadingOverlay;
    this.scrollView = scrollView;
    this.message = message;
    this.passwordField = passwordField;
    this.included = included;
  }

  public static AsterEditFormBinding bind(@NonNull View view) {
    int id;
    // This is the break target for failed lookups. id is overwritten before each findChildViewById
    // call, so it always holds the failing id when control leaves the block.
    missingId: {
      id = ViewIds2.saveButton;
      Button saveButton = ViewBindings.findChildViewById(view, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds2.formTitle;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.container;
      LinearLayout container = ViewBindings.findChildViewById(view, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds2.emailField;
      AsterEditText emailField = ViewBindings.findChildViewById(view, id);
      if (emailField == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(view, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.formScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.message;
      TextView message = ViewBindings.findChildViewById(view, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds2.passwordField;
      AsterEditText passwordField = ViewBindings.findChildViewById(view, id);
      if (passwordField == null) {
        break missingId;
      }

      id = ViewIds2.headerInclude;
      View included = ViewBindings.findChildViewById(view, id);
      if (included == null) {
        break missingId;
      }
      // A view missing inside the header include throws from AppBarBinding2.bind, not from the
      // message below.
      AppBarBinding2 binding = AppBarBinding2.bind(included);

      // The root is cast to ConstraintLayout only here, after all lookups succeed. A root of
      // another type yields a ClassCastException instead of the missing-view message.
      return new AsterEditFormBinding((ConstraintLayout) view, saveButton, title, container, emailField, loadingOverlay, scrollView, message, passwordField, binding);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AsterEditFormBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attachment, so the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsterEditFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the form root, which bind needs. With
    // attachToParent true the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(ResourceIdsPrimary.asterEditForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
