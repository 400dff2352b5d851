/*
 * Asks the system lock screen to confirm the device PIN, pattern or password and passes the
 * outcome to a PushCredential through dispatchPushAuth. configure must run before the fragment is
 * shown, because onCreateDialog reads the stored context and options. onCreateDialog reports
 * "not_configured" when the device has no secure lock, and otherwise launches the confirmation
 * screen. onActivityResult then turns the result into "success" or "cancelled", and each report
 * dismisses the fragment.
 */
package app.push2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceCredentialDialog extends DialogFragment {

    private final String logTag = "AuthenticationDialog";

    private JSONObject options = null;
    private PushCredential resultCallback = null;
    private Context context;
    private AlertDialog dialog;
    private KeyguardManager keyguardManager;
    private ResponseCallback listener;
    private Handler handler;
    /**
     * Set to true only when options maps enforceLocalAuth to a value whose string form equals
     * "true" ignoring case. So "TRUE" or a JSON boolean true sets it, while "yes" or a missing key
     * leaves it false.
     */
    boolean enforceLocalAuth = false;
    boolean includeDeviceInfo = false;
    public DeviceCredentialDialog() {
    }

    /**
     * Static, so it is shared by every instance and holds whichever fragment last went through
     * configure.
     */
    public static DeviceCredentialDialog instance;

    private void startCredentialConfirmation() {
        // Request code checked in onActivityResult
        final int DEVICE_CREDENTIAL_REQUEST = 1;
        // A null title and description let the system use its default prompt. The intent is null
        // when no secure lock is set, and then nothing is launched.
        Intent authCredentialIntent = keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (authCredentialIntent != null) {
            startActivityForResult(authCredentialIntent, DEVICE_CREDENTIAL_REQUEST);
        }
    }

    private void reportSuccess(String value) {
        try {
            resultCallback.dispatchPushAuth(getActivity(), handler, listener, options, true, value);
        } catch (VipException vLe) {
        }
        this.dismissAllowingStateLoss();
    }

    private void reportFailure(String error) {
        try {
            resultCallback.dispatchPushAuth(getActivity(), handler, listener, options, false, error);
        } catch (VipException vLe) {
        }
        this.dismissAllowingStateLoss();
    }

    /**
     * Stores the collaborators that the later callbacks use. Both report paths call resultCallback
     * with handler and listener, so this must run before show.
     */
    public void configure(Context context, ResponseCallback listener, JSONObject options, PushCredential resultCallback, Handler handler) {
        this.context = context;
        this.listener = listener;
        this.options = options;
        this.resultCallback = resultCallback;
        this.instance = this;
        this.handler = handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case (1): {
                // RESULT_OK means the user confirmed the credential. Any other result, such as
                // backing out of the lock screen, is reported as "cancelled".
                if (resultCode == Activity.RESULT_OK) {
                    reportSuccess("success");
                } else {
                    reportFailure("cancelled");
                }
                dismiss();
                break;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setGravity(Gravity.CENTER);
        ll.setOrientation(LinearLayout.VERTICAL);

        ProgressBar pb = new ProgressBar(getActivity());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // Cancellation is turned off on the builder, the dialog and the fragment, so neither back
        // nor an outside touch closes it. Only the report paths do.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        try {
            if (this.options.has("enforceLocalAuth") && this.options.getString("enforceLocalAuth").equalsIgnoreCase("true"))
                enforceLocalAuth = true;
            if (this.options.has("includeDeviceInfo") && this.options.getString("includeDeviceInfo").equalsIgnoreCase("true"))
                includeDeviceInfo = true;
        }
        catch (JSONException jsonException) {
        }

        // With no PIN, pattern or password set, this fails at once, yet the empty dialog is still
        // returned.
        if (!keyguardManager.isDeviceSecure()) {
            reportFailure("not_configured");
        } else {
            startCredentialConfirmation();
        }
        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
