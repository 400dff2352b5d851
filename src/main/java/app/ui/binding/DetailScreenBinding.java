/*
 * Binds the detail screen layout to typed fields so callers reach its labels, images, containers
 * and progress indicator directly. inflate builds the tree from ResourceIdsPrimary.detailScreen
 * and always routes through bind. bind looks up each required child in a fixed order, casts it and
 * aborts on the first missing one with a NullPointerException carrying that id's resource name.
 * The app bar is an included layout wrapped in its own AppBarBinding2, and getRoot returns the top
 * ConstraintLayout that the constructor stores.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.LabelTextView;

public final class DetailScreenBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LabelTextView labelOne;

  @NonNull
  public final LabelTextView labelThree;

  @NonNull
  public final LabelTextView labelTwo;

  /**
   * Nested binding for the included app bar, built from the view found under ViewIds2.appBar
   * rather than holding that view itself.
   */
  @NonNull
  public final AppBarBinding2 toolbar;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final LinearLayoutCompat formLayout;

  /**
   * Found under ViewIds2.loadingView; the cast in bind requires the view with that id in this
   * layout to be a ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout sectionLayout;

  @NonNull
  public final TextView valueText;

  private DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView footerText,
      @NonNull TextView headerText, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull LabelTextView labelOne, @NonNull LabelTextView labelThree,
      @NonNull LabelTextView labelTwo, @NonNull AppBarBinding2 toolbar,
      @NonNull LinearLayout detailsLayout, @NonNull LinearLayoutCompat formLayout,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrollView,
      @NonNull LinearLayout sectionLayout, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomLayout = bottomLayout;
    this.footerText = footerText;
    this.headerText = headerText;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.toolbar = toolbar;
    this.detailsLayout = detailsLayout;
    this.formLayout = formLayout;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.sectionLayout = sectionLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating with false, because inflating with true
    // would return the parent instead of the layout root that bind expects.
    View root = inflater.inflate(ResourceIdsPrimary.detailScreen, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor call and falls through to the error path,
    // where id still names the lookup that failed. For example, if labelOne and valueText are
    // found but actionButton is not, id equals ViewIds2.actionButton when the message is built.
    missingId: {
      id = ViewIds2.firstLabel;
      // findChildViewById searches below rootView, so none of these ids can match the root. Each
      // cast throws ClassCastException if the found view has a different type.
      LabelTextView labelOne = (LabelTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds2.valueText;
      TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds2.actionButton;
      Button actionButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.formLayout;
      LinearLayoutCompat formLayout = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = ViewIds2.secondLabel;
      LabelTextView labelTwo = (LabelTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds2.thirdLabel;
      LabelTextView labelThree = (LabelTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds2.detailsLayout;
      LinearLayout detailsLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds2.firstImage;
      ImageView imageOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds2.bottomContainer;
      ConstraintLayout bottomLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds2.loadingView;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds2.sectionLayout;
      LinearLayout sectionLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = ViewIds2.headerText;
      TextView headerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds2.footerText;
      TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds2.scrollView;
      ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      // Kept as a plain View because only AppBarBinding2.bind needs it; the toolbar field stores
      // the resulting binding.
      View toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      id = ViewIds2.secondImage;
      ImageView imageTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order above, so adding
      // a view means editing both lists.
      return new DetailScreenBinding((ConstraintLayout) rootView, actionButton, bottomLayout,
          footerText, headerText, imageOne, imageTwo, labelOne, labelThree, labelTwo,
          binding_toolbar, detailsLayout, formLayout, progressBar, scrollView, sectionLayout,
          valueText);
    }
    // Reached only through a break, so id is always the one assigned just before the failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
