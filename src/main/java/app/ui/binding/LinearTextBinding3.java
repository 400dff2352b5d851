package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * View binding for {@code ResourceIdsPrimary.linear_text}. A LinearLayout that holds:
 *   1) {@link TextView} -   {@code ViewIds2.tv_first}
 *   2) {@link TextView} -   {@code ViewIds2.tv_second}
 */
public final class LinearTextBinding3 implements ViewBinding {

  /** Top-level root LinearLayout */
  @NonNull
  private final LinearLayout root;

  /** First text view */
  @NonNull
  public final TextView tvFirst;

  /** Second text view */
  @NonNull
  public final TextView tvSecond;

  /**
   * Private constructor called only by the {@link #bind(android.view.View)} factory
   *
   * @param root      layout root container
   * @param tvFirst   bound instance of the first text view
   * @param tvSecond  bound instance of the second text view
   */
  private LinearTextBinding3(@NonNull LinearLayout root,
            @NonNull TextView tvFirst, @NonNull TextView tvSecond) {

    this.root = root;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;

  }

  /**
   * Returns the root LinearLayout
   *
   * @return the root LinearLayout
   */
  @Override
  @NonNull
  public LinearLayout getRoot() { return this.root; }

  /**
   * Standard VB factory - inflates {@code ResourceIdsPrimary.linear_text} and populates views
   *
   * @param layoutInflater       system inflater
   * @param parentRootContainer  parent used for the layout params; required when attaching
   * @param attachToParent       whether the new tree should be instantly added
   * @return a non-null binding instance that points to the inflated hierarchy
   */
  @NonNull
  public static LinearTextBinding3 inflate( @NonNull LayoutInflater layoutInflater,
                        @Nullable ViewGroup parentRootContainer,
                        boolean attachToParent ) {

    // Inflates with attachToRoot false, so the parent only supplies layout params and the call
    // returns the layout root rather than the parent. Attaching is done separately below.
    View itemRootView =
        layoutInflater.inflate(
              ResourceIdsPrimary.linear_text,
              parentRootContainer,
              false);

    // If attachToParent is set while parentRootContainer is null, addView throws a
    // NullPointerException here.
    if (attachToParent)
      parentRootContainer.addView(itemRootView);

    return bind(itemRootView);

  }

  /**
   * Binds an already inflated hierarchy into a fresh VB instance
   *
   * @param rootView  top-most view previously inflated by application code
   * @throws NullPointerException if any required View is missing
   * @return          the binding
   */
  @NonNull
  public static LinearTextBinding3 bind( @NonNull View rootView ) {

    TextView tvFirst, tvSecond;

    int missingId;
    // missingId is set before each lookup, and || stops at the first null, so the exception names
    // the first missing view in this order. When the whole test is false, both views have been
    // assigned, which is what allows the constructor call below to compile.
    if ( (tvFirst = ViewBindings.findChildViewById(rootView, (missingId = ViewIds2.tv_first))) == null ||
         (tvSecond = ViewBindings.findChildViewById(rootView, (missingId = ViewIds2.tv_second))) == null ) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    // The cast runs only after both children are found. A root that is not a LinearLayout
    // therefore fails with ClassCastException, not with the missing-view message.
    return new LinearTextBinding3((LinearLayout) rootView, tvFirst, tvSecond);
  }

}
