/*
 * A BaseView for the quick transfer amount screen. It supplies the entered amount text and shows
 * or hides amount options and an amount error, shows currencies and a QuickTransfer, and sets the
 * loading overlay, switch and button state.
 */
package app.quicktransfer.amount;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.AmountOption;
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer;

import java.util.List;

public interface QuickTransferView2 extends BaseView {
    /**
     * Returns the text sent as the quick transfer's description.
     */
    String getAmountText();

    void hideAmountOptions();

    void showAmountError();

    void showCurrencies();

    void setLoadingOverlayVisible(boolean visible);

    void setSwitchChecked(boolean checked);

    void setButtonEnabled(boolean enabled);

    void showAmountOptions(List<AmountOption> options);

    void showTransfer(QuickTransfer quickTransfer);
}
