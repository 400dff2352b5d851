/*
 * Inflates or binds a screen on a ConstraintLayout root. It exposes amount and fee rows, an
 * AppCompatEditText, a horizontal scroll, a KeyboardView, a loading overlay, a confirm button and
 * an included header bound through AppBarBinding2. Both inflate overloads hand the new root to
 * bind, which checks 21 required ids in a fixed order and aborts at the first absent one with a
 * NullPointerException naming it. All references are final and set once, so the object keeps
 * pointing at the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.keyboard.KeyboardView;

public final class KeypadScreenBinding implements ViewBinding {
   /**
    * Parameter order must match the call in bind. Many neighbours are TextViews or plain Views, so
    * a swap compiles and binds the wrong widget.
    */
   private KeypadScreenBinding(ConstraintLayout root, TextView title,
       TextView subtitle, View divider, TextView amountLabel,
       TextView amountValue, ConstraintLayout detailsLayout,
       TextView feeLabel, View feeDivider, TextView feeValue,
       Guideline guideline, HorizontalScrollView horizontalScroll,
       AppCompatEditText inputField, ConstraintLayout inputLayout,
       LoadingOverlayView loadingOverlay, TextView noteLabel,
       TextView noteValue, KeyboardView keyboard, Button confirmButton,
       NestedScrollView contentScroll, TextView footer,
       AppBarBinding2 includedBinding) {
     this.root = root;
     this.title = title;
     this.subtitle = subtitle;
     this.divider = divider;
     this.amountLabel = amountLabel;
     this.amountValue = amountValue;
     this.detailsLayout = detailsLayout;
     this.feeLabel = feeLabel;
     this.feeDivider = feeDivider;
     this.feeValue = feeValue;
     this.guideline = guideline;
     this.horizontalScroll = horizontalScroll;
     this.inputField = inputField;
     this.inputLayout = inputLayout;
     this.loadingOverlay = loadingOverlay;
     this.noteLabel = noteLabel;
     this.noteValue = noteValue;
     this.keyboard = keyboard;
     this.confirmButton = confirmButton;
     this.contentScroll = contentScroll;
     this.footer = footer;
     this.includedBinding = includedBinding;
   }

   @Override
   public ConstraintLayout getRoot() {
     return root;
   }

   private final ConstraintLayout root;

  public final TextView title;

  public final TextView subtitle;

  public final View divider;

  public final TextView amountLabel;

  public final TextView amountValue;

  public final ConstraintLayout detailsLayout;

  public final TextView feeLabel;

  public final View feeDivider;

  public final TextView feeValue;

  /**
   * Filled from ViewIds2.keypad_guideline, not ViewIds2.guideline, so the field name and the id it
   * reads differ.
   */
  public final Guideline guideline;

  public final HorizontalScrollView horizontalScroll;

  public final AppCompatEditText inputField;

  public final ConstraintLayout inputLayout;

  public final LoadingOverlayView loadingOverlay;

  public final TextView noteLabel;

  public final TextView noteValue;

  public final KeyboardView keyboard;

  public final Button confirmButton;

  public final NestedScrollView contentScroll;

  public final TextView footer;

  /**
   * The header's binding object rather than its view; its contents come from AppBarBinding2.bind.
   */
  public final AppBarBinding2 includedBinding;

  /**
   * Each lookup assigns its result to a typed local, so a view of the wrong class under a listed
   * id throws ClassCastException instead of being reported as missing. Only the first absent id is
   * reported, and later ones are never checked.
   */
  public static KeypadScreenBinding bind(View rootView) {
     int id;
     // Leaving this block by break skips the constructor call and falls through to the throw
     // below, with id still set to the lookup that failed.
     missingId: {
     id = ViewIds2.title;
     TextView title = ViewBindings.findChildViewById(rootView, id);
     if (title == null) {
       break missingId;
     }

     id = ViewIds2.subtitle;
     TextView subtitle = ViewBindings.findChildViewById(rootView, id);
     if (subtitle == null) {
       break missingId;
     }

     id = ViewIds2.divider;
     View divider = ViewBindings.findChildViewById(rootView, id);
     if (divider == null) {
       break missingId;
     }

     id = ViewIds2.amount_label;
     TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
     if (amountLabel == null) {
       break missingId;
     }

     id = ViewIds2.amount_value;
     TextView amountValue = ViewBindings.findChildViewById(rootView, id);
     if (amountValue == null) {
       break missingId;
     }

     id = ViewIds2.details_layout;
     ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
     if (detailsLayout == null) {
       break missingId;
     }

     id = ViewIds2.fee_label;
     TextView feeLabel = ViewBindings.findChildViewById(rootView, id);
     if (feeLabel == null) {
       break missingId;
     }

     id = ViewIds2.fee_divider;
     View feeDivider = ViewBindings.findChildViewById(rootView, id);
     if (feeDivider == null) {
       break missingId;
     }

     id = ViewIds2.fee_value;
     TextView feeValue = ViewBindings.findChildViewById(rootView, id);
     if (feeValue == null) {
       break missingId;
     }

     // An error for this lookup shows the keypad_guideline resource name, not guideline.
     id = ViewIds2.keypad_guideline;
     Guideline guideline = ViewBindings.findChildViewById(rootView, id);
     if (guideline == null) {
       break missingId;
     }

     id = ViewIds2.horizontal_scroll;
     HorizontalScrollView horizontalScroll = ViewBindings.findChildViewById(rootView, id);
     if (horizontalScroll == null) {
       break missingId;
     }

     id = ViewIds2.input_field;
     AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
     if (inputField == null) {
       break missingId;
     }

     id = ViewIds2.input_layout;
     ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
     if (inputLayout == null) {
       break missingId;
     }

     id = ViewIds2.loading_overlay;
     LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
     if (loadingOverlay == null) {
       break missingId;
     }

     id = ViewIds2.note_label;
     TextView noteLabel = ViewBindings.findChildViewById(rootView, id);
     if (noteLabel == null) {
       break missingId;
     }

     id = ViewIds2.note_value;
     TextView noteValue = ViewBindings.findChildViewById(rootView, id);
     if (noteValue == null) {
       break missingId;
     }

     id = ViewIds2.keyboard;
     KeyboardView keyboard = ViewBindings.findChildViewById(rootView, id);
     if (keyboard == null) {
       break missingId;
     }

     id = ViewIds2.confirm_button;
     Button confirmButton = ViewBindings.findChildViewById(rootView, id);
     if (confirmButton == null) {
       break missingId;
     }

     id = ViewIds2.content_scroll;
     NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
     if (contentScroll == null) {
       break missingId;
     }

     id = ViewIds2.footer;
     TextView footer = ViewBindings.findChildViewById(rootView, id);
     if (footer == null) {
       break missingId;
     }

     // The header is the last lookup, so any missing view above is reported first. Its own views
     // are resolved by AppBarBinding2 once the header container is found.
     id = ViewIds2.header;
     View includedBinding = ViewBindings.findChildViewById(rootView, id);
     if (includedBinding == null) {
       break missingId;
     }
     AppBarBinding2 binding_includedBinding = AppBarBinding2.bind(includedBinding);

     // rootView is cast to ConstraintLayout only here, after all lookups. A root of another type
     // therefore throws ClassCastException rather than the missing-view error.
     return new KeypadScreenBinding((ConstraintLayout) rootView, title, subtitle, divider, amountLabel, amountValue, detailsLayout, feeLabel, feeDivider, feeValue, guideline, horizontalScroll, inputField, inputLayout, loadingOverlay, noteLabel, noteValue, keyboard, confirmButton, contentScroll, footer, binding_includedBinding);
     }
     // Example: with title and subtitle present but divider absent, the break leaves id at
     // ViewIds2.divider, and the message ends with that resource's package:type/entry name.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

  /**
   * Inflates without a parent, so the root receives no layout params from a container and stays
   * detached.
   */
  public static KeypadScreenBinding inflate(LayoutInflater inflater) {
     return inflate(inflater, null, false);
   }

  /**
   * Inflation never attaches the view directly. It is added to parent afterwards only when
   * attachToParent is true, which then requires a non-null parent.
   */
  public static KeypadScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
     View root = inflater.inflate(ResourceIdsPrimary.keypad_screen, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any addView, so a missing view throws while the root is already attached to
     // parent.
     return bind(root);
   }
}
