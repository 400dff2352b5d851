/*
 * Gives typed access to the views of the payment form layout, whose root is a LinearLayout:
 * inflate builds the tree from the layout resource, bind looks up forty-nine required children by
 * ID and then the included app bar, and the private constructor keeps what bind found. Both
 * inflate methods finish in bind, so a freshly inflated tree and an existing one pass the same
 * checks. Binding stops at the first missing ID and throws a NullPointerException naming it, so a
 * holder never covers only part of the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.customview.DebounceSwitch;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;

/**
 * Instances are created only by bind through the private constructor, so every public field holds
 * a view that was present when binding ran.
 */
public final class PaymentFormBinding2 implements ViewBinding {
  /**
   * Top view of the tree, returned by getRoot; bind fills it by casting the root it received to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * LinearLayoutCompat does not extend LinearLayout, so the view under this ID must be that compat
   * class; a plain LinearLayout there fails the typed lookup with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat compatContainer;

  @NonNull
  public final DebounceSwitch fifthSwitch;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView fourteenthLabel;

  @NonNull
  public final LinearLayout fourteenthContainer;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final LoadingOverlayView loadingOverlay;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final DebounceSwitch secondSwitch;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final LinearLayout thirteenthContainer;

  @NonNull
  public final LinearLayout tenthContainer;

  @NonNull
  public final TextView thirteenthLabel;

  @NonNull
  public final TextView ninthLabel;

  /**
   * Child binding for the included app bar, made by AppBarBinding2.bind from the view with ID
   * appBar rather than holding that view directly.
   */
  @NonNull
  public final AppBarBinding2 includedBinding;

  /**
   * Two ListView fields share a type, so bind only guarantees that each ID points at some
   * ListView; swapped IDs in the layout would still bind.
   */
  @NonNull
  public final ListView secondaryListView;

  @NonNull
  public final TextView sixteenthLabel;

  @NonNull
  public final TextView sixthLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView twelfthLabel;

  @NonNull
  public final ListView primaryListView;

  @NonNull
  public final LinearLayout seventhContainer;

  @NonNull
  public final LinearLayout sixthContainer;

  @NonNull
  public final TextView seventeenthLabel;

  @NonNull
  public final TextView eighteenthLabel;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayout twelfthContainer;

  @NonNull
  public final DebounceSwitch fourthSwitch;

  /**
   * Declared as plain View, so whatever view class carries this ID satisfies bind.
   */
  @NonNull
  public final View dividerView;

