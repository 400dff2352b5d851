/*
 * Binds the code_tabs layout, whose root is a LinearLayout, to typed fields for its child views
 * and a nested AppBarBinding2 for the header. inflate inflates the layout without attaching it,
 * adds it to the parent when asked, then calls bind. bind checks twelve child IDs in a fixed order
 * and either builds the binding through the private constructor or throws a NullPointerException
 * naming the first missing ID. The root object is exposed both through getRoot() and through the
 * bodyLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import resources.Layouts;
import resources.ViewIds;

import com.valnonix.mobilebankingkit.ui.customview.CodeView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the {@code code_tabs} layout.
 * Inflate with {@link #inflate(LayoutInflater)}.
 */
public final class CodeTabsBinding implements ViewBinding {

  /**
   * id is reassigned before every lookup and read only after a break, so the thrown message names
   * the first ID in this order that is absent. The labeled block gives all twelve checks a single
   * shared failure exit instead of one throw per view.
   */
  @NonNull
  public static CodeTabsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.code_view;
      CodeView codeView = ViewBindings.findChildViewById(view, id);
      if (codeView == null) {
        break missingId;
      }
      id = ViewIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(view, id);
      if (actionButton == null) {
        break missingId;
      }
      id = ViewIds.title;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
      if (progressBar == null) {
        break missingId;
      }
      id = ViewIds.ll_footer;
      LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = ViewIds.tv_footer;
      TextView footerText = ViewBindings.findChildViewById(view, id);
      if (footerText == null) {
        break missingId;
      }
      // The body layout is the root view itself
      LinearLayout bodyLayout = (LinearLayout) view;
      // The root cast just above runs only after six lookups have succeeded. A root that is not a
      // LinearLayout therefore fails with ClassCastException at that point, and only if code_view
      // through tv_footer are all present.
      id = ViewIds.tv_body;
      TextView bodyText = ViewBindings.findChildViewById(view, id);
      if (bodyText == null) {
        break missingId;
      }
      id = ViewIds.tv_caption;
      TextView captionText = ViewBindings.findChildViewById(view, id);
      if (captionText == null) {
        break missingId;
      }
      id = ViewIds.header_panel;
      View headerPanel = ViewBindings.findChildViewById(view, id);
      if (headerPanel == null) {
        break missingId;
      }
      // The header binding is built before content_layout, tabLayout and pager are checked. When
      // one of those later lookups fails, AppBarBinding2.bind has already run before bind throws.
      AppBarBinding2 binding = AppBarBinding2.bind(headerPanel);
      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(view, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = ViewIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(view, id);
      if (pager == null) {
        break missingId;
      }
      // Arguments follow the constructor's parameter order exactly, and root and bodyLayout
      // receive the same view instance.
      return new CodeTabsBinding((LinearLayout) view, codeView, actionButton, titleText, progressBar,
          footerLayout, footerText, bodyLayout, bodyText, captionText, binding, contentLayout,
          tabLayout, pager);
    }
    // getResourceName resolves the failing ID to its full resource name for the message; it throws
    // Resources.NotFoundException if the ID has no resource entry.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  private final LinearLayout root;

  public final CodeView codeView;

  public final Button actionButton;

  public final TextView titleText;

  public final ProgressBar progressBar;

  public final LinearLayout footerLayout;

  public final TextView footerText;

  /**
   * Holds the same LinearLayout instance as root, so changes made through either field affect one
   * view.
   */
  public final LinearLayout bodyLayout;

  public final TextView bodyText;

  public final TextView captionText;

  /**
   * Holds the result of AppBarBinding2.bind on the header_panel child, not the header view itself.
   */
  public final AppBarBinding2 headerPanel;

  public final ConstraintLayout contentLayout;

  public final TabLayout tabLayout;

  public final ViewPager2 pager;

  private CodeTabsBinding(@NonNull LinearLayout root, @NonNull CodeView codeView,
      @NonNull Button actionButton, @NonNull TextView titleText, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText,
      @NonNull LinearLayout bodyLayout, @NonNull TextView bodyText, @NonNull TextView captionText,
      @NonNull AppBarBinding2 headerPanel, @NonNull ConstraintLayout contentLayout,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.root = root;
    this.codeView = codeView;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.bodyLayout = bodyLayout;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.headerPanel = headerPanel;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CodeTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no LayoutParams for the root until a container
    // assigns them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CodeTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false applies the parent's LayoutParams without
    // adding the view, so the addView below attaches it exactly once.
    View root = inflater.inflate(Layouts.code_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
