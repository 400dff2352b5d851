package com.valnonix.mobilebankingkit.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.ui.registration.forgotpassword.ForgotPasswordActivity;
import com.valnonix.mobilebankingkit.ui.registration.help.RegistrationHelpActivity;
import com.valnonix.mobilebankingkit.ui.registration.onboarding.RegistrationOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.registration.recaptcha.ClientWarningActivity;
import com.valnonix.mobilebankingkit.start.LoggedInMember;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resources.ResourceIds;
import app.resources.StringIds;
import app.ui.binding.ButtonBarBinding;

/** The help and forgot-password links of the registration form. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationLinksTest {

    @Test
    public void helpOpensRegistrationHelp() {
        assertOpens(R.id.footerText, RegistrationHelpActivity.class);
    }

    @Test
    public void forgotPasswordOpensTheCallTheBankScreen() {
        assertOpens(R.id.valueText, ForgotPasswordActivity.class);
    }

    @Test
    public void theOnboardingPageContinuesBackToTheForm() {
        Application app = RuntimeEnvironment.getApplication();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        registration.openOnboarding();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegistrationOnboardingActivity.class.getName(), next.getComponent().getClassName());

        Activity onboarding = Robolectric.buildActivity(RegistrationOnboardingActivity.class, next).setup().get();
        ButtonBarBinding.bind(((ViewGroup) onboarding.findViewById(android.R.id.content)).getChildAt(0)).button.performClick();
        assertTrue(onboarding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
        shadowOf(registration).receiveResult(next, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(registration.isFinishing());
    }

    @Test
    public void theClientWarningShowsItsMessageAndCallsTheBank() {
        Application app = RuntimeEnvironment.getApplication();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // What the form does when the bank refuses the reCAPTCHA check (V00301/V00302).
        registration.openRecaptcha();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ClientWarningActivity.class.getName(), next.getComponent().getClassName());

        Activity warning = Robolectric.buildActivity(ClientWarningActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoggedInMember.texts(warning).toString(),
                LoggedInMember.showsText(warning, app.getString(R.string.client_warning_message)));
        assertTrue(LoggedInMember.clickText(warning, app.getString(StringIds.linkText)));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(app.getString(ResourceIds.contactPhoneUri), dial.getData().toString());
    }

    private static void assertOpens(int link, Class<?> screen) {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        registration.findViewById(link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next).setup();
    }
}
