package zalvenix;

import app.data.FeatureToggles;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix;
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount;

import java.util.List;

import app.accounts.list.AccountItem;

/**
 * Busy, loading, overlay, toggle, switch and confirm states are set independently, so callers must
 * keep them consistent.
 */
public interface ZalveNixView extends BaseView {
    void setAutoSaveEnabled(boolean enabled);

    void setBusy(boolean busy);

    void setConfirmEnabled(boolean enabled);

    void setLoadingOverlayVisible(boolean visible);

    void setLoadingVisible(boolean visible);

    void setZalveNixEnabled(boolean enabled);

    void setSwitchOn(boolean on);

    void setToggleEnabled(boolean enabled);

    /**
     * An empty account list has its own call, showEmptyAccounts.
     */
    void showAccounts(List<AccountItem> accounts);

    void showEmptyAccounts();

    void showZalveNix(ZalveNix zalveNix);

    void showSetupFlow();

    /**
     * Both source-account views format the account with the supplied settings.
     */
    void showSourceAccountPicker(AccountBasicData accountBasicData, FeatureToggles configProvider);

    void showV2SourceAccount(ZalveNixV2SourceAccount zalveNixV2SourceAccount, FeatureToggles configProvider);
}
