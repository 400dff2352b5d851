/*
 * Screen contract for entering a payment amount. It shows the title, warning, account, BSB and
 * account number, payee, reference, description, currency, balance, fee and date. It manages
 * loading, confirmation, account picking and submit state, and reports success, errors or a move
 * to the receipt.
 */
package app.network;

public interface PaymentAmountView2 {

  void showTitle(String text);

  void showWarning(String text);

  void showEmptyState();

  void showAccountName(String text);

  void showBsbAndAccount(String bsb, String account);

  void showPayeeName(String text);

  void showReference(String text);

  void showDescription(String text);

  void showCurrency(String text);

  void showBalance(String text);

  void showFee(String text);

  void showLoading();

  void showErrorMessage(String reference);

  void hideLoading();

  void dismissDialog();

  void showSuccess();

  void clearFields();

  void close();

  void showDate(String text);

  void hideKeyboard();

  void navigateToReceipt();

  void setSubmitEnabled(boolean enabled);

  void showConfirmation();

  void showAccountPicker();

  void setAmount(String balance);

  void showReceiptError();
}
