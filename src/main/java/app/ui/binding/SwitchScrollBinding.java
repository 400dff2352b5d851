/*
 * Binds a layout with a switch, title and subtitle texts, a scroll view, an options layout, footer
 * text, a constraint Barrier and a nested toolbar binding. inflate builds the tree and calls bind.
 * bind looks up each required view in order, stops at the first absent one, and throws with its id
 * name. The LinearLayout root is private and returned by getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

public final class SwitchScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout helper that bind requires to be present like any visible view.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * A nested binding made from the toolbar subtree; its inner views are reached through it.
   */
  @NonNull
  public final AppBarBinding2 toolbar;

  @NonNull
  public final LinearLayoutCompat optionsLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SwitchCompat switchToggle;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Arguments are positional and ordered unlike the fields. titleText, subtitleText and footerText
   * are all TextViews, so swapping any two compiles and silently mislabels them.
   */
  private SwitchScrollBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier,
      @NonNull SwitchCompat switchToggle, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ScrollView scrollView,
      @NonNull AppBarBinding2 toolbar, @NonNull LinearLayoutCompat optionsLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.toolbar = toolbar;
    this.optionsLayout = optionsLayout;
    this.scrollView = scrollView;
    this.switchToggle = switchToggle;
    this.footerText = footerText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so the parent still supplies layout params, then adds the root
    // by hand. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.switch_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchScrollBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it names the view that came back null.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.scrollSwitchToggle;
      SwitchCompat switchToggle = ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = R.id.scrollTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.scrollSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built in the middle of the sequence, before optionsLayout and the footer are checked, so
      // it is created even when one of them then turns out missing.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      id = R.id.optionsLayout;
      LinearLayoutCompat optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.scrollFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast runs last. It throws ClassCastException if the layout's root is not a
      // LinearLayout.
      return new SwitchScrollBinding((LinearLayout) rootView, barrier, switchToggle, titleText, subtitleText, scrollView, binding_toolbar, optionsLayout, footerText);
    }
    // For example, when only the footer is absent, the message ends in id/scrollFooterText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
