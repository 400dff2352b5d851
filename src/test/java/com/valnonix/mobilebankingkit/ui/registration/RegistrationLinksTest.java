package com.valnonix.mobilebankingkit.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.ui.registration.forgotpassword.ForgotPasswordActivity;
import com.valnonix.mobilebankingkit.ui.registration.help.RegistrationHelpActivity;
import com.valnonix.mobilebankingkit.ui.registration.onboarding.RegistrationOnboardingActivity;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.ui.binding.ButtonBarBinding;
import app.ui.binding.ButtonCardBinding;
import app.ui.binding.ImageTextButtonBinding;
import stubs.backend.BackendServer;

/** The registration form's onboarding page, and its help and forgot-password links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationLinksTest {

    @Test
    public void helpOpensRegistrationHelpWhoseButtonCallsTheBank() throws Exception {
        BackendServer server = BackendServer.start(8480);
        try {
            RegistrationLoginTest.openRegistrationForm().findViewById(R.id.footerText).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = LoggedInMember.nextStarted(RegistrationHelpActivity.class);
            assertNotNull(next);
            Activity help = new ScreenWalker(new File("target/screens/registration")).walk(next, 1);
            ButtonCardBinding view = ButtonCardBinding.bind(((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0));
            assertEquals("Call us, 8am to 8pm, 7 days", view.actionButton.getText().toString());
            // The member allows the call when the system asks.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            view.actionButton.performClick();
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:1300000000", call.getData().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void forgotPasswordOffersACallToTheBank() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        registration.findViewById(R.id.valueText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = LoggedInMember.nextStarted(ForgotPasswordActivity.class);
        assertNotNull(next);
        Activity screen = new ScreenWalker(new File("target/screens/registration")).walk(next, 1);
        ImageTextButtonBinding view = ImageTextButtonBinding.bind(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(view.tvTextView.getText().toString(), view.tvTextView.getText().toString().contains("Call us on 1300 000 000"));
        assertTrue(view.button.getText().toString(), view.button.getText().toString().startsWith("Call "));
        // The member allows the call when the system asks.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        view.button.performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:1300000000", call.getData().toString());
    }

    @Test
    public void registrationOpensOnItsOnboardingPageWhichContinuesToTheForm() throws Exception {
        BackendServer server = BackendServer.start(8480);
        try {
            RegistrationActivity registration = RegistrationLoginTest.openRegistrationForm();
            Intent next = LoggedInMember.nextStarted(RegistrationOnboardingActivity.class);
            assertNotNull("the form opened no onboarding page", next);

            Activity onboarding = new ScreenWalker(new File("target/screens/registration")).walk(next, 1);
            ButtonBarBinding.bind(((ViewGroup) onboarding.findViewById(android.R.id.content)).getChildAt(0)).button.performClick();
            assertTrue(onboarding.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(onboarding).getResultCode());
            shadowOf(registration).receiveResult(next, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(registration.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void leavingTheOnboardingPageLeavesRegistration() throws Exception {
        BackendServer server = BackendServer.start(8480);
        try {
            RegistrationActivity registration = RegistrationLoginTest.openRegistrationForm();
            Intent next = LoggedInMember.nextStarted(RegistrationOnboardingActivity.class);
            Activity onboarding = Robolectric.buildActivity(RegistrationOnboardingActivity.class, next).setup().get();
            ((androidx.activity.ComponentActivity) onboarding).getOnBackPressedDispatcher().onBackPressed();
            assertTrue(onboarding.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(onboarding).getResultCode());
            shadowOf(registration).receiveResult(next, Activity.RESULT_CANCELED, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(registration.isFinishing());
        } finally {
            server.stop();
        }
    }
}
