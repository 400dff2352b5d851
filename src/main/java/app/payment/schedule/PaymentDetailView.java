/*
 * Screen contract for a scheduled payment's details: loading, error, retry and empty states,
 * binding a frequency, refreshing, picking a start date and enabling confirmation.
 */
package app.payment.schedule;

import app.resources.Frequency;

import java.util.Calendar;

public interface PaymentDetailView {

  void showErrorMessage(String msg);

  void showLoading();

  void hideLoading();

  void clearErrors();

  void showNoPaymentsMessage();

  void bindPayment(Frequency freq);

  void refreshList();

  void navigateBack();

  void setRefreshEnabled(boolean enabled);

  void showRetry();

  void showDatePicker();

  void setConfirmEnabled(boolean enabled);

  void setStartDate(Calendar selectedCalendar);
}
