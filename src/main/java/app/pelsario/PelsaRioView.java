/*
 * Extends BaseView with a loading-overlay toggle, display of a ScheduledTransfer or Payment, an
 * empty state and a list refresh.
 */
package app.pelsario;

import app.startup.BaseView;

import com.valnonix.mobilebankingkit.model.payment.Payment;
import com.valnonix.mobilebankingkit.model.schedule.ScheduledTransfer;

public interface PelsaRioView extends BaseView {
  public void setLoadingOverlayVisible(boolean visible);

  public void showTransfer(ScheduledTransfer transfer);

  public void showPayment(Payment payment);

  public void showEmptyState();

  public void refreshList();
}
