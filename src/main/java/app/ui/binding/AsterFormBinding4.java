/*
 * Gives typed, non-null references to the children of a form layout rooted in a ConstraintLayout:
 * twelve AsterEditText inputs, five HelpImageView help icons, an icon, a nested ConstraintLayout
 * and a ConstraintLayout Group. The only entry point is the static bind method. It looks up each
 * child under a given root in a fixed order and passes the results to the private constructor.
 * There is no inflate method, so callers must inflate the layout themselves and pass in its root.
 * After construction every field is final, and getRoot returns the same root that was bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.HelpImageView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

public final class AsterFormBinding4 implements ViewBinding {
  /**
   * The bound root view, reached only through getRoot, which the ViewBinding interface requires.
   */
  private final ConstraintLayout root;

  public final AsterEditText eighthInput;

  public final AsterEditText eleventhInput;

  public final AsterEditText fifthInput;

  public final HelpImageView fifthHelp;

  public final AsterEditText firstInput;

  public final HelpImageView firstHelp;

  public final HelpImageView fourthHelp;

  public final AsterEditText fourthInput;

  /**
   * A ConstraintLayout Group is a helper that applies visibility or elevation to the views it
   * references, not a container of them. It still must exist as a child with its ID for bind to
   * succeed.
   */
  public final Group group;

  /**
   * A nested ConstraintLayout inside the layout, a different object from the root held in root.
   */
  public final ConstraintLayout groupLayout;

  public final ImageView icon;

  public final AsterEditText ninthInput;

  public final AsterEditText secondInput;

  public final HelpImageView secondHelp;

  public final AsterEditText seventhInput;

  public final AsterEditText sixthInput;

  public final AsterEditText tenthInput;

  public final AsterEditText thirdInput;

  public final HelpImageView thirdHelp;

  public final AsterEditText twelfthInput;

  /**
   * Parameters follow the order in which bind looks the views up, not the order the fields are
   * declared in. Many share the type AsterEditText or HelpImageView, so swapping two same-typed
   * arguments would still compile but would wire the wrong view to a field.
   */
  private AsterFormBinding4(@NonNull ConstraintLayout root, @NonNull AsterEditText firstInput,
      @NonNull HelpImageView firstHelp, @NonNull AsterEditText secondInput,
      @NonNull HelpImageView secondHelp, @NonNull AsterEditText thirdInput,
      @NonNull HelpImageView thirdHelp, @NonNull ImageView icon, @NonNull AsterEditText fourthInput,
      @NonNull AsterEditText fifthInput, @NonNull AsterEditText sixthInput,
      @NonNull ConstraintLayout groupLayout, @NonNull AsterEditText seventhInput,
      @NonNull HelpImageView fourthHelp, @NonNull AsterEditText eighthInput, @NonNull Group group,
      @NonNull AsterEditText ninthInput, @NonNull AsterEditText tenthInput,
      @NonNull HelpImageView fifthHelp, @NonNull AsterEditText eleventhInput,
      @NonNull AsterEditText twelfthInput) {
    this.root = root;
    this.firstInput = firstInput;
    this.firstHelp = firstHelp;
    this.secondInput = secondInput;
    this.secondHelp = secondHelp;
    this.thirdInput = thirdInput;
    this.thirdHelp = thirdHelp;
    this.icon = icon;
    this.fourthInput = fourthInput;
    this.fifthInput = fifthInput;
    this.sixthInput = sixthInput;
    this.groupLayout = groupLayout;
    this.seventhInput = seventhInput;
    this.fourthHelp = fourthHelp;
    this.eighthInput = eighthInput;
    this.group = group;
    this.ninthInput = ninthInput;
    this.tenthInput = tenthInput;
    this.fifthHelp = fifthHelp;
    this.eleventhInput = eleventhInput;
    this.twelfthInput = twelfthInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Fails fast: the first lookup that returns null breaks out of the labelled block, which skips
   * the constructor call, and the code after the block reports that ID. Because the checks stop at
   * the first miss, only one missing view is ever named, even when several are absent. rootView
   * must itself be a ConstraintLayout, or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static AsterFormBinding4 bind(@NonNull View rootView) {
    // Declared outside the block and overwritten before each lookup, so at any break it still
    // holds exactly the ID that failed.
    int id;
    missingId: {
      id = ViewIds2.firstInput;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null when nothing matches. Its generic result is cast to the declared
      // local type.
      AsterEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds2.firstHelp;
      HelpImageView firstHelp = ViewBindings.findChildViewById(rootView, id);
      if (firstHelp == null) {
        break missingId;
      }

      id = ViewIds2.secondInput;
      AsterEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds2.secondHelp;
      HelpImageView secondHelp = ViewBindings.findChildViewById(rootView, id);
      if (secondHelp == null) {
        break missingId;
      }

      id = ViewIds2.thirdInput;
      AsterEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ViewIds2.thirdHelp;
      HelpImageView thirdHelp = ViewBindings.findChildViewById(rootView, id);
      if (thirdHelp == null) {
        break missingId;
      }

      id = ViewIds2.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.fourthInput;
      AsterEditText fourthInput = ViewBindings.findChildViewById(rootView, id);
      if (fourthInput == null) {
        break missingId;
      }

      id = ViewIds2.fifthInput;
      AsterEditText fifthInput = ViewBindings.findChildViewById(rootView, id);
      if (fifthInput == null) {
        break missingId;
      }

      id = ViewIds2.sixthInput;
      AsterEditText sixthInput = ViewBindings.findChildViewById(rootView, id);
      if (sixthInput == null) {
        break missingId;
      }

      id = ViewIds2.groupLayout;
      ConstraintLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = ViewIds2.seventhInput;
      AsterEditText seventhInput = ViewBindings.findChildViewById(rootView, id);
      if (seventhInput == null) {
        break missingId;
      }

      id = ViewIds2.fourthHelp;
      HelpImageView fourthHelp = ViewBindings.findChildViewById(rootView, id);
      if (fourthHelp == null) {
        break missingId;
      }

      id = ViewIds2.eighthInput;
      AsterEditText eighthInput = ViewBindings.findChildViewById(rootView, id);
      if (eighthInput == null) {
        break missingId;
      }

      id = ViewIds2.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds2.ninthInput;
      AsterEditText ninthInput = ViewBindings.findChildViewById(rootView, id);
      if (ninthInput == null) {
        break missingId;
      }

      id = ViewIds2.tenthInput;
      AsterEditText tenthInput = ViewBindings.findChildViewById(rootView, id);
      if (tenthInput == null) {
        break missingId;
      }

      id = ViewIds2.fifthHelp;
      HelpImageView fifthHelp = ViewBindings.findChildViewById(rootView, id);
      if (fifthHelp == null) {
        break missingId;
      }

      id = ViewIds2.eleventhInput;
      AsterEditText eleventhInput = ViewBindings.findChildViewById(rootView, id);
      if (eleventhInput == null) {
        break missingId;
      }

      id = ViewIds2.twelfthInput;
      AsterEditText twelfthInput = ViewBindings.findChildViewById(rootView, id);
      if (twelfthInput == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The argument order here must match the
      // constructor's parameter list exactly.
      return new AsterFormBinding4((ConstraintLayout) rootView, firstInput, firstHelp, secondInput,
          secondHelp, thirdInput, thirdHelp, icon, fourthInput, fifthInput, sixthInput, groupLayout,
          seventhInput, fourthHelp, eighthInput, group, ninthInput, tenthInput, fifthHelp,
          eleventhInput, twelfthInput);
    }
    // Reached only through a break. For example, if firstInput and firstHelp are found but
    // secondInput is absent, id still equals ViewIds2.secondInput, and getResourceName turns that
    // integer into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the ID name, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
