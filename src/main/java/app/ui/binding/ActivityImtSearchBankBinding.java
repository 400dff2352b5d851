package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.ui.customview.LoadingOverlayView;
import com.valnonix.mobilebankingkit.ui.customview.asteredittext.AsterEditText;

import androidx.viewbinding.ViewBinding;

/**
 * Typed references to the views of the activity_imt_search_bank layout: the search form, its
 * field groups, and the results pane in headerBinding.
 */
public final class ActivityImtSearchBankBinding implements ViewBinding {
   private final FrameLayout root;

   @NonNull public final FrameLayout imtSearchBankRoot;
   @NonNull public final AppBarBinding2 footerBinding;
   @NonNull public final ScrollView imtBankSearchForm;
   @NonNull public final LinearLayout imtBankSearchNzGroup;
   @NonNull public final LinearLayout imtBankSearchCodeGroup;
   @NonNull public final LinearLayout imtBankSearchIbanGroup;
   @NonNull public final LinearLayout imtBankSearchMoreGroup;
   @NonNull public final AsterEditText accountInput;
   @NonNull public final AsterEditText nameInput;
   @NonNull public final AsterEditText amountInput;
   @NonNull public final AsterEditText extraInput;
   @NonNull public final AsterEditText emailInput;
   @NonNull public final AsterEditText memoInput;
   @NonNull public final AsterEditText noteInput;
   @NonNull public final AsterEditText phoneInput;
   @NonNull public final TextView captionLabel;
   @NonNull public final TextView subtitleLabel;
   @NonNull public final TextView noteLabel;
   @NonNull public final TextView hintLabel;
   @NonNull public final Button submitButton;
   @NonNull public final LoadingOverlayView loadingOverlay;
   @NonNull public final Results headerBinding;

   /** The results pane: the list of banks found, or the message that none were. */
   public static final class Results {
      @NonNull public final LinearLayout imtBankSearchView;
      @NonNull public final RecyclerView imtBankSearchResultsList;
      @NonNull public final TextView bankSearchNoResultTextView;
      @NonNull public final Button resetButton;
      @NonNull public final Button backButton;
      @NonNull public final Button updateButton;

      Results(@NonNull View rootView) {
         imtBankSearchView = rootView.findViewById(R.id.imt_bank_search_view);
         imtBankSearchResultsList = rootView.findViewById(R.id.imt_bank_search_results_list);
         bankSearchNoResultTextView = rootView.findViewById(R.id.imt_bank_search_no_result);
         resetButton = rootView.findViewById(R.id.imt_bank_search_reset);
         backButton = rootView.findViewById(R.id.imt_bank_search_back);
         updateButton = rootView.findViewById(R.id.imt_bank_search_update);
      }
   }

   private ActivityImtSearchBankBinding(@NonNull FrameLayout rootView) {
      root = rootView;
      imtSearchBankRoot = rootView;
      footerBinding = AppBarBinding2.bind(rootView.findViewById(R.id.imt_bank_search_footer));
      imtBankSearchForm = rootView.findViewById(R.id.imt_bank_search_form);
      imtBankSearchNzGroup = rootView.findViewById(R.id.imt_bank_search_nz_group);
      imtBankSearchCodeGroup = rootView.findViewById(R.id.imt_bank_search_code_group);
      imtBankSearchIbanGroup = rootView.findViewById(R.id.imt_bank_search_iban_group);
      imtBankSearchMoreGroup = rootView.findViewById(R.id.imt_bank_search_more_group);
      accountInput = rootView.findViewById(R.id.imt_bank_search_account_input);
      nameInput = rootView.findViewById(R.id.imt_bank_search_name_input);
      amountInput = rootView.findViewById(R.id.imt_bank_search_amount_input);
      extraInput = rootView.findViewById(R.id.imt_bank_search_extra_input);
      emailInput = rootView.findViewById(R.id.imt_bank_search_email_input);
      memoInput = rootView.findViewById(R.id.imt_bank_search_memo_input);
      noteInput = rootView.findViewById(R.id.imt_bank_search_note_input);
      phoneInput = rootView.findViewById(R.id.imt_bank_search_phone_input);
      captionLabel = rootView.findViewById(R.id.imt_bank_search_caption_label);
      subtitleLabel = rootView.findViewById(R.id.imt_bank_search_subtitle_label);
      noteLabel = rootView.findViewById(R.id.imt_bank_search_note_label);
      hintLabel = rootView.findViewById(R.id.imt_bank_search_hint_label);
      submitButton = rootView.findViewById(R.id.imt_bank_search_submit);
      loadingOverlay = rootView.findViewById(R.id.imt_bank_search_loading);
      headerBinding = new Results(rootView);
   }

   @NonNull
   public static ActivityImtSearchBankBinding bind(@NonNull View rootView) {
      return new ActivityImtSearchBankBinding((FrameLayout) rootView);
   }

   @NonNull
   public static ActivityImtSearchBankBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup) null, false);
   }

   @NonNull
   public static ActivityImtSearchBankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      View view = inflater.inflate(R.layout.activity_imt_search_bank, parent, false);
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
