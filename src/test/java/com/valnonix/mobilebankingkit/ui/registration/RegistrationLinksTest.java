package com.valnonix.mobilebankingkit.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.ui.registration.forgotpassword.ForgotPasswordActivity;
import com.valnonix.mobilebankingkit.ui.registration.help.RegistrationHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    private static void assertOpens(int link, Class<?> screen) {
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        registration.findViewById(link).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), next).setup();
    }
}
