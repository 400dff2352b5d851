/*
 * Shows a one-time code from the credential service, refreshing it every 200 ms while the screen
 * is resumed. onCreate fetches the service, seeds the code-tracking fields and either shows the
 * code views or the no-credential layout. onResume starts a Timer that calls refreshCode, which
 * records when the code last changed and posts showCode to draw it with its remaining validity,
 * and onPause cancels the Timer. A null code hides the code and validity views and shows the
 * unavailable message instead.
 */
package com.valnonix.mobilebankingkit;

import resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ViewIds2;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.annotations.MarkerAnnotation;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.VipCredentialManager;
import com.valnonix.mobilebankingkit.ui.BaseActivity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

@MarkerAnnotation
public class SymantecCodeActivity extends BaseActivity {

    private TextView codeView;
    private TextView validityView;
    private Timer refreshTimer;
    private VipCredentialManager credentialService;
    String currentCode;
    /**
     * Time in milliseconds at which currentCode was last seen to change; the countdown in showCode
     * is measured from it.
     */
    long codeStartTime;
    /**
     * When a generated code equals this value, ignoring case, the validity text is left empty and
     * the colour is not changed.
     */
    String expectedCode;
    /**
     * Length in seconds of the countdown shown for each code.
     */
    private int validitySeconds = 30;

    private void showCode(final String code) {
        codeView.setText(code);

        // Whole seconds since the code changed, truncated; 12,700 ms gives 12, so 18 of 30 seconds
        // remain.
        long timeSinceCodeVerified = (new Date().getTime() - codeStartTime) / 1000;

        long timeRemaining = validitySeconds - timeSinceCodeVerified;

        // An exact 0 is shown as 30.
        if (timeRemaining == 0) {
            timeRemaining = 30;
        }

        if (expectedCode.equalsIgnoreCase(code)) {
            validityView.setText("");
        }
        else {
            validityView.setText("This code will remain valid for " + timeRemaining + " second" + (timeRemaining != 1? "s" : "") + ".");
            // The code turns to the expiring colour once 10 seconds or fewer remain.
            codeView.setTextColor(ContextCompat.getColor(this, (timeRemaining <= 10? ColorIds.codeExpiring : ColorIds.codeValid)));
        }
    }

    /**
     * This runs from onCreate on the UI thread and every 200 ms from the Timer thread. All view
     * changes are posted through runOnUiThread.
     */
    public void refreshCode() {
        // The OTP is generated on the calling thread, and only the view updates are posted to the
        // UI thread.
        String code = credentialService.generateOtp();
        runOnUiThread(() -> {
            if (code == null) {
                codeView.setVisibility(View.GONE);
                validityView.setVisibility(View.GONE);
                findViewById(ViewIds2.codeUnavailable).setVisibility(View.VISIBLE);
            }
            else {
                codeView.setVisibility(View.VISIBLE);
                validityView.setVisibility(View.VISIBLE);
                findViewById(ViewIds2.codeUnavailable).setVisibility(View.GONE);
            }
        });

        if(code == null){
            return;
        }

        // Only fills expectedCode when it is null; onCreate has already set it.
        if(expectedCode == null) {
            expectedCode = code;
        }
        // The start time is reset only when the code changes, so the countdown runs on across the
        // 200 ms refreshes that return the same code.
        if (!currentCode.equalsIgnoreCase(code)) {

            currentCode = code;
            codeStartTime = new Date().getTime();
        }

        runOnUiThread(() -> showCode(code));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySymantecCode);

        // Use the default toolbar
        setSupportActionBar((Toolbar) this.findViewById(ViewIds2.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Up

        // The service and the tracking fields are set before refreshCode or onResume can use them.
        credentialService = ServiceLocator.INSTANCE.getVipService();
        currentCode = "";
        expectedCode = "abcdefgh";
        codeStartTime = new Date().getTime();

        // Without a credential, the code views are never looked up and the no-credential layout is
        // shown instead.
        if (credentialService.hasCredential()) {

            codeView = (TextView) findViewById(ViewIds2.code);
            validityView = (TextView) findViewById(ViewIds2.codeValidity);

            TextView credentialHeader = (TextView) findViewById(ViewIds2.credentialId);
            credentialHeader.setText("Code for Credential ID " + credentialService.getPushCredential().getCredentialId());

            refreshCode();
        }
        else  {
            findViewById(ViewIds2.noCredentialLayout).setVisibility(View.VISIBLE);
            findViewById(ViewIds2.codeLayout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // A cancelled Timer cannot be restarted, so onResume builds a new one.
        if(refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a credential no Timer is started, so onPause finds none to cancel after a
        // resume.
        if (!credentialService.hasCredential()) {
            return;
        }

        refreshTimer = new Timer();
        // The zero delay runs the first refresh at once, then every 200 ms on the Timer thread.
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                refreshCode();
            }
        }, 0, 200);
    }

    @Override
    public String getScreenName() {
        return getString(ResourceIds.symantecCodeTitle);
    }

    /**
     * Closes the screen with result code 102 for the calling activity.
     */
    public void register(View view) {
        setResult(102);
        finish();
    }

}
