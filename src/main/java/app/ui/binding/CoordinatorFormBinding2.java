/*
 * Binds a CoordinatorLayout-rooted form and exposes eighteen required children. Two of them,
 * header and footer, are nested bindings built from sub-views. inflate creates the layout from
 * ResourceIdsPrimary.coordinatorForm and passes its root to bind. bind resolves the children in a
 * fixed order and throws a NullPointerException naming the first absent resource. The private
 * constructor runs only after all eighteen lookups have succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

public final class CoordinatorFormBinding2 implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to CoordinatorLayout, so a root of another type
   * fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding produced by BarrierFormBinding.bind over the view found under
   * ViewIds2.header. The header's own widgets are reached through it.
   */
  @NonNull
  public final BarrierFormBinding header;

  @NonNull
  public final AsterEditText firstInput;

  @NonNull
  public final AsterEditText secondInput;

  @NonNull
  public final AsterEditText thirdInput;

  @NonNull
  public final LinearLayout sectionOne;

  /**
   * Read from ViewIds2.formTitleText, so the field name and the ID name differ, and a search by
   * field name will not find the ID.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final MaterialTextInputLayout inputLayout;

  /**
   * Bound from ViewIds2.formNoteInput. This is a different ID from the one
   * AccountTransferFormBinding reads for its note field, so changing one leaves the other
   * untouched.
   */
  @NonNull
  public final AsterEditText noteInput;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final LinearLayout sectionTwo;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout sectionThree;

  /**
   * Built by AppBarBinding2.bind, as in the other bindings that expose a footer of this type.
   */
  @NonNull
  public final AppBarBinding2 footer;

  /**
   * Reached only through bind once every lookup has returned non-null. It assigns each reference
   * as given.
   */
  private CoordinatorFormBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull BarrierFormBinding header, @NonNull AsterEditText firstInput,
      @NonNull AsterEditText secondInput, @NonNull AsterEditText thirdInput,
      @NonNull LinearLayout sectionOne, @NonNull TextView titleText, @NonNull SwitchCompat toggle,
      @NonNull TextView labelText, @NonNull TextView valueText,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull MaterialTextInputLayout inputLayout,
      @NonNull AsterEditText noteInput, @NonNull TextView hintText,
      @NonNull ImageButton actionButton, @NonNull LinearLayout sectionTwo,
      @NonNull TextView footerText, @NonNull LinearLayout sectionThree,
      @NonNull AppBarBinding2 footer) {
    this.rootView = rootView;
    this.header = header;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.sectionOne = sectionOne;
    this.titleText = titleText;
    this.toggle = toggle;
    this.labelText = labelText;
    this.valueText = valueText;
    this.loadingOverlay = loadingOverlay;
    this.inputLayout = inputLayout;
    this.noteInput = noteInput;
    this.hintText = hintText;
    this.actionButton = actionButton;
    this.sectionTwo = sectionTwo;
    this.footerText = footerText;
    this.sectionThree = sectionThree;
    this.footer = footer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. The caller then adds the root
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params. Attachment is deferred and done explicitly,
    // so bind always receives the unattached root.
    View root = inflater.inflate(ResourceIdsPrimary.coordinatorForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorFormBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported after the block.
    int id;
    // Each lookup first writes its ID into id, so after a break, id names exactly the child that
    // was not found.
    missingId: {
      id = ViewIds2.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is wrapped right after it is found, before the remaining children are checked.
      // If a later lookup fails, this nested binding is built and then dropped when the exception
      // is thrown.
      BarrierFormBinding binding_header = BarrierFormBinding.bind(header);

      id = ViewIds2.firstInput;
      AsterEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds2.secondInput;
      AsterEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds2.thirdInput;
      AsterEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
      if (thirdInput == null) {
        break missingId;
      }

      id = ViewIds2.sectionOne;
      LinearLayout sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }

      id = ViewIds2.formTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = ViewIds2.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds2.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds2.loadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.inputLayout;
      MaterialTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds2.formNoteInput;
      AsterEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = ViewIds2.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds2.actionButton;
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.sectionTwo;
      LinearLayout sectionTwo = ViewBindings.findChildViewById(rootView, id);
      if (sectionTwo == null) {
        break missingId;
      }

      id = ViewIds2.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds2.sectionThree;
      LinearLayout sectionThree = ViewBindings.findChildViewById(rootView, id);
      if (sectionThree == null) {
        break missingId;
      }

      id = ViewIds2.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer goes through the same two steps as the header: a plain View lookup, then
      // AppBarBinding2.bind to resolve its inner views.
      AppBarBinding2 binding_footer = AppBarBinding2.bind(footer);

      // Arguments must follow the constructor's parameter order. Several share a type (four
      // TextView, three LinearLayout, four AsterEditText), so a swap would compile yet wire the
      // wrong widget.
      return new CoordinatorFormBinding2((CoordinatorLayout) rootView, binding_header, firstInput,
          secondInput, thirdInput, sectionOne, titleText, toggle, labelText, valueText,
          loadingOverlay, inputLayout, noteInput, hintText, actionButton, sectionTwo, footerText,
          sectionThree, binding_footer);
    }
    // Example: if only toggle is missing, the lookups up to formTitleText pass and id is
    // ViewIds2.toggle, so the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
