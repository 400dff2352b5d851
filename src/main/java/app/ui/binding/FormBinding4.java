/*
 * Gives typed access to the views of a form layout with three AsterEditText inputs, a switch, an
 * options row, a submit button and two nested bindings. inflate builds the layout from
 * app.resources.R.layout.form_binding4. bind resolves each child id in a fixed order, wrapping the
 * sub header view in ImageTextBinding2 and the app bar view in AppBarBinding2. A
 * NullPointerException names the first missing view; otherwise every field is set once in the
 * private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

public final class FormBinding4 implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView title;

  public final AsterEditText amountInput;

  /**
   * A nested binding for the view found under ViewIds2.sub_header, not the view itself.
   */
  public final ImageTextBinding2 subHeader;

  public final LinearLayoutCompat row;

  public final ConstraintLayout panel;

  public final AsterEditText noteInput;

  public final ConstraintLayout notePanel;

  public final TextView caption;

  public final LoadingOverlayView loadingOverlay;

  public final ImageButton clearButton;

  public final AsterEditText extraInput;

  public final LinearLayout options;

  public final TextView hint;

  public final SwitchCompat toggle;

  /**
   * A nested binding that wraps the view found under ViewIds2.app_bar.
   */
  public final AppBarBinding2 header;

  public final Button submitButton;

  private FormBinding4(ConstraintLayout root, TextView title, AsterEditText amountInput,
      ImageTextBinding2 subHeader, LinearLayoutCompat row, ConstraintLayout panel,
      AsterEditText noteInput, ConstraintLayout notePanel, TextView caption,
      LoadingOverlayView loadingOverlay, ImageButton clearButton, AsterEditText extraInput,
      LinearLayout options, TextView hint, SwitchCompat toggle, AppBarBinding2 header,
      Button submitButton) {
    this.root = root;
    this.title = title;
    this.amountInput = amountInput;
    this.subHeader = subHeader;
    this.row = row;
    this.panel = panel;
    this.noteInput = noteInput;
    this.notePanel = notePanel;
    this.caption = caption;
    this.loadingOverlay = loadingOverlay;
    this.clearButton = clearButton;
    this.extraInput = extraInput;
    this.options = options;
    this.hint = hint;
    this.toggle = toggle;
    this.header = header;
    this.submitButton = submitButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static FormBinding4 inflate(LayoutInflater inflater) {
    // Null parent and false: no parent layout params are generated and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static FormBinding4 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout id comes from app.resources.R rather than ResourceIdsPrimary; attach stays false
    // so the returned view is the layout root, not the parent.
    View root = inflater.inflate(app.resources.R.layout.form_binding4, parent, false);
    // With a null parent this addView throws, so attachToParent must be false whenever parent is
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before searching, so a break leaves id on the view that was not found. For
   * example, if the title and amount input are present but the sub header is missing,
   * ImageTextBinding2.bind is never called and the message names ViewIds2.sub_header. rootView
   * must be a ConstraintLayout for the final cast.
   */
  public static FormBinding4 bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds2.form_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds2.amount_input;
      AsterEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds2.sub_header;
      View subHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (subHeaderView == null) {
        break missingId;
      }
      // The sub header binding is built as soon as its view is found, so it exists even if a later
      // lookup fails; that instance is then discarded when bind throws.
      ImageTextBinding2 subHeader = ImageTextBinding2.bind(subHeaderView);

      id = ViewIds2.form_row;
      LinearLayoutCompat row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds2.form_panel;
      ConstraintLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = ViewIds2.note_input;
      AsterEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ViewIds2.note_panel;
      ConstraintLayout notePanel = ViewBindings.findChildViewById(rootView, id);
      if (notePanel == null) {
        break missingId;
      }

      id = ViewIds2.form_caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds2.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      // The clear button shares the icon_button id with the close button in AccountDetailBinding.
      id = ViewIds2.icon_button;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = ViewIds2.extra_input;
      AsterEditText extraInput = ViewBindings.findChildViewById(rootView, id);
      if (extraInput == null) {
        break missingId;
      }

      id = ViewIds2.form_options;
      LinearLayout options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = ViewIds2.form_hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds2.form_toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds2.app_bar;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The app bar binding is created before the submit button is checked, so a missing submit
      // button is still reported as submit_button.
      AppBarBinding2 header = AppBarBinding2.bind(headerView);

      id = ViewIds2.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order, and the compiler checks them only
      // by type. title, caption and hint are all TextView, and the three inputs are all
      // AsterEditText, so swapping any of them still compiles but binds the wrong view.
      return new FormBinding4((ConstraintLayout) rootView, title, amountInput, subHeader, row, panel, noteInput, notePanel, caption, loadingOverlay, clearButton, extraInput, options, hint, toggle, header, submitButton);
    }
    // Reached only through a break; getResourceName converts the failing id to its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
