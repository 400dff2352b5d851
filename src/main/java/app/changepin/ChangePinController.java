/*
 * Callbacks a change-PIN screen calls when the user cancels or submits a PIN change request.
 */
package app.changepin;

import com.valnonix.mobilebankingkit.api.request.device.ChangePinRequest;

public interface ChangePinController {

  void onCancel();

  void submitPinChange(ChangePinRequest request);
}
