/*
 * Screen contract for editing a payment schedule. It shows one of three option sets (BPAY, pay
 * someone, transfer) and supplies each one's own frequency, once and recurring labels. It drives
 * the date calendar, the frequency picker, the once/ongoing choice and the recurring count field.
 * It also shows update and delete dialogs and their outcomes.
 */
package app.payment.schedule;

import com.valnonix.mobilebankingkit.model.payment.Payment;

import kotlin.Unit;

import java.util.Calendar;

import kotlin.jvm.functions.Function1;

public interface ScheduleEditView {

  void showPaySomeoneOptions();
  void showBpayOptions();
  void showTransferOptions();
  void hideOptions();

  /**
   * Receives the selected date as a Calendar.
   */
  void showDatePicker(Calendar selectedCalendar);

  void hideCalendar();

  void showFrequencyPicker();

  void hideFrequencyPicker();

  void setFrequency(String frequency);

  void setOnceSelected(boolean selected);

  void setOngoingChecked(boolean checked);

  void setPaymentDateText(String text);

  void setRecurringVisible(boolean visible);

  void setRecurringNumberText(String text);

  void showUpdateDialog();

  /**
   * One frequency label per payment kind, matching the three option sets above.
   */
  String getBpayFrequencyLabel();
  String getPaySomeoneFrequencyLabel();
  String getTransferFrequencyLabel();



  /**
   * Once and recurring labels come in pairs, one pair per payment kind.
   */
  String getBpayOnceLabel();
  String getBpayRecurringLabel();
  String getPaySomeoneOnceLabel();
  String getPaySomeoneRecurringLabel();
  String getTransferOnceLabel();
  String getTransferRecurringLabel();

  void showDeleteDialog();

  void onDeleteSuccess();

  void setUpdateButtonVisible(boolean visible);

  void setDeleteButtonVisible(boolean visible);

  void showCalendar();

  void setRecurringNumberEnabled(boolean enabled);

  void enableSchedule();

  void setRecurringSelected(boolean selected);

  void setScheduleButtonVisible(boolean visible);

  void disableSchedule();

  void setRecurringNumberActive(boolean active);

  /**
   * Clears the recurring choice and its number when the schedule is removed.
   */
  void clearRecurringState();

  /**
   * Callback typed over Payment and Unit, supplied by the view for the schedule update.
   */
  Function1<Payment, Unit> getUpdatePaymentScheduleListener();

  void showPaymentError();

  void onUpdateSuccess();

  /**
   * Separate from setUpdateButtonVisible: this one toggles enablement of the update button.
   */
  void setUpdateButtonEnabled(boolean enabled);

  void setLoadingOverlayVisible(boolean visible);

  void dismissDialog();
}
