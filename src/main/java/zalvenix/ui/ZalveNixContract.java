package zalvenix.ui;

import app.data.FeatureToggles;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.account.AccountBasicData;
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNix;
import com.valnonix.mobilebankingkit.model.zalvenix.ZalveNixV2SourceAccount;

/**
 * View interface, extending BaseView, through which callers drive the screen: they toggle the
 * switch and save button, show details and the accumulated round-up amount, show a source account
 * in its original or V2 form along with feature toggles, show a loading overlay and trigger a
 * refresh.
 */
public interface ZalveNixContract extends BaseView {

    void setSwitchEnabled(boolean isEnabled);

    void showZalveNixDetails(ZalveNix details);

    void showRoundUpAmount(double zalveNixAccumulatedAmount);

    void showSourceAccount(AccountBasicData sourceAccount, FeatureToggles toggles);

    void showV2SourceAccount(ZalveNixV2SourceAccount sourceAccount, FeatureToggles toggles);

    void showZalveNix(ZalveNix twoDotOhResults);

    void setZalveNixEnabled(boolean b);

    void setLoadingOverlayVisible(boolean isVisible);

    void setSaveEnabled(boolean isEnabled);

    void onRefresh();
}
