/*
 * Holds typed references to the views of one inflated row layout: a LinearLayout root with an
 * ImageView, a TextView, a Button, a LinearLayoutCompat and an included layout wrapped in
 * AppBarBinding2. Callers either inflate the layout, which then calls bind, or call bind on a view
 * they already have. bind looks each child up by id and builds the object only when every one is
 * found, so each public field is set once and is non-null afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.resources.ViewIds2;

public final class ButtonRowBinding2 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayoutCompat buttonContainer;

  /**
   * Comes from AppBarBinding2.bind on the view found under ViewIds2.appBar, not from a direct
   * lookup.
   */
  @NonNull
  public final AppBarBinding2 footerBinding;

  private ButtonRowBinding2(@NonNull LinearLayout root, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull Button actionButton,
      @NonNull LinearLayoutCompat buttonContainer, @NonNull AppBarBinding2 footerBinding) {
    this.root = root;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.buttonContainer = buttonContainer;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonRowBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the inflated root gets no layout parameters from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when a parent is given. The parent then only
    // supplies layout parameters, and the inflater returns this layout's own root rather than the
    // parent, which bind needs.
    View root = inflater.inflate(app.resources.R.layout.button_row_binding2, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it with no
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // id always holds the last id tried, so a break leaves it naming the missing view. Example: if
    // the icon and title are found but the button is not, the exception names
    // ViewIds2.buttonRowAction.
    missingId: {
      id = ViewIds2.buttonRowIcon;
      ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds2.buttonRowTitle;
      TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.buttonRowAction;
      Button actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.buttonRowContainer;
      LinearLayoutCompat buttonContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      View footerBinding = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind is not caught here and passes to the caller.
      AppBarBinding2 binding_footerBinding = AppBarBinding2.bind(footerBinding);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ButtonRowBinding2((LinearLayout) rootView, iconImage, titleText, actionButton,
          buttonContainer, binding_footerBinding);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
