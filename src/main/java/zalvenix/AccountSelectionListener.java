package zalvenix;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;

/**
 * Gets each account toggle separately, plus cancellation of the whole selection.
 */
public interface AccountSelectionListener {
    void onAccountDeselected(AccountBasicData accountBasicData);

    void onAccountSelected(AccountBasicData accountBasicData);

    void onCancel();
}
