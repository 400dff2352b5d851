/*
 * Binds the payment account list layout, which holds a title, an icon, a guideline and two
 * PaymentAccountListView instances, to typed fields. inflate builds it from
 * LayoutIds.payment_account_list and hands the layout root to bind. bind fetches the five children
 * in order, reuses the root as container, and throws a NullPointerException naming the first id
 * that no child carries.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valnonix.mobilebankingkit.ui.payment.create.account.PaymentAccountListView;

import resources.LayoutIds;
import resources.ViewIds;

public final class PaymentAccountListBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView titleText;

  public final ImageView iconImage;

  public final Guideline guideline;

  /**
   * The same view as root, taken from rootView by a cast rather than a lookup.
   */
  public final ConstraintLayout container;

  /**
   * primaryAccountList and secondaryAccountList share a type and differ only by id, so swapping
   * their ids in bind would swap which list callers fill.
   */
  public final PaymentAccountListView primaryAccountList;

  public final PaymentAccountListView secondaryAccountList;

  private PaymentAccountListBinding(ConstraintLayout root, TextView titleText, ImageView iconImage,
      Guideline guideline, ConstraintLayout container, PaymentAccountListView primaryAccountList,
      PaymentAccountListView secondaryAccountList) {
    this.root = root;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.guideline = guideline;
    this.container = container;
    this.primaryAccountList = primaryAccountList;
    this.secondaryAccountList = secondaryAccountList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * parent gives layout params and must be non-null when attachToParent is true, because the root
   * is then added to it.
   */
  public static PaymentAccountListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(LayoutIds.payment_account_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentAccountListBinding bind(View rootView) {
    int id;
    // Leaving this block means the view with the current id is missing.
    missingId: {
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // No lookup here, because findChildViewById only searches children; the cast throws
      // ClassCastException before either list is checked if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.primaryAccountList;
      PaymentAccountListView primaryAccountList = ViewBindings.findChildViewById(rootView, id);
      if (primaryAccountList == null) {
        break missingId;
      }

      id = ViewIds.secondaryAccountList;
      PaymentAccountListView secondaryAccountList = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAccountList == null) {
        break missingId;
      }

      return new PaymentAccountListBinding((ConstraintLayout) rootView, titleText, iconImage,
          guideline, container, primaryAccountList, secondaryAccountList);
    }
    // Reached only through a break, so id is the one whose lookup returned null, for example
    // ViewIds.secondaryAccountList when only that list is absent.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
