/*
 * Inflates or wraps the activity_profile layout and exposes its rows, labels, buttons, dividers,
 * loading overlay and summary section as final fields. Every path ends in bind. bind resolves each
 * id beneath the root in the order written and throws a NullPointerException naming the first one
 * absent. When all are present, the results go to the private constructor in a parameter order
 * unrelated to the lookup order, so every field of a returned binding is non-null. The root is
 * cast to ConstraintLayout only at construction, after all lookups and the nested summary binding
 * have succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.R;

import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

/**
 * Instances exist only through bind, because the constructor is private. Each instance is tied to
 * the single view tree it was bound to, and holds references without copying or updating view
 * state.
 */
public final class ConstraintLayoutBinding implements ViewBinding {
  /**
   * Exposed through getRoot already typed as ConstraintLayout, so callers need no cast to use
   * constraint-specific APIs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomRow;

  /**
   * The three footer labels are separate from labelOne through labelEight. Near the end of bind
   * they resolve from their own profile_footer_label_* ids.
   */
  @NonNull
  public final TextView footerLabelOne;

  @NonNull
  public final TextView footerLabelThree;

  @NonNull
  public final TextView footerLabelTwo;

  @NonNull
  public final LinearLayout firstRow;

  /**
   * labelOne through labelEight map onto profile_label_one through profile_label_eight. The fields
   * are declared in alphabetical order of their names, not numeric order, so look them up by name.
   */
  @NonNull
  public final TextView labelEight;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  /**
   * Resolved from loading_overlay, the same id the account details binding uses, rather than from
   * a profile_ prefixed id.
   */
  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  /**
   * A nested binding over summary_section. Its inner views are reached through it, not through
   * fields of this class.
   */
  @NonNull
  public final AppBarBinding2 summarySection;

  /**
   * The dividers are typed as plain View, so only View methods such as visibility or background
   * are available without a cast.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * Arguments arrive in a different order from the lookups in bind. When adding a view, update the
   * field, this parameter list and the constructor call at the end of bind together, matching by
   * name.
   */
  private ConstraintLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomRow, @NonNull TextView footerLabelOne,
      @NonNull TextView footerLabelThree, @NonNull TextView footerLabelTwo,
      @NonNull LinearLayout firstRow, @NonNull TextView labelEight, @NonNull TextView labelFive,
      @NonNull TextView labelFour, @NonNull TextView labelOne, @NonNull TextView labelSeven,
      @NonNull TextView labelSix, @NonNull TextView labelThree, @NonNull TextView labelTwo,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull Button primaryButton,
      @NonNull Button secondaryButton, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull AppBarBinding2 summarySection,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.bottomRow = bottomRow;
    this.footerLabelOne = footerLabelOne;
    this.footerLabelThree = footerLabelThree;
    this.footerLabelTwo = footerLabelTwo;
    this.firstRow = firstRow;
    this.labelEight = labelEight;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSeven = labelSeven;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.loadingOverlay = loadingOverlay;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.summarySection = summarySection;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params derived from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only so the inflater can build matching layout params. Attachment is decided
    // below, not by the inflater.
    View root = inflater.inflate(app.resources.R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent. A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Any null lookup breaks out to the error path with id still set to the failing resource.
    // Falling through to the return means all twenty views were found.
    missingId: {
      id = R.id.profile_primary_button;
      // Each step assigns id before searching, so if this returns null the thrown message names
      // profile_primary_button. A view of the wrong type under the id fails here with
      // ClassCastException.
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.profile_first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.profile_first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.profile_second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.profile_third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.profile_second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.profile_label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.profile_label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.profile_label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.profile_label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.profile_label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.profile_label_six;
      TextView labelSix = ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.profile_label_seven;
      TextView labelSeven = ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.profile_label_eight;
      TextView labelEight = ViewBindings.findChildViewById(rootView, id);
      if (labelEight == null) {
        break missingId;
      }

      id = R.id.profile_bottom_row;
      LinearLayout bottomRow = ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.loading_overlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = R.id.profile_footer_label_one;
      TextView footerLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (footerLabelOne == null) {
        break missingId;
      }

      id = R.id.profile_footer_label_two;
      TextView footerLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (footerLabelTwo == null) {
        break missingId;
      }

      id = R.id.profile_footer_label_three;
      TextView footerLabelThree = ViewBindings.findChildViewById(rootView, id);
      if (footerLabelThree == null) {
        break missingId;
      }

      id = R.id.profile_secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Checked last, so AppBarBinding2.bind runs only after every profile view has been found. A
      // missing profile view therefore throws before the nested binding is created.
      id = R.id.summary_section;
      View summarySection = ViewBindings.findChildViewById(rootView, id);
      if (summarySection == null) {
        break missingId;
      }
      AppBarBinding2 binding_summarySection = AppBarBinding2.bind(summarySection);

      // The root cast happens here. If the layout root is not a ConstraintLayout, this throws
      // ClassCastException even though every child lookup succeeded.
      return new ConstraintLayoutBinding((ConstraintLayout) rootView, bottomRow, footerLabelOne,
          footerLabelThree, footerLabelTwo, firstRow, labelEight, labelFive, labelFour, labelOne,
          labelSeven, labelSix, labelThree, labelTwo, loadingOverlay, primaryButton, secondaryButton,
          secondRow, thirdRow, binding_summarySection, firstDivider, secondDivider);
    }
    // Converts the failing int id into its package:type/name string, so the message names the
    // resource instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
