package com.valnonix.mobilebankingkit.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.login.LoginActivity;
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.registration.recaptcha.LockoutTimerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import ui.login.LoginViewModel;

/**
 * Registering this device from onboarding (member number, password and a new PIN), then logging
 * in with that PIN, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationLoginTest {
    /** One display frame. */
    private static final Duration FRAME = Duration.ofMillis(16);
    private static final String MEMBER_NUMBER = "12345678";
    private static final String PASSWORD = "Passw0rd!";
    private static final String PIN = "2580";

    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(8480);
        // Frames come with the clock, as on a device: a running progress animation does not keep the
        // main looper busy for ever.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void registerFromOnboardingThenLogInWithPin() throws Exception {
        RegistrationActivity registration = openRegistrationFromOnboarding();
        fillForm(registration, PIN, PIN);
        registration.findViewById(R.id.actionButton).performClick();
        settle(() -> ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
        assertTrue(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());

        // Log out, then log in again with the new PIN.
        ServiceLocator.INSTANCE.createUserService().resetLoginState();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
        viewModel.login(PIN);
        settle(() -> viewModel.observeUiState().getValue().getData() != null);
        assertNotNull(String.valueOf(viewModel.observeUiState().getValue()), viewModel.observeUiState().getValue().getData());
        // The session reads the seeded accounts through the app's AccountService over HTTP.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            assertEquals(7, ServiceLocator.INSTANCE.createSessionManager().fetchBasicAccounts().blockingGet().size());
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @Test
    public void differentPinsAreRefusedWithTheFormsMessage() throws Exception {
        RegistrationActivity registration = openRegistrationFromOnboarding();
        fillForm(registration, PIN, "2581");
        registration.findViewById(R.id.actionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView confirm = registration.findViewById(R.id.secondInput);
        assertEquals(registration.getString(R.string.error_email_format), String.valueOf(confirm.getError()));
        assertFalse(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        RegistrationActivity registration = openRegistrationFromOnboarding();
        fillForm(registration, PIN, PIN);
        ((TextView) registration.findViewById(R.id.formNoteInput)).setText("wrong");
        registration.findViewById(R.id.actionButton).performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid member number or password.", ShadowToast.getTextOfLatestToast());
        assertFalse(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
    }

    /** Taps "register this device" on onboarding and opens the screen that it starts. */
    private RegistrationActivity openRegistrationFromOnboarding() {
        Application app = RuntimeEnvironment.getApplication();
        AppOnboardingActivity onboarding = Robolectric.buildActivity(AppOnboardingActivity.class).setup().get();
        View register = onboarding.findViewById(R.id.secondary_button);
        register.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(RegistrationActivity.class, started).setup().get();
    }

    private static void fillForm(RegistrationActivity registration, String pin, String pinAgain) {
        com.valnonix.mobilebankingkit.ui.customview.MaterialTextInputLayout memberNumber =
                registration.findViewById(R.id.inputLayout);
        memberNumber.setText(MEMBER_NUMBER);
        ((TextView) registration.findViewById(R.id.formNoteInput)).setText(PASSWORD);
        ((TextView) registration.findViewById(R.id.firstInput)).setText(pin);
        ((TextView) registration.findViewById(R.id.secondInput)).setText(pinAgain);
        ((TextView) registration.findViewById(R.id.thirdInput)).setText("Test phone");
    }

    @Test
    public void aReCaptchaLockoutStillRunningShowsTheTimerInsteadOfTheForm() {
        ServiceLocator.INSTANCE.createTimeProvider()
                .putLong("recaptchalockoutminutes", System.currentTimeMillis() + 5 * 60_000L);
        Application app = RuntimeEnvironment.getApplication();
        // The form closes in onCreate, so the device never resumes it.
        RegistrationActivity registration = Robolectric.buildActivity(RegistrationActivity.class).create().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LockoutTimerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(registration.isFinishing());
        Robolectric.buildActivity(LockoutTimerActivity.class, next).setup();
    }

    /** Runs the main looper while background calls finish, until [done] or ten seconds. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }
}
