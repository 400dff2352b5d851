package com.valnonix.mobilebankingkit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.biometric.BiometricManager;
import androidx.lifecycle.ViewModelProvider;

import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.change.ChangeActivity;
import com.valnonix.mobilebankingkit.ui.engage.EngageDocumentInfoActivity;
import com.valnonix.mobilebankingkit.ui.registration.secondfactor.SecondFactorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ui.binding.CodeTabsBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;
import ui.login.LoginViewModel;

/** The PIN login screen of a registered device. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** One display frame. */
    private static final Duration FRAME = Duration.ofMillis(16);
    private BackendServer server;

    @Before
    public void registerThisDevice() throws Exception {
        server = BackendServer.start(8480);
        // Frames come with the clock, as on a device: a running progress animation does not keep the
        // main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.createUserService()
                    .login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        ServiceLocator.INSTANCE.createUserService().resetLoginState();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aWrongPinIsRefusedWithAToast() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
        viewModel.login("0000");
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid PIN.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecognisedFingerprintLogsInWithTheStoredPin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        // What turning on biometric login stores once the PIN is checked (SecurityScreensTest).
        ServiceLocator.INSTANCE.createCacheService().setUseFingerprints(true);
        ServiceLocator.INSTANCE.createLocationService().setFingerprintPin("2580");
        // The registration's session has ended (timed out), so the login screen asks again.
        ServiceLocator.INSTANCE.createOtpService().clearTimestamp();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        settle(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertNotNull("no biometric prompt: can " + BiometricManager.from(login).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                + ", on " + ServiceLocator.INSTANCE.createCacheService().isUseFingerprints()
                + ", PIN stored " + ServiceLocator.INSTANCE.createLocationService().hasFingerprintPin(),
                ShadowBiometricPrompt.getCurrentPrompt());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
        settle(() -> viewModel.observeUiState().getValue().getData() != null
                && shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(String.valueOf(viewModel.observeUiState().getValue()), viewModel.observeUiState().getValue().getData());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen after login", next);
        assertEquals(EngageDocumentInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPasswordChangeTheBankRequiresOpensTheMandatoryChangeAfterLogin() throws Exception {
        StoreProbe.setMemberFlag(server, "PasswordChangeRequired", true);
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        LoginViewModel viewModel = new ViewModelProvider(login).get(LoginViewModel.class);
        viewModel.login("2580");
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen after login: " + viewModel.observeUiState().getValue(), next);
        assertEquals(ChangeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ChangePassword", false));
        assertTrue(next.getBooleanExtra("Mandatory", false));
    }

    @Test
    public void aSecondFactorCodeTheBankAsksForLetsTheLoginGoOn() throws Exception {
        StoreProbe.setMemberFlag(server, "ChallengeRequired", true);
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(app).clearNextStartedActivities();
        new ViewModelProvider(login).get(LoginViewModel.class).login("2580");
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent challenge = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen after login", challenge);
        assertEquals(SecondFactorActivity.class.getName(), challenge.getComponent().getClassName());

        // The member asks for a code by SMS and types it in; the screen sends it as soon as it has six digits.
        SecondFactorActivity secondFactor = Robolectric.buildActivity(SecondFactorActivity.class, challenge).setup().get();
        CodeTabsBinding screen = CodeTabsBinding.bind(((ViewGroup) secondFactor.findViewById(android.R.id.content)).getChildAt(0));
        screen.bodyText.performClick();
        settle(() -> server.store().lastOneTimeCode() != null);
        String code = server.store().lastOneTimeCode();
        assertNotNull(code);
        // A wrong code is refused with the app's message for the bank's answer, and the screen stays.
        screen.codeView.setText(code.equals("000000") ? "111111" : "000000");
        settle(() -> "The security code you entered is incorrect.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("The security code you entered is incorrect.", ShadowToast.getTextOfLatestToast());
        assertFalse(secondFactor.isFinishing());
        screen.codeView.setText(code);
        settle(() -> server.store().lastOneTimeCode() == null && secondFactor.isFinishing());
        assertTrue(secondFactor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(secondFactor).getResultCode());

        // Back on the login screen, the login goes on to its next step instead of asking again.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(login).receiveResult(challenge, Activity.RESULT_OK, null);
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen after the second factor", next);
        assertEquals(EngageDocumentInfoActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(ServiceLocator.INSTANCE.createUserService().getSession().getChallengeRequired());
    }

    private static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(FRAME);
    }
}
