/*
 * Binds a panel with a ConstraintLayout root to five labels, a title, three icons and three plain
 * View dividers. inflate builds the tree from the layout resource, attaches it to the parent only
 * on request, and passes the root to bind. bind looks up the twelve children in a fixed order and
 * hands them to the private constructor. If a child is missing, it throws a NullPointerException
 * naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ViewIds2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding2 implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * Dividers are typed as plain View, so any widget carrying these IDs satisfies the lookup.
   */
  public final View divider1;

  public final View divider2;

  public final View divider3;

  /**
   * Filled from ViewIds2.detailIcon, while icon2 and icon3 use IDs that match their field names.
   */
  public final ImageView icon;

  public final ImageView icon2;

  public final ImageView icon3;

  public final TextView label1;

  public final TextView label2;

  public final TextView label3;

  public final TextView label4;

  public final TextView label5;

  public final TextView titleText;

  /**
   * Parameters arrive in lookup order, which mixes TextView, ImageView and View. Several arguments
   * share a type, so a swap between them compiles silently.
   */
  private DetailPanelBinding2(@NonNull ConstraintLayout root, @NonNull TextView label1,
      @NonNull ImageView icon, @NonNull View divider1, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull ImageView icon2, @NonNull View divider2,
      @NonNull ImageView icon3, @NonNull TextView label4, @NonNull TextView label5,
      @NonNull TextView titleText, @NonNull View divider3) {
    this.root = root;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.icon = icon;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.label5 = label5;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflation never attaches directly. The root is added to parent afterwards only when
   * attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static DetailPanelBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(app.resources.R.layout.detail_panel_binding2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below and stop at the first null, so the exception names only the
   * earliest missing child in that order.
   */
  @NonNull
  public static DetailPanelBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds2.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = ViewIds2.detailIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds2.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds2.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = ViewIds2.label3;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = ViewIds2.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = ViewIds2.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds2.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = ViewIds2.label4;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = ViewIds2.label5;
      TextView label5 = ViewBindings.findChildViewById(rootView, id);
      if (label5 == null) {
        break missingId;
      }

      // titleText is read from ViewIds2.detailTitleText, not from an ID named after the field.
      id = ViewIds2.detailTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // Only reached once all twelve lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new DetailPanelBinding2((ConstraintLayout) rootView, label1, icon, divider1, label2,
          label3, icon2, divider2, icon3, label4, label5, titleText, divider3);
    }
    // For example, if everything up to label3 exists but icon2 is missing, id holds ViewIds2.icon2
    // at the break, and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
