/*
 * Callbacks for an international transfer flow: cancel, teardown, retry and submit signals,
 * currency and saved-favourite picks, option flags, and a received transfer.
 */
package app.currency.rates;

import com.valnonix.mobilebankingkit.model.imt.Currency;
import com.valnonix.mobilebankingkit.model.imt.InternationalSavedFavourite;
import com.valnonix.mobilebankingkit.model.imt.InternationalTransfer;

public interface InternationalTransferListener {
    void onCancel();

    void onDestroy();

    void onCurrencySelected(Currency currency, boolean selected);

    void onFavouriteSelected(InternationalSavedFavourite internationalSavedFavourite);

    /**
     * All three option flags arrive together in one call, so the receiver gets the whole option
     * state at once.
     */
    void onOptionsChanged(boolean firstOption, boolean secondOption, boolean thirdOption);

    void onRetry();

    void onSubmit();

    void onTransferReceived(InternationalTransfer internationalTransfer);
}
