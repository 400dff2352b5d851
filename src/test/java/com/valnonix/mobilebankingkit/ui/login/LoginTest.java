package com.valnonix.mobilebankingkit.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.lifecycle.ViewModelProvider;

import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.ui.change.ChangeActivity;
import com.valnonix.mobilebankingkit.start.LoggedInMember;
import com.valnonix.mobilebankingkit.start.ScreenWalker;
import com.valnonix.mobilebankingkit.ui.dashboardv2.home.DashboardV2Activity;
import com.valnonix.mobilebankingkit.ui.dashboardv2.nonauth.NonAuthDashboardActivity;
import com.valnonix.mobilebankingkit.ui.registration.secondfactor.vip.confirmation.VipConfirmationActivity;
import com.valnonix.mobilebankingkit.ui.registration.secondfactor.SecondFactorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.deeplink.DeepLinkParser;
import app.resources.ViewIds2;
import app.mvp.SecondFactorFragment;
import app.ui.binding.CodeTabsBinding;
import app.ui.binding.VerificationCodeBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;
import ui.login.LoginViewModel;

/** The PIN login screen of a registered device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    /** One display frame. */
    private static final Duration FRAME = Duration.ofMillis(16);
    private BackendServer server;
    /** The launcher's walk to the dashboard before login. */
    private ScreenWalker launcher;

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
        // Logged out as the screens do (BaseActivity.logout); the device stays registered.
        ServiceLocator.INSTANCE.createUserService().clearAllSessionData();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void fourDigitsTypedOnTheLoginScreenFromTheLauncherLogIn() throws Exception {
        LoginActivity login = loginFromLauncher();
        typePin(login, "2580");
        settle(() -> ServiceLocator.INSTANCE.createUserService().isAuthenticated() && login.isFinishing());
        assertTrue("not logged in: " + LoggedInMember.texts(login), ServiceLocator.INSTANCE.createUserService().isAuthenticated());
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The login screen closes and the dashboard before login comes back: the member, now
        // logged in, goes on to the logged-in dashboard.
        launcher.controllers().get(launcher.shown().size() - 1).pause().resume();
        settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = LoggedInMember.nextStarted(DashboardV2Activity.class);
        assertNotNull("the logged-in dashboard never opened after login", next);
        Activity dashboard = new ScreenWalker(new File("target/screens/login")).walk(next, 1);
        assertEquals(DashboardV2Activity.class, dashboard.getClass());
    }

    @Test
    public void aShortcutThatNeedsTheLoginOpensItsScreenFirstAfterTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launcher = new ScreenWalker(new File("target/screens/login"));
        Activity dashboard = launcher.walk(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 2);
        boolean[] tapped = {false};
        settle(() -> tapped[0] = tap(dashboard.findViewById(R.id.shortcutsView), "Accounts"));
        assertTrue("no Accounts shortcut", tapped[0]);
        Intent toLogin = LoggedInMember.nextStarted(LoginActivity.class);
        assertNotNull("the shortcut asked for no login", toLogin);
        LoginActivity login = (LoginActivity) new ScreenWalker(null).walk(toLogin, 1);
        typePin(login, "2580");
        settle(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // The login's result reaches the dashboard before it is back in front: the shortcut's screen opens.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(dashboard).receiveResult(toLogin, Activity.RESULT_OK, null);
        launcher.controllers().get(launcher.shown().size() - 1).pause().resume();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the shortcut's screen never opened after login", next);
        assertEquals(DeepLinkParser.INSTANCE.resolve("mbk://accounts/overview").getTargetClass().getName(), next.getComponent().getClassName());
        assertNull("the logged-in dashboard opened over the shortcut's screen", LoggedInMember.nextStarted(DashboardV2Activity.class));
    }

    /** Taps the shortcut labelled [text] under [view]: the row around its label, or its clickable view beside the label. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            ViewGroup row = (ViewGroup) view.getParent();
            if (row.hasOnClickListeners()) return row.performClick();
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i).hasOnClickListeners()) return row.getChildAt(i).performClick();
            }
            return false;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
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
        settle(login::isFinishing);
        assertTrue(ServiceLocator.INSTANCE.createUserService().isAuthenticated());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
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
        LoginActivity login = loginFromLauncher();
        typePin(login, "2580");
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

        // Back on the login screen, the login goes on instead of asking again, and logs in.
        shadowOf(login).receiveResult(challenge, Activity.RESULT_OK, null);
        settle(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertFalse(ServiceLocator.INSTANCE.createUserService().getSession().getChallengeRequired());
    }

    @Test
    public void aDeviceCodeCheckedAgainstTheMembersOneVipTokenAsksToConfirmThisDevice() throws Exception {
        StoreProbe.setMemberFlag(server, "ChallengeRequired", true);
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = loginFromLauncher();
        typePin(login, "2580");
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent challenge = LoggedInMember.nextStarted(SecondFactorActivity.class);
        assertNotNull("no second factor after login", challenge);

        // On the second-factor screen's device tab the member has a code sent by SMS and submits it.
        SecondFactorActivity secondFactor = Robolectric.buildActivity(SecondFactorActivity.class, challenge).setup().get();
        settle(() -> deviceTab(secondFactor) != null);
        VerificationCodeBinding tab = VerificationCodeBinding.bind(deviceTab(secondFactor).requireView());
        tab.hintText.performClick();
        settle(() -> server.store().lastOneTimeCode() != null);
        tab.codeView.setText(server.store().lastOneTimeCode());
        tab.confirmButton.performClick();
        settle(secondFactor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(secondFactor).getResultCode());

        // The member has one VIP token (on another phone): the login asks to confirm this device.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(login).receiveResult(challenge, Activity.RESULT_OK, null);
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen after the second factor", next);
        assertEquals(VipConfirmationActivity.class.getName(), next.getComponent().getClassName());
        new ScreenWalker(new File("target/screens/login")).walk(next, 1);
    }

    private static SecondFactorFragment deviceTab(SecondFactorActivity screen) {
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SecondFactorFragment && f.getView() != null) return (SecondFactorFragment) f;
        }
        return null;
    }

    /**
     * Starts the app from the launcher (the registered, logged-out device lands on the dashboard
     * before login), taps the header's login prompt and opens the login screen that it starts.
     */
    private LoginActivity loginFromLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launcher = new ScreenWalker(new File("target/screens/login"));
        Activity dashboard = launcher
                .walk(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), 2);
        assertEquals(NonAuthDashboardActivity.class, dashboard.getClass());
        dashboard.findViewById(ViewIds2.Zd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toLogin = LoggedInMember.nextStarted(LoginActivity.class);
        assertNotNull("the login prompt opened no login screen", toLogin);
        return (LoginActivity) new ScreenWalker(new File("target/screens/login")).walk(toLogin, 1);
    }

    /** Types [pin] into the login screen's PIN field once it shows. */
    private static void typePin(LoginActivity login, String pin) throws InterruptedException {
        boolean[] typed = {false};
        settle(() -> typed[0] = LoggedInMember.typeText(login, pin));
        assertTrue("no PIN field: " + LoggedInMember.texts(login), typed[0]);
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
