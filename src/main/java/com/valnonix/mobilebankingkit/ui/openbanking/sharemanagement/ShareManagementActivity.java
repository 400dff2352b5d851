/*
 * Opens a web view screen for managing open banking shares and, on the first open only, starts the
 * onboarding screen on top of it. A boolean preference under the key
 * openBankingShareManagementOnboard records that onboarding has been shown.
 */
package com.valnonix.mobilebankingkit.ui.openbanking.sharemanagement;

import android.content.Intent;
import android.os.Bundle;

import app.prefs.SharedPreferenceService;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.authenticatedwebview.standard.StandardAuthWebViewActivity;

public final class ShareManagementActivity extends StandardAuthWebViewActivity {
    private final SharedPreferenceService preferences = ServiceLocator.INSTANCE.createTimeProvider();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Show the onboarding screen only the first time
        boolean onboarded = this.preferences.getBoolean("openBankingShareManagementOnboard", false);
        if (!onboarded) {
            // The flag is saved before the onboarding screen starts, so onboarding is not shown
            // again even if the user leaves it early.
            this.preferences.putBoolean("openBankingShareManagementOnboard", true);

            this.startActivity(new Intent(this, ShareManagementOnboardActivity.class));
        }
    }
}
