/*
 * Binds a layout whose root view is itself a CreditCardView, so no child lookup is needed: bind
 * only checks for null and casts the inflated root. inflate uses ResourceIdsPrimary.y3 and follows
 * the same inflate, attach, then bind flow as the other bindings here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ResourceIdsPrimary;

import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;

import androidx.viewbinding.ViewBinding;

public final class CreditCardItemBinding implements ViewBinding {
  @NonNull
  private final CreditCardView root;

  /**
   * The same object as root; both fields refer to the one view.
   */
  @NonNull
  public final CreditCardView creditCardView;

  private CreditCardItemBinding(@NonNull CreditCardView rootView,
      @NonNull CreditCardView creditCardView) {
    this.root = rootView;
    this.creditCardView = creditCardView;
  }

  @Override
  @NonNull
  public CreditCardView getRoot() {
    return root;
  }

  @NonNull
  public static CreditCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.y3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditCardItemBinding bind(@NonNull View rootView) {
    // An explicit runtime check, since the @NonNull annotation is not enforced at runtime; a null
    // root fails here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a CreditCardView.
    CreditCardView creditCardView = (CreditCardView) rootView;

    return new CreditCardItemBinding((CreditCardView) rootView, creditCardView);
  }
}