  /**
   * ComposeView is looked up like any other child; bind checks only that it exists and does not
   * set its content.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final TextView eleventhLabel;

  @NonNull
  public final TextView fifteenthLabel;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final LinearLayout eleventhContainer;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final LinearLayout fifthContainer;

  @NonNull
  public final TextView nineteenthLabel;

  @NonNull
  public final LinearLayout eighthContainer;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final DebounceSwitch sixthSwitch;

  @NonNull
  public final DebounceSwitch firstSwitch;

  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final TextView twentiethLabel;

  /**
   * A platform ScrollView, so the view under formScroll must be one or a subclass of it.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout fourthContainer;

  @NonNull
  public final LinearLayout ninthContainer;

  @NonNull
  public final DebounceSwitch thirdSwitch;

  /**
   * Stores each argument in the field of the same name. With twenty TextView, fourteen
   * LinearLayout, six DebounceSwitch and two ListView parameters, bind must pass them in exactly
   * this order, because a swapped pair of the same type compiles and binds the wrong view.
   */
  private PaymentFormBinding2(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayoutCompat compatContainer, @NonNull DebounceSwitch fifthSwitch,
      @NonNull TextView firstLabel, @NonNull TextView fourteenthLabel,
      @NonNull LinearLayout fourteenthContainer, @NonNull TextView fourthLabel,
      @NonNull TextView fifthLabel, @NonNull LoadingOverlayView loadingOverlay,
      @NonNull LinearLayout firstContainer, @NonNull DebounceSwitch secondSwitch,
      @NonNull LinearLayout secondContainer, @NonNull LinearLayout thirteenthContainer,
      @NonNull LinearLayout tenthContainer, @NonNull TextView thirteenthLabel,
      @NonNull TextView ninthLabel, @NonNull AppBarBinding2 includedBinding,
      @NonNull ListView secondaryListView, @NonNull TextView sixteenthLabel,
      @NonNull TextView sixthLabel, @NonNull TextView thirdLabel, @NonNull TextView twelfthLabel,
      @NonNull ListView primaryListView, @NonNull LinearLayout seventhContainer,
      @NonNull LinearLayout sixthContainer, @NonNull TextView seventeenthLabel,
      @NonNull TextView eighteenthLabel, @NonNull FrameLayout frameContainer,
      @NonNull LinearLayout twelfthContainer, @NonNull DebounceSwitch fourthSwitch,
      @NonNull View dividerView, @NonNull ComposeView composeView,
      @NonNull LinearLayout thirdContainer, @NonNull TextView eleventhLabel,
      @NonNull TextView fifteenthLabel, @NonNull TextView eighthLabel,
      @NonNull LinearLayout eleventhContainer, @NonNull TextView secondLabel,
      @NonNull LinearLayout fifthContainer, @NonNull TextView nineteenthLabel,
      @NonNull LinearLayout eighthContainer, @NonNull TextView seventhLabel,
      @NonNull DebounceSwitch sixthSwitch,
      @NonNull DebounceSwitch firstSwitch, @NonNull TextView tenthLabel,
      @NonNull TextView twentiethLabel, @NonNull ScrollView scrollView,
      @NonNull LinearLayout fourthContainer, @NonNull LinearLayout ninthContainer,
      @NonNull DebounceSwitch thirdSwitch) {
    // Only references are stored; the constructor makes no checks and relies on bind to pass views
    // it has already found.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.compatContainer = compatContainer;
    this.fifthSwitch = fifthSwitch;
    this.firstLabel = firstLabel;
    this.fourteenthLabel = fourteenthLabel;
    this.fourteenthContainer = fourteenthContainer;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.loadingOverlay = loadingOverlay;
    this.firstContainer = firstContainer;
    this.secondSwitch = secondSwitch;
    this.secondContainer = secondContainer;
    this.thirteenthContainer = thirteenthContainer;
    this.tenthContainer = tenthContainer;
    this.thirteenthLabel = thirteenthLabel;
    this.ninthLabel = ninthLabel;
    this.includedBinding = includedBinding;
    this.secondaryListView = secondaryListView;
    this.sixteenthLabel = sixteenthLabel;
    this.sixthLabel = sixthLabel;
    this.thirdLabel = thirdLabel;
    this.twelfthLabel = twelfthLabel;
    this.primaryListView = primaryListView;
    this.seventhContainer = seventhContainer;
    this.sixthContainer = sixthContainer;
    this.seventeenthLabel = seventeenthLabel;
    this.eighteenthLabel = eighteenthLabel;
    this.frameContainer = frameContainer;
    this.twelfthContainer = twelfthContainer;
    this.fourthSwitch = fourthSwitch;
    this.dividerView = dividerView;
    this.composeView = composeView;
    this.thirdContainer = thirdContainer;
    this.eleventhLabel = eleventhLabel;
    this.fifteenthLabel = fifteenthLabel;
    this.eighthLabel = eighthLabel;
    this.eleventhContainer = eleventhContainer;
    this.secondLabel = secondLabel;
    this.fifthContainer = fifthContainer;
    this.nineteenthLabel = nineteenthLabel;
    this.eighthContainer = eighthContainer;
    this.seventhLabel = seventhLabel;
    this.sixthSwitch = sixthSwitch;
    this.firstSwitch = firstSwitch;
    this.tenthLabel = tenthLabel;
    this.twentiethLabel = twentiethLabel;
    this.scrollView = scrollView;
    this.fourthContainer = fourthContainer;
    this.ninthContainer = ninthContainer;
    this.thirdSwitch = thirdSwitch;
  }

