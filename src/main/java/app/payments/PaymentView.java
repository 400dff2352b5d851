/*
 * The screen contract a payment flow drives. It shows Payee, BPayPayee and Payment objects,
 * messages and errors, and toggles the busy, refreshing and button states. It also offers calls
 * for confirmation and for finishing the flow. The getters and isValid let the caller read back
 * the entered payee name, reference and amount as strings.
 */
package app.payments;

import com.valnonix.mobilebankingkit.model.payee.bpay.BPayPayee;
import com.valnonix.mobilebankingkit.model.payee.generic.Payee;
import com.valnonix.mobilebankingkit.model.payment.Payment;

public interface PaymentView {
  public void setVisible(boolean visible);

  public void dismissDialog();

  public void clearInputs();

  public void showPayee(Payee payee);

  public void showBPayPayee(BPayPayee payee);

  public void setAmount(String amount);

  public void setBusy(boolean isBusy);

  public void showPayment(Payment payment);

  public void setRefreshing(boolean isRefreshing);

  public void showMessage(String message);

  public void showError(Throwable error);

  public String getPayeeName();

  public String getReference();

  public String getAmount();

  public boolean isValid();

  public void setButtonEnabled(boolean enabled);

  public void hideKeyboard();

  public void showConfirmation();

  public void finishFlow();
}
