/*
 * Binds a LinearLayoutCompat row made of a title text and a divider view. inflate creates the view
 * and passes it to bind, which finds both children by id, title first, and throws naming the first
 * one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

public final class TitleDividerBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  private TitleDividerBinding(@NonNull LinearLayoutCompat rootView, @NonNull View dividerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true; a null parent then
    // fails with NullPointerException at addView.
    View root = inflater.inflate(ResourceIdsPrimary.titleDivider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleDividerBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its id.
    int id;
    missingId: {
      // The title comes from the dividerTitleText id, not a titleText id, so the field name and
      // the layout id differ.
      id = ViewIds2.dividerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds2.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root cast is unchecked; a root that is not a LinearLayoutCompat throws
      // ClassCastException after both children were found.
      return new TitleDividerBinding((LinearLayoutCompat) rootView, dividerView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
