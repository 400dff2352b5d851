/*
 * Three callbacks: a chosen source account, a cancel and a confirm.
 */
package app.roundup2;

import com.valnonix.mobilebankingkit.model.zalvenix.RoundUpSourceAccount;

public interface RoundUpSourceCallback {
    void onAccountSelected(RoundUpSourceAccount account);

    void onCancel();

    void onConfirm();
}
