/*
 * Declares what a transfer form screen must offer: clearing and filling fields, enabling submit,
 * showing amounts, fee choices as bottom-sheet models, a reference, the transfer type and a
 * preview, and reading back the source and target account labels.
 */
package accountfilter;

import org.threeten.bp.LocalDateTime;

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus;

import app.startup.BaseView;

import accountlist.AccountBottomSheetViewModel;

import java.util.List;

public interface TransferFormView extends BaseView {
    void clearForm();

    String formatAmount(String amount, boolean flag);

    /**
     * Takes the amount as a long paired with a date, unlike formatAmount, which works on a String
     * with a flag.
     */
    void setAmount(LocalDateTime date, long amount);

    void setSubmitEnabled(boolean enabled);

    /**
     * endDate is a nullable Long, unlike the LocalDateTime start; totalAmount is a primitive long.
     */
    void showAmountRange(LocalDateTime startDate, Long endDate, long totalAmount);

    void showFeeOptions(List<AccountBottomSheetViewModel> fees);

    void showReference(String ref);

    void showTransferPreview(String feeLabel, String amountLabel, String referenceLabel, TransferRequestStatus status, LocalDateTime startDate, LocalDateTime endDate);

    void showTransferType(TransferRequestStatus status);

    String getSourceAccountLabel();

    String getTargetAccountLabel();
}
