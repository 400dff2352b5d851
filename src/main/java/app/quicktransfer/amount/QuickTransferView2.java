package app.quicktransfer.amount;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.AmountOption;
import com.valnonix.mobilebankingkit.model.quicktransfer.QuickTransfer;

import java.util.List;

public interface QuickTransferView2 extends BaseView {
    /**
     * Returns the raw amount text, so parsing and validation fall to the caller.
     */
    String getAmountInput();

    void clearAmount();

    void showError();

    void close();

    void setLoadingOverlayVisible(boolean visible);

    void setSwitchChecked(boolean checked);

    void setButtonEnabled(boolean enabled);

    void showAmountOptions(List<AmountOption> options);

    void showTransfer(QuickTransfer quickTransfer);
}
