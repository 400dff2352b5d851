/*
 * Holds typed references to the account details layout's views so callers can reach them without
 * repeated lookups. inflateAttach, or inflate with no parent, inflates the layout and passes its
 * root to bind. A caller can also hand bind a root it already inflated. bind finds each required
 * child in a fixed order and throws as soon as one is absent. The toolbar child goes to
 * AppBarBinding2.bind, so that nested binding is built in the same call, and every field is set
 * once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ResourceIdsPrimary;
import app.resources.ViewIds2;

import com.valnonix.mobilebankingkit.ui.accounts.AccountOverviewView;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.account.v1.BottomSheetView;

/**
 * Instances come only from bind, since the constructor is private. Each instance refers to the
 * views of one inflated hierarchy.
 */
public final class AccountDetailsBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final BottomSheetView bottomSheet;

   @NonNull
   public final Button primaryButton;

   @NonNull
   public final ImageButton closeButton;

   @NonNull
   public final LinearLayoutCompat detailsSection;

   @NonNull
   public final TextView detailsTitle;

   @NonNull
   public final LinearLayoutCompat footerSection;

   @NonNull
   public final AccountOverviewView overview;

   @NonNull
   public final LoadingOverlayView loadingOverlay;

   @NonNull
   public final CardView secondaryCard;

   /**
    * This field has the same type as overview, so mixing the two up in the constructor call would
    * still compile; only the argument order in bind keeps them apart.
    */
   @NonNull
   public final AccountOverviewView secondaryOverview;

   @NonNull
   public final ScrollView scrollContent;

   @NonNull
   public final CardView summaryCard;

   @NonNull
   public final LinearLayoutCompat summarySection;

   @NonNull
   public final AppBarBinding2 toolbar;

   /**
    * Parameters follow the lookup order in bind, not the field order. bind passes arguments by
    * position, and several share a type: two CardViews, three LinearLayoutCompats and two
    * AccountOverviewViews. Reordering one side without the other compiles but binds the wrong
    * views.
    */
   private AccountDetailsBinding(@NonNull final ConstraintLayout rootView,
           @NonNull final ScrollView scrollContent,
           @NonNull final LinearLayoutCompat summarySection, @NonNull final Button primaryButton,
           @NonNull final CardView summaryCard, @NonNull final BottomSheetView bottomSheet,
           @NonNull final AccountOverviewView overview,
           @NonNull final LinearLayoutCompat detailsSection, @NonNull final TextView detailsTitle,
           @NonNull final LinearLayoutCompat footerSection,
           @NonNull final LoadingOverlayView loadingOverlay,
           @NonNull final ImageButton closeButton, @NonNull final CardView secondaryCard,
           @NonNull final AccountOverviewView secondaryOverview,
           @NonNull final AppBarBinding2 toolbar) {
      this.rootView = rootView;
      this.scrollContent = scrollContent;
      this.summarySection = summarySection;
      this.primaryButton = primaryButton;
      this.summaryCard = summaryCard;
      this.bottomSheet = bottomSheet;
      this.overview = overview;
      this.detailsSection = detailsSection;
      this.detailsTitle = detailsTitle;
      this.footerSection = footerSection;
      this.loadingOverlay = loadingOverlay;
      this.closeButton = closeButton;
      this.secondaryCard = secondaryCard;
      this.secondaryOverview = secondaryOverview;
      this.toolbar = toolbar;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static AccountDetailsBinding bind(@NonNull final View rootView) {
      // id always holds the ID of the lookup in progress. When a lookup returns null, the nesting
      // falls through to the throw at the end with that ID still set, so the message names the
      // first missing view.
      int id = ViewIds2.scrollContent;
      // findChildViewById searches beneath rootView. Each result is cast to the expected widget
      // type, so a view with the right ID but a different class raises ClassCastException rather
      // than the missing-view error.
      ScrollView scrollContent = (ScrollView)ViewBindings.findChildViewById(rootView, id);
      if(scrollContent != null) {
         id = ViewIds2.summarySection;
         LinearLayoutCompat summarySection = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
         if(summarySection != null) {
            id = ViewIds2.primaryButton;
            Button primaryButton = (Button)ViewBindings.findChildViewById(rootView, id);
            if(primaryButton != null) {
               id = ViewIds2.summaryCard;
               CardView summaryCard = (CardView)ViewBindings.findChildViewById(rootView, id);
               if(summaryCard != null) {
                  id = ViewIds2.bottomSheet;
                  BottomSheetView bottomSheet = (BottomSheetView)ViewBindings.findChildViewById(rootView, id);
                  if(bottomSheet != null) {
                     id = ViewIds2.overview;
                     AccountOverviewView overview = (AccountOverviewView)ViewBindings.findChildViewById(rootView, id);
                     if(overview != null) {
                        id = ViewIds2.detailsSection;
                        LinearLayoutCompat detailsSection = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
                        if(detailsSection != null) {
                           id = ViewIds2.detailsTitle;
                           TextView detailsTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                           if(detailsTitle != null) {
                              id = ViewIds2.footerSection;
                              LinearLayoutCompat footerSection = (LinearLayoutCompat)ViewBindings.findChildViewById(rootView, id);
                              if(footerSection != null) {
                                 id = ViewIds2.loadingOverlay;
                                 LoadingOverlayView loadingOverlay = (LoadingOverlayView)ViewBindings.findChildViewById(rootView, id);
                                 if(loadingOverlay != null) {
                                    // The close button is found under the actionButton ID, so if
                                    // it is absent the exception names actionButton, not
                                    // closeButton.
                                    id = ViewIds2.actionButton;
                                    ImageButton closeButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                    if(closeButton != null) {
                                       id = ViewIds2.secondaryCard;
                                       CardView secondaryCard = (CardView)ViewBindings.findChildViewById(rootView, id);
                                       if(secondaryCard != null) {
                                          id = ViewIds2.secondaryOverview;
                                          AccountOverviewView secondaryOverview = (AccountOverviewView)ViewBindings.findChildViewById(rootView, id);
                                          if(secondaryOverview != null) {
                                             id = ViewIds2.toolbar;
                                             // Kept as a plain View because it is passed on to
                                             // AppBarBinding2.bind rather than stored directly.
                                             View view = ViewBindings.findChildViewById(rootView, id);
                                             if(view != null) {
                                                // toolbar holds a AppBarBinding2 over the found view
                                                // rather than the view, so its children come through
                                                // that binding.
                                                AppBarBinding2 toolbar = AppBarBinding2.bind(view);
                                                // Reached only when all thirteen lookups, toolbar
                                                // included, return a view.
                                                return new AccountDetailsBinding((ConstraintLayout)rootView, scrollContent, summarySection, primaryButton, summaryCard, bottomSheet, overview, detailsSection, detailsTitle, footerSection, loadingOverlay, closeButton, secondaryCard, secondaryOverview, toolbar);
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Worked case: scrollContent and summarySection are found but primaryButton is not. id is
      // then still ViewIds2.primaryButton, and getResourceName turns it into its
      // package:type/entry name for the message.
      final String missingId = rootView.getResources().getResourceName(id);
      // bind throws instead of returning null, which keeps its @NonNull contract, and no partly
      // filled binding is ever built.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   @CheckResult
   public static AccountDetailsBinding inflate(@NonNull final LayoutInflater inflater) {
      // No parent is passed, so the root gets no layout params from a parent and is left
      // unattached; the caller must place getRoot in a hierarchy itself.
      return inflateAttach(inflater, null, false);
   }

   @NonNull
   @CheckResult
   public static AccountDetailsBinding inflateAttach(@NonNull final LayoutInflater inflater,
           @Nullable final ViewGroup parent, final boolean attachToParent) {
      // attachToRoot is false even when attaching. The parent only supplies the root's layout
      // params, and the returned view is the layout root, which is what bind needs.
      final View root = inflater.inflate(ResourceIdsPrimary.accountDetails, parent, false);
      if(attachToParent) {
         // parent must be non-null whenever attachToParent is true, or this call throws
         // NullPointerException.
         parent.addView(root);
      }
      // bind runs on every inflation, so a layout lacking a required ID fails here, at inflate
      // time.
      return bind(root);
   }
}
