/*
 * Declares what the payment review and receipt screen can be told to do: toggle buttons, progress
 * and sections, show the payment, its headers, signatories, errors and results, and leave by
 * finishing, going to the receipt, proceeding, cancelling or handing the payment back. The nested
 * DefaultImpls class lets a caller reach goToReceipt with signatureData treated as optional, using
 * a bit mask that says whether to replace it with null.
 */
package app.paymentreview;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.api.response.transferrequest.TransferRequestPaymentResponse;
import com.valnonix.mobilebankingkit.model.payment.Payment;
import com.valnonix.mobilebankingkit.model.transaction.receipt.PaymentReceipt;

import java.util.List;

import account.AccountUpdateAction;

public interface PaymentReceiptView extends BaseView {

    /**
     * Holds the static helper for calling goToReceipt with signatureData as an optional argument.
     */
    final class DefaultImpls {
        /**
         * mask says which arguments fall back to their default; only the bit with value 4 is read,
         * and it applies to signatureData. ctx must be null for the call to go through.
         */
        public static void goToReceipt(PaymentReceiptView view, Payment payment, PaymentReceipt paymentReceipt, TransferRequestPaymentResponse signatureData, int mask, Object ctx) {
            // Any non-null ctx fails at once with UnsupportedOperationException, whatever the mask
            // holds.
            if (ctx != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: goToReceipt");
            } else if ((mask & 4) != 0) {
                signatureData = null;
            }
            // The view's own goToReceipt then receives the payment, the receipt and the resolved
            // signatureData.
            view.goToReceipt(payment, paymentReceipt, signatureData);
        }
    }

    void clearErrors();

    void finishScreen();

    void goToReceipt(Payment payment, PaymentReceipt paymentReceipt, TransferRequestPaymentResponse signatureData);

    void hideKeyboard();

    void setCancelVisible(boolean visible);

    void setConfirmEnabled(boolean enabled);

    void setLoadingOverlayVisible(boolean visible);

    void setNextEnabled(boolean enabled);

    void setShareVisible(boolean visible);

    void setSignatoriesVisible(boolean visible);

    void setSubmitVisible(boolean visible);

    void showEmptyReceipt();

    void showEmptyState();

    void showError(String message);

    void showLoading();

    void showMessage(String message);

    void showPayeeName(String name);

    void showPayment(Payment payment);

    void showPaymentSummary(Payment payment);

    void showPaymentWithFlag(Payment payment, boolean flag);

    void showRetry();

    void showSignatories(List<PaymentReviewItem> signatories);

    void showStatusText(String status);

    void showStep(AccountUpdateAction updateAction, Payment payment);

    void showSuccess();

    void showTitle(String title);

    void showErrorCodeDialog(String message);

    void setFastPayment(boolean fastPayment);

    void setSubmitEnabled(boolean enabled);

    void setNoChangesVisible(boolean visible);

    void setSubmitButtonText(String text);

    void setEditButtonVisible(boolean visible);

    void setDoneButtonVisible(boolean visible);

    void setProgressVisible(boolean visible);

    void showConfirmation();

    void proceedWithPayment(Payment payment);

    void cancelPayment();

    /**
     * isEdit is true when an existing scheduled payment is being changed.
     */
    void openScheduleEditor(Payment payment, boolean isEdit);

    void showPayAnyoneHeader();

    void showBpayHeader();

    void showTransferHeader();

    void setSubtitle(String subtitle);

    void setDetail(String detail);

    void hideDetail();

    void showNppAccountInfo();

    void hideNppAccountInfo();

    /**
     * Hands the payment back to the form when the review closes without a submit in flight.
     */
    void exitWithPayment(Payment payment);
}