  /**
   * Returns the root narrowed to LinearLayout; it is the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root's layout_ attributes produce no layout parameters,
   * and the view is left unattached for the caller to add.
   */
  @NonNull
  public static PaymentFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still provides layout
    // parameters, and inflate returns the form's own root, which bind expects, instead of parent.
    View root = inflater.inflate(ResourceIdsPrimary.paymentForm, parent, false);
    // Requires a non-null parent whenever attachToParent is true; with null, addView throws a
    // NullPointerException before binding.
    if (attachToParent) {
      parent.addView(root);
    }
    // The add happens before binding, so a missing child throws with the root already inserted
    // into parent.
    return bind(root);
  }

  /**
   * Accepts any tree with these IDs and view types. The root must be a LinearLayout, and because
   * that cast happens only in the return, every missing ID is reported before a root of the wrong
   * type.
   */
  @NonNull
  public static PaymentFormBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // A break leaves id at the ID that failed, and the return inside this block is reached only
    // when all lookups succeed. For example, if formPrimaryList and formCompose exist but
    // formFirstContainer does not, the third lookup breaks and the message names
    // formFirstContainer.
    missingId: {
      id = ViewIds2.formPrimaryList;
      // A rootView that is not a ViewGroup has no children, so this first lookup already fails and
      // the error names formPrimaryList; findChildViewById searches below rootView, never rootView
      // itself.
      ListView primaryListView = ViewBindings.findChildViewById(rootView, id);
      if (primaryListView == null) {
        break missingId;
      }

      id = ViewIds2.formCompose;
      // The result takes the declared type of the variable, so a view of an unrelated class under
      // this ID throws ClassCastException instead of breaking out.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds2.formFirstContainer;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      id = ViewIds2.formSecondContainer;
      LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondContainer == null) {
        break missingId;
      }

      id = ViewIds2.formSecondaryList;
      // When several descendants share an ID, the search returns the first match in child order,
      // so only that one is bound.
      ListView secondaryListView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryListView == null) {
        break missingId;
      }

      id = ViewIds2.formFirstSwitch;
      DebounceSwitch firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = ViewIds2.formSecondSwitch;
      DebounceSwitch secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = ViewIds2.formThirdContainer;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      id = ViewIds2.formFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds2.formSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds2.formThirdLabel;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds2.formFourthContainer;
      LinearLayout fourthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formFourthLabel;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formFifthLabel;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formSixthLabel;
      TextView sixthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formFifthContainer;
      LinearLayout fifthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fifthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formScroll;
      // Lookup order matters only for the error: with several views missing, just the earliest one
      // in this sequence is named.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds2.formActionButton;
      // Any subclass of Button also passes, since only the cast to the declared type has to
      // succeed.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds2.formCompatContainer;
      LinearLayoutCompat compatContainer = ViewBindings.findChildViewById(rootView, id);
      if (compatContainer == null) {
        break missingId;
      }

      id = ViewIds2.formSixthContainer;
      LinearLayout sixthContainer = ViewBindings.findChildViewById(rootView, id);
      if (sixthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formDivider;
      // Any view type passes this lookup, so the only failure possible here is a missing ID.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds2.formThirdSwitch;
      DebounceSwitch thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = ViewIds2.formLoadingOverlay;
      // LoadingOverlayView is checked for presence only; its state is not touched while binding.
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.formSeventhLabel;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = ViewIds2.formEighthLabel;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formNinthLabel;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formTenthLabel;
      TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formEleventhLabel;
      TextView eleventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (eleventhLabel == null) {
        break missingId;
      }

      id = ViewIds2.formSeventhContainer;
      LinearLayout seventhContainer = ViewBindings.findChildViewById(rootView, id);
      if (seventhContainer == null) {
        break missingId;
      }

      id = ViewIds2.formFourthSwitch;
      DebounceSwitch fourthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitch == null) {
        break missingId;
      }

      id = ViewIds2.formEighthContainer;
      LinearLayout eighthContainer = ViewBindings.findChildViewById(rootView, id);
      if (eighthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formTwelfthLabel;
      TextView twelfthLabel = ViewBindings.findChildViewById(rootView, id);
      if (twelfthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formThirteenthLabel;
      TextView thirteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formFourteenthLabel;
      TextView fourteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formNinthContainer;
      // Containers and labels alternate in this sequence; a layout missing both formNinthContainer
      // and formFifteenthLabel reports formNinthContainer, because it comes first.
      LinearLayout ninthContainer = ViewBindings.findChildViewById(rootView, id);
      if (ninthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formFifteenthLabel;
      TextView fifteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifteenthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formSixteenthLabel;
      TextView sixteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixteenthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formSeventeenthLabel;
      TextView seventeenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventeenthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formTenthContainer;
      LinearLayout tenthContainer = ViewBindings.findChildViewById(rootView, id);
      if (tenthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formEleventhContainer;
      LinearLayout eleventhContainer = ViewBindings.findChildViewById(rootView, id);
      if (eleventhContainer == null) {
        break missingId;
      }

      id = ViewIds2.formFifthSwitch;
      DebounceSwitch fifthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fifthSwitch == null) {
        break missingId;
      }

      id = ViewIds2.formTwelfthContainer;
      LinearLayout twelfthContainer = ViewBindings.findChildViewById(rootView, id);
      if (twelfthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formSixthSwitch;
      DebounceSwitch sixthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sixthSwitch == null) {
        break missingId;
      }

      id = ViewIds2.formThirteenthContainer;
      LinearLayout thirteenthContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirteenthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formEighteenthLabel;
      TextView eighteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighteenthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formNineteenthLabel;
      TextView nineteenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (nineteenthLabel == null) {
        break missingId;
      }

      id = ViewIds2.formTwentiethLabel;
      TextView twentiethLabel = ViewBindings.findChildViewById(rootView, id);
      if (twentiethLabel == null) {
        break missingId;
      }

      id = ViewIds2.formFourteenthContainer;
      // This is the forty-eighth lookup, so it runs only after forty-seven earlier views were
      // found.
      LinearLayout fourteenthContainer = ViewBindings.findChildViewById(rootView, id);
      if (fourteenthContainer == null) {
        break missingId;
      }

      id = ViewIds2.formFrameContainer;
      // frameContainer is the last form view checked; after it only the app bar remains, so a
      // missing app bar is named only when every form view exists.
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds2.appBar;
      // Fetched as a plain View and handed to AppBarBinding2.bind, so any view class with this ID
      // passes the check made here.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      AppBarBinding2 includedBinding = AppBarBinding2.bind(includedView);

      // The cast root goes first, and the remaining arguments follow the constructor's parameter
      // order, which differs from the lookup order above.
      return new PaymentFormBinding2((LinearLayout) rootView, actionButton, compatContainer,
          fifthSwitch, firstLabel, fourteenthLabel, fourteenthContainer, fourthLabel, fifthLabel,
          loadingOverlay, firstContainer, secondSwitch, secondContainer, thirteenthContainer,
          tenthContainer, thirteenthLabel, ninthLabel, includedBinding, secondaryListView,
          sixteenthLabel, sixthLabel, thirdLabel, twelfthLabel, primaryListView,
          seventhContainer, sixthContainer, seventeenthLabel, eighteenthLabel, frameContainer,
          twelfthContainer, fourthSwitch, dividerView, composeView, thirdContainer, eleventhLabel,
          fifteenthLabel, eighthLabel, eleventhContainer, secondLabel, fifthContainer,
          nineteenthLabel, eighthContainer, seventhLabel, sixthSwitch,
          firstSwitch, tenthLabel, twentiethLabel, scrollView, fourthContainer, ninthContainer,
          thirdSwitch);
    }
    // Reached only through a break. getResourceName yields the package:type/name form of id for
    // the message, and throws Resources.NotFoundException instead if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as an unchecked NullPointerException, so bind declares no exception
    // and callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
