/*
 * Binds the code entry layout to typed fields: a button, a title, a content layout, a progress
 * bar, a CodeView, footer text, and a toolbar held as a nested AppBarBinding2. inflate creates the
 * tree and calls bind, which checks each required view in turn. bind throws on the first missing
 * one, naming its id. The LinearLayout root stays private and is returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.CodeView;

import app.resources.R;

public final class CodeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A nested binding built from the toolbar subtree, not a view itself.
   */
  @NonNull
  public final AppBarBinding2 toolbar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional and ordered differently from the fields. titleText and footerText are
   * both TextViews, so swapping them compiles and silently exchanges the two labels.
   */
  private CodeProgressBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull TextView titleText, @NonNull LinearLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull AppBarBinding2 toolbar,
      @NonNull CodeView codeView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.codeView = codeView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.footerText = footerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CodeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so layout params still come from the parent, then adds the root
    // by hand. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.code_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CodeProgressBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.codeActionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.codeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.codeContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.codeProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before codeView and footerText are looked up, so it is
      // created even when a later lookup fails. id is reassigned right after, so those later
      // failures still report their own ids.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      id = R.id.codeView;
      CodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.codeFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout. This
      // happens only after every child lookup has succeeded.
      return new CodeProgressBinding((LinearLayout) rootView, actionButton, titleText, contentLayout, progressBar, binding_toolbar, codeView, footerText);
    }
    // The message carries the resource name of the missing view. For example, it ends in
    // id/codeFooterText when that is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
