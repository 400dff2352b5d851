/*
 * Declares the actions an account filter screen can take: start, pick an account, change or select
 * a date range, and submit a transfer.
 */
package accountfilter;

import org.threeten.bp.LocalDateTime;

import com.valnonix.mobilebankingkit.model.transferrequest.TransferRequestStatus;

import io.reactivex.disposables.Disposable;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

public interface AccountSelectionActions {
    void onStart();

    /**
     * Returns an RxJava Disposable, so the caller can cancel the work that builds the details
     * model.
     */
    Disposable createDetailsViewModel(AccountBasicData account);

    void onAccountSelected(AccountBasicData account);

    void onRangeChanged(LocalDateTime startDate, LocalDateTime endDate);

    /**
     * Passes everything a submitted transfer needs at once: the reference, the source account, the
     * transfer status and the date range.
     */
    void onTransferSubmitted(String reference, AccountBasicData account, TransferRequestStatus transferRequestStatus, LocalDateTime startDate, LocalDateTime endDate);

    void onRangeSelected(LocalDateTime startDate, LocalDateTime endDate);
}
