package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.cardview.CreditCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references to the views of the card_list_screen layout: the card, its control groups and
 * the loading overlay above them.
 */
public final class CardListScreenBinding implements ViewBinding {
   private final FrameLayout root;

   @NonNull
   public final AppBarBinding2 header;

   @NonNull
   public final CreditCardView creditCardView;

   @NonNull
   public final LinearLayout layout;

   @NonNull
   public final RecyclerView cardControlsRecycler;

   @NonNull
   public final LoadingOverlayView loadingOverlay;

   private CardListScreenBinding(@NonNull FrameLayout root, @NonNull AppBarBinding2 header, @NonNull CreditCardView creditCardView, @NonNull LinearLayout layout, @NonNull RecyclerView cardControlsRecycler, @NonNull LoadingOverlayView loadingOverlay) {
      this.root = root;
      this.header = header;
      this.creditCardView = creditCardView;
      this.layout = layout;
      this.cardControlsRecycler = cardControlsRecycler;
      this.loadingOverlay = loadingOverlay;
   }

   @NonNull
   public static CardListScreenBinding bind(@NonNull View rootView) {
      int id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView != null) {
         AppBarBinding2 header = AppBarBinding2.bind(headerView);
         id = R.id.credit_card_view;
         CreditCardView creditCardView = ViewBindings.findChildViewById(rootView, id);
         if (creditCardView != null) {
            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout != null) {
               id = R.id.card_controls_recycler;
               RecyclerView cardControlsRecycler = ViewBindings.findChildViewById(rootView, id);
               if (cardControlsRecycler != null) {
                  id = R.id.loading_overlay;
                  LoadingOverlayView loadingOverlay = ViewBindings.findChildViewById(rootView, id);
                  if (loadingOverlay != null) {
                     return new CardListScreenBinding((FrameLayout) rootView, header, creditCardView, layout, cardControlsRecycler, loadingOverlay);
                  }
               }
            }
         }
      }
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static CardListScreenBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup) null, false);
   }

   @NonNull
   public static CardListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.card_list_screen, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
   }

   @NonNull
   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
