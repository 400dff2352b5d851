/*
 * Binds the views of the layout inflated from ResourceIdsPrimary.asterAccount to typed fields, so
 * callers reach them without their own lookups. Both inflate overloads inflate the layout and pass
 * its root to bind. bind looks up thirteen required child IDs in a fixed order, wraps the toolbar
 * subtree in an AppBarBinding2 and builds the instance through the private constructor. A lookup
 * that finds nothing stops the walk and raises a NullPointerException naming the missing resource,
 * so a binding either holds every view or is never created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valnonix.mobilebankingkit.ui.bottomsheetselector.BottomSheetSelector;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.account.aster.AsterAccountBottomSheetView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

/**
 * Instances are immutable: every view field is final and set once, from bind.
 */
public final class AsterAccountBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AsterAccountBottomSheetView accountSections;

  @NonNull
  public final TextInputEditText prompt;

  @NonNull
  public final TextInputLayout promptWrapper;

  @NonNull
  public final RelativeLayout accountSectionsContainer;

  @NonNull
  public final TextView accountSectionTitle;

  @NonNull
  public final BottomSheetSelector resultsTitle;

  @NonNull
  public final Button rootAccount;

  @NonNull
  public final TextInputEditText resultsLayout;

  /**
   * Filled from the ViewIds2.accountCheckUpdate ID, not an ID spelled like the field.
   */
  @NonNull
  public final TextView checkUpdate;

  @NonNull
  public final TextInputLayout resultsList;

  /**
   * Filled from ViewIds2.accountLoadingOverlay.
   */
  @NonNull
  public final LoadingOverlayView loadingOverlay;

  /**
   * A binding object for the toolbar subtree rather than a plain view; the toolbar's own views are
   * reached through it.
   */
  @NonNull
  public final AppBarBinding2 toolbar;

  @NonNull
  public final Button updateMessage;

  /**
   * Private, so bind is the only way to create an instance, and only after every view has been
   * found.
   */
  private AsterAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AsterAccountBottomSheetView accountSections, @NonNull TextInputEditText prompt,
      @NonNull TextInputLayout promptWrapper, @NonNull RelativeLayout accountSectionsContainer,
      @NonNull TextView accountSectionTitle, @NonNull BottomSheetSelector resultsTitle,
      @NonNull Button rootAccount, @NonNull TextInputEditText resultsLayout,
      @NonNull TextView checkUpdate, @NonNull TextInputLayout resultsList,
      @NonNull LoadingOverlayView loadingOverlay, @NonNull AppBarBinding2 toolbar,
      @NonNull Button updateMessage) {
    this.rootView = rootView;
    this.accountSections = accountSections;
    this.prompt = prompt;
    this.promptWrapper = promptWrapper;
    this.accountSectionsContainer = accountSectionsContainer;
    this.accountSectionTitle = accountSectionTitle;
    this.resultsTitle = resultsTitle;
    this.rootAccount = rootAccount;
    this.resultsLayout = resultsLayout;
    this.checkUpdate = checkUpdate;
    this.resultsList = resultsList;
    this.loadingOverlay = loadingOverlay;
    this.toolbar = toolbar;
    this.updateMessage = updateMessage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AsterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AsterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for that container while
    // leaving the attach to the explicit addView below.
    View root = inflater.inflate(ResourceIdsPrimary.asterAccount, parent, false);
    // A true attachToParent requires a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AsterAccountBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // Each step assigns id first and breaks out of this labelled block on null; reaching the
    // return means all thirteen lookups succeeded.
    missingId: {
      id = ViewIds2.accountSections;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself.
      AsterAccountBottomSheetView accountSections = ViewBindings.findChildViewById(rootView, id);
      if (accountSections == null) {
        break missingId;
      }

      id = ViewIds2.prompt;
      TextInputEditText prompt = ViewBindings.findChildViewById(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = ViewIds2.promptWrapper;
      TextInputLayout promptWrapper = ViewBindings.findChildViewById(rootView, id);
      if (promptWrapper == null) {
        break missingId;
      }

      id = ViewIds2.accountSectionsContainer;
      RelativeLayout accountSectionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionsContainer == null) {
        break missingId;
      }

      id = ViewIds2.accountSectionTitle;
      TextView accountSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionTitle == null) {
        break missingId;
      }

      id = ViewIds2.resultsTitle;
      BottomSheetSelector resultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultsTitle == null) {
        break missingId;
      }

      id = ViewIds2.rootAccount;
      Button rootAccount = ViewBindings.findChildViewById(rootView, id);
      if (rootAccount == null) {
        break missingId;
      }

      id = ViewIds2.resultsLayout;
      TextInputEditText resultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = ViewIds2.accountCheckUpdate;
      TextView checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = ViewIds2.resultsList;
      TextInputLayout resultsList = ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = ViewIds2.accountLoadingOverlay;
      LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }

      id = ViewIds2.toolbar;
      // Fetched as a plain View because its subtree is bound separately just below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception thrown by AppBarBinding2.bind propagates out of this method unchanged.
      AppBarBinding2 binding_toolbar = AppBarBinding2.bind(toolbar);

      id = ViewIds2.updateMessage;
      Button updateMessage = ViewBindings.findChildViewById(rootView, id);
      if (updateMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new AsterAccountBinding((CoordinatorLayout) rootView, accountSections, prompt,
          promptWrapper, accountSectionsContainer, accountSectionTitle, resultsTitle, rootAccount,
          resultsLayout, checkUpdate, resultsList, loadingOverlay, binding_toolbar, updateMessage);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
