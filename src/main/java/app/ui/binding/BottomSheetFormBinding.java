/*
 * Binds the bottom_sheet_form layout, rooted in a CoordinatorLayout, to typed fields for text
 * inputs, a selector, a progress bar, a button and an included toolbar. inflate creates the
 * hierarchy and passes its root to bind. bind resolves each child by id in a fixed order and
 * builds the binding only once all of them are present; otherwise it throws a NullPointerException
 * naming the first absent id. The toolbar is not kept as a raw view: its root is passed to
 * AppBarBinding2.bind, and toolbarLyt holds the resulting nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.R;

public final class BottomSheetFormBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final LinearLayout footer;

  public final AsterEditText inputCustom;

  public final TextView infovieTxt;

  public final AsterEditText inputFirst;

  public final ConstraintLayout inputLayout;

  public final AsterEditText inputSecond;

  public final TextView normaltxt;

  public final BottomSheetSelector originReferrence;

  public final TextInputLayout outlinedTxtlytNormal;

  /**
   * Filled from the view with id proccessbtn, whose spelling differs from this field's name, so a
   * search by one name will not find the other.
   */
  public final TextInputEditText procceesbtn;

  public final ProgressBar progressView;

  public final Button supportBtn;

  /**
   * Holds the result of AppBarBinding2.bind rather than the root view of the included layout.
   */
  public final AppBarBinding2 toolbarLyt;

  private BottomSheetFormBinding(CoordinatorLayout rootView, LinearLayout footer,
      AsterEditText inputCustom, TextView infovieTxt, AsterEditText inputFirst,
      ConstraintLayout inputLayout, AsterEditText inputSecond, TextView normaltxt,
      BottomSheetSelector originReferrence, TextInputLayout outlinedTxtlytNormal,
      TextInputEditText procceesbtn, ProgressBar progressView, Button supportBtn,
      AppBarBinding2 toolbarLyt) {
    this.rootView = rootView;
    this.footer = footer;
    this.inputCustom = inputCustom;
    this.infovieTxt = infovieTxt;
    this.inputFirst = inputFirst;
    this.inputLayout = inputLayout;
    this.inputSecond = inputSecond;
    this.normaltxt = normaltxt;
    this.originReferrence = originReferrence;
    this.outlinedTxtlytNormal = outlinedTxtlytNormal;
    this.procceesbtn = procceesbtn;
    this.progressView = progressView;
    this.supportBtn = supportBtn;
    this.toolbarLyt = toolbarLyt;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with attachToParent false, so addView is never called on the null. The
   * root then has no parent to build layout params from.
   */
  public static BottomSheetFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds its views.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent Parent view the inflated hierarchy is added to when
   *     {@code attachToParent} is true.
   * @param attachToParent Whether the inflated hierarchy should be added to {@code parent}.
   * @return The binding for the inflated views.
   */
  public static BottomSheetFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout's root and not
    // parent. A non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.bottom_sheet_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views of an already inflated layout.
   *
   * @param rootView The root of the inflated hierarchy to bind views to.
   * @return The binding for the views in `rootView`.
   * @throws NullPointerException if a required view is missing.
   */
  public static BottomSheetFormBinding bind(View rootView) {
    // Tracks the id being looked up so that, after a break, the error below names the view that
    // was missing.
    int id;
    // Every null lookup breaks out of this block, which skips the return and reaches the throw.
    missingId: {
      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.origin_referrence;
      BottomSheetSelector originReferrence = ViewBindings.findChildViewById(rootView, id);
      if (originReferrence == null) {
        break missingId;
      }

      id = R.id.infovie_txt;
      TextView infovieTxt = ViewBindings.findChildViewById(rootView, id);
      if (infovieTxt == null) {
        break missingId;
      }

      id = R.id.inputCustom;
      AsterEditText inputCustom = ViewBindings.findChildViewById(rootView, id);
      if (inputCustom == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputFirst;
      AsterEditText inputFirst = ViewBindings.findChildViewById(rootView, id);
      if (inputFirst == null) {
        break missingId;
      }

      id = R.id.normaltxt;
      TextView normaltxt = ViewBindings.findChildViewById(rootView, id);
      if (normaltxt == null) {
        break missingId;
      }

      id = R.id.inputSecond;
      AsterEditText inputSecond = ViewBindings.findChildViewById(rootView, id);
      if (inputSecond == null) {
        break missingId;
      }

      id = R.id.outlined_txtlyt_normal;
      TextInputLayout outlinedTxtlytNormal = ViewBindings.findChildViewById(rootView, id);
      if (outlinedTxtlytNormal == null) {
        break missingId;
      }

      id = R.id.proccessbtn;
      TextInputEditText procceesbtn = ViewBindings.findChildViewById(rootView, id);
      if (procceesbtn == null) {
        break missingId;
      }

      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.support_btn;
      Button supportBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportBtn == null) {
        break missingId;
      }

      id = R.id.toolbar_lyt;
      // Looked up as a plain View because the included layout is bound separately on the next
      // line.
      View toolbarLyt = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLyt == null) {
        break missingId;
      }
      // Runs only after the include's root is confirmed non-null, so this method never passes it
      // null.
      AppBarBinding2 binding_toolbarLyt = AppBarBinding2.bind(toolbarLyt);

      // The cast requires the root to be a CoordinatorLayout. Any other root class throws a
      // ClassCastException only now, after every child lookup has succeeded.
      return new BottomSheetFormBinding((CoordinatorLayout) rootView, footer, inputCustom,
          infovieTxt, inputFirst, inputLayout, inputSecond, normaltxt, originReferrence,
          outlinedTxtlytNormal, procceesbtn, progressView, supportBtn, binding_toolbarLyt);
    }
    // Example: with footer present but origin_referrence absent, id equals R.id.origin_referrence,
    // and the message ends with its full resource name in package:id/origin_referrence form.
    String missingResourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
  }
}
