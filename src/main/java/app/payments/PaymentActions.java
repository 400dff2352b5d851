/*
 * Operations a payment screen exposes: reset, submit, cancel and toggles for loading and submit.
 */
package app.payments;

public interface PaymentActions {
  public void reset();

  public void submit();

  public void cancel();

  public void setLoading(boolean loading);

  public void setSubmitEnabled(boolean enabled);
}
