package com.valnonix.mobilebankingkit.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricManager;

import com.valnonix.mobilebankingkit.CredentialActivity;
import com.valnonix.mobilebankingkit.CredentialsActivity;
import com.valnonix.mobilebankingkit.DeregisterActivity;
import com.valnonix.mobilebankingkit.R;
import com.valnonix.mobilebankingkit.SymantecCodeActivity;
import com.valnonix.mobilebankingkit.model.vip.VipCredential;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.UserService;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.fingerprint.settings.FingerprintActivity;
import com.valnonix.mobilebankingkit.ui.fingerprint.storepin.StorePinActivity;
import com.valnonix.mobilebankingkit.ui.onboarding.app.AppOnboardingActivity;
import com.valnonix.mobilebankingkit.ui.registration.secondfactor.vip.confirmation.VipConfirmationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.deeplink.DeepLinkParser;
import app.resources.ViewIds2;
import app.ui.binding.ActionPanelBinding3;
import app.ui.binding.CodeEntryBinding2;
import app.ui.binding.PasswordFormBinding;
import app.ui.binding.SwitchScrollBinding;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/** Security screens of a registered, logged-in member against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScreensTest {
    /** One display frame. */
    private static final Duration FRAME = Duration.ofMillis(16);
    private BackendServer server;

    @Before
    public void registerAndLogIn() throws Exception {
        server = BackendServer.start(8480);
        // Frames come with the clock, as on a device: a running progress animation does not keep the
        // main looper busy for ever.
        ShadowChoreographer.setPaused(true);
        UserService users = ServiceLocator.INSTANCE.createUserService();
        // The services hand results to the main thread; here the setup waits for them instead.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            users.login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
            users.loginWithPin("2580").blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void credentialsListsTheMembersDevices() throws Exception {
        CredentialsActivity screen = Robolectric.buildActivity(CredentialsActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        settle(() -> list.getAdapter().getCount() > 0);
        VipCredential first = (VipCredential) list.getAdapter().getItem(0);
        assertEquals("Alex's phone", first.getCredentialFriendlyName());
    }

    @Test
    public void aListedCredentialIsRenamedThenRemovedAtTheBank() throws Exception {
        CredentialsActivity credentials = open("mbk://settings/securedevices", CredentialsActivity.class);
        ListView list = credentials.findViewById(R.id.listView);
        settle(() -> list.getAdapter().getCount() > 0);
        String id = ((VipCredential) list.getAdapter().getItem(0)).getCredentialId();
        list.performItemClick(null, 0, 0);
        Intent toCredential = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CredentialActivity.class.getName(), toCredential.getComponent().getClassName());

        CredentialActivity screen = Robolectric.buildActivity(CredentialActivity.class, toCredential).setup().get();
        PasswordFormBinding view = PasswordFormBinding.bind(content(screen));
        view.passwordInput.setText("Work phone");
        view.submitButton.performClick();
        settle(() -> "Work phone".equals(StoreProbe.entryField(server, "VipCredentials", "CredentialId", id, "CredentialFriendlyName"))
                && "Work phone".contentEquals(view.helperText.getText()));
        assertEquals("Work phone", StoreProbe.entryField(server, "VipCredentials", "CredentialId", id, "CredentialFriendlyName"));
        assertEquals("Work phone", view.helperText.getText().toString());

        view.cancelButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> StoreProbe.entryField(server, "VipCredentials", "CredentialId", id, "CredentialId") == null && screen.isFinishing());
        assertNull(StoreProbe.entryField(server, "VipCredentials", "CredentialId", id, "CredentialId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void forgotPinDeregistersThisDeviceAndReturnsToOnboarding() throws Exception {
        DeregisterActivity screen = Robolectric.buildActivity(DeregisterActivity.class).setup().get();
        screen.findViewById(app.R.id.buttonB).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> !ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
        assertFalse(ServiceLocator.INSTANCE.createUserService().isDeviceRegistered());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AppOnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void replacingTheDeviceOnTheVipConfirmationRemovesTheOldCredentialAtTheBank() throws Exception {
        VipConfirmationActivity screen = Robolectric.buildActivity(VipConfirmationActivity.class).setup().get();
        ActionPanelBinding3 view = ActionPanelBinding3.bind(content(screen));
        settle(() -> "Alex's phone".contentEquals(view.amountText.getText()));
        assertEquals("Alex's phone", view.amountText.getText().toString());
        view.secondaryButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNull(StoreProbe.entryField(server, "VipCredentials", "CredentialId", "VSMT12345678", "CredentialId"));
    }

    @Test
    public void theVipConfirmationWithoutACredentialAtTheBankStillRegistersAsNew() throws Exception {
        StoreProbe.clear(server, "VipCredentials");
        List<Throwable> crashes = new ArrayList<>();
        // An error that no callback takes ends the app on a device.
        RxJavaPlugins.setErrorHandler(crashes::add);
        VipConfirmationActivity screen = Robolectric.buildActivity(VipConfirmationActivity.class).setup().get();
        ActionPanelBinding3 view = ActionPanelBinding3.bind(content(screen));
        settle(() -> view.loadingOverlay.getVisibility() != View.VISIBLE);
        RxJavaPlugins.reset();
        assertTrue(crashes.toString(), crashes.isEmpty());
        view.primaryButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theVipCodeLinkWithoutACredentialOnThisDeviceShowsNoCode() {
        SymantecCodeActivity screen = open("mbk://settings/vipcode", SymantecCodeActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(ViewIds2.noCredentialLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(ViewIds2.codeLayout).getVisibility());
    }

    @Test
    public void turningOnBiometricLoginStoresThePinOnceItIsChecked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(android.hardware.biometrics.BiometricManager.class));
        biometrics.setCanAuthenticate(true);
        biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        FingerprintActivity settings = open("mbk://settings/touchid", FingerprintActivity.class);
        SwitchScrollBinding.bind(content(settings)).switchToggle.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(StorePinActivity.class.getName(), ask.getComponent().getClassName());

        StorePinActivity storePin = Robolectric.buildActivity(StorePinActivity.class, ask).setup().get();
        CodeEntryBinding2.bind(content(storePin)).code.setText("2580");
        settle(storePin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(storePin).getResultCode());
        shadowOf(settings).receiveResult(ask, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ServiceLocator.INSTANCE.createCacheService().isUseFingerprints());
        assertEquals("2580", ServiceLocator.INSTANCE.createLocationService().getFingerprintPin());
    }

    /** Opens [link] as an app shortcut does and builds the screen that it starts. */
    private static <T extends Activity> T open(String link, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = com.valnonix.mobilebankingkit.start.LoggedInMember.viewLink(link);
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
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
