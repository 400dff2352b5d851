package com.valnonix.mobilebankingkit.ui.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.registration.onboarding.RegistrationOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.registration.recaptcha.ClientWarningActivity;
import com.valnonix.mobilebankingkit.ui.registration.recaptcha.LockoutTimerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.resources.ResourceIds;
import app.resources.StringIds;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;
import ui.login.LoginViewModel;

/**
 * Registering this device from onboarding (member number, password and a new PIN), then logging
 * in with that PIN, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** Opens the registration form as {@link #openRegistrationForm} does, then continues past its onboarding page. */
    private RegistrationActivity openRegistrationFromOnboarding() throws Exception {
        RegistrationActivity registration = openRegistrationForm();
        Intent page = LoggedInMember.nextStarted(RegistrationOnboardingActivity.class);
        assertNotNull("no onboarding page", page);
        shadowOf(registration).receiveResult(page, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        return registration;
    }

    /** Starts the app from the launcher, taps "register this device" on onboarding and opens the screen that it starts. */
    static RegistrationActivity openRegistrationForm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity onboarding = new ScreenWalker(new File("target/screens/registration"))
                .walk(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 3);
        assertEquals(AppOnboardingActivity.class, onboarding.getClass());
        View register = onboarding.findViewById(R.id.secondary_button);
        register.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = LoggedInMember.nextStarted(RegistrationActivity.class);
        assertNotNull(started);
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
    public void threeWrongPasswordsLockRegistrationOutUntilTheTimerEnds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RegistrationActivity registration = openRegistrationFromOnboarding();
        fillForm(registration, PIN, PIN);
        ((TextView) registration.findViewById(R.id.formNoteInput)).setText("wrong");
        for (int attempt = 1; attempt <= 3 && !registration.isFinishing(); attempt++) {
            ShadowToast.reset();
            registration.findViewById(R.id.actionButton).performClick();
            settle(() -> ShadowToast.getTextOfLatestToast() != null || registration.isFinishing());
        }
        // The bank answers the third wrong password with its lockout; the form gives way to the timer.
        assertTrue(registration.isFinishing());
        Intent timer = LoggedInMember.nextStarted(LockoutTimerActivity.class);
        assertNotNull("no lockout timer", timer);
        new ScreenWalker(new File("target/screens/registration")).walk(timer, 1);

        // Opening registration again while the lockout runs shows the timer instead of the form.
        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).create().get();
        assertTrue(again.isFinishing());
        assertNotNull(LoggedInMember.nextStarted(LockoutTimerActivity.class));
        assertFalse(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
    }

    @Test
    public void aTimerOpenedAfterTheLockoutEndedLetsTheMemberTryAgain() throws Exception {
        // The member comes back to the timer after the lockout ran out: the screen must unlock.
        ServiceLocator.INSTANCE.createTimeProvider()
                .putLong("recaptchalockoutminutes", System.currentTimeMillis() - 60_000L);
        LockoutTimerActivity timer = Robolectric.buildActivity(LockoutTimerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(LoggedInMember.texts(timer).toString(),
                LoggedInMember.showsText(timer, timer.getString(ResourceIds.lockoutUnlockedMessage)));
    }

    @Test
    public void aMemberTheBankWarnsAboutSeesTheClientWarningAndComesBackToTheForm() throws Exception {
        StoreProbe.setMemberFlag(server, "ClientWarning", true);
        Application app = RuntimeEnvironment.getApplication();
        RegistrationActivity registration = openRegistrationFromOnboarding();
        fillForm(registration, PIN, PIN);
        registration.findViewById(R.id.actionButton).performClick();
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = LoggedInMember.nextStarted(ClientWarningActivity.class);
        assertNotNull("no client warning", next);

        Activity warning = new ScreenWalker(new File("target/screens/registration")).walk(next, 1);
        assertTrue(LoggedInMember.texts(warning).toString(),
                LoggedInMember.showsText(warning, app.getString(R.string.client_warning_message)));
        assertTrue(LoggedInMember.clickText(warning, app.getString(StringIds.linkText)));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(app.getString(ResourceIds.contactPhoneUri), dial.getData().toString());

        // Closing the warning returns to the form, which gets a new reCAPTCHA client.
        assertTrue(LoggedInMember.clickText(warning, app.getString(StringIds.primaryButtonText)));
        assertTrue(warning.isFinishing());
        shadowOf(registration).receiveResult(next, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(registration.isFinishing());
        assertFalse(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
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
