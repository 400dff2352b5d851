/*
 * Completion callback: onSuccess carries nothing, and onError carries an InsurancePolicy value.
 */
package app.callback;

import app.insurance.policy.InsurancePolicy;

public interface ResultCallback2 {
    void onSuccess();
    void onError(InsurancePolicy error);
}
