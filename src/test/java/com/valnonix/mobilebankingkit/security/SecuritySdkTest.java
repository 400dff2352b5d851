package com.valnonix.mobilebankingkit.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.messaging.RemoteMessage;
import com.valnonix.mobilebankingkit.SymantecCodeActivity;
import com.valnonix.mobilebankingkit.fcm.FCMMessagingService;
import com.valnonix.mobilebankingkit.service.ServiceLocator;
import com.valnonix.mobilebankingkit.service.VipCredentialManager;
import com.valnonix.mobilebankingkit.ui.dashboard.DashboardActivity;
import com.valnonix.mobilebankingkit.ui.deeplink.ExternalDeepLinkReceiverActivity;
import com.valnonix.mobilebankingkit.ui.login.LoginActivity;
import com.valnonix.mobilebankingkit.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;

import app.deeplink.DeepLinkParser;
import app.devicehealth.DeviceHealthStore;
import app.push2.Credential;
import app.push2.CredentialProvisioner;
import app.push2.ProtocolType;
import app.push2.PushCredential;
import app.push2.ResponseCallback;
import app.push2.ServiceUrls;
import app.push2.VipException;
import app.resources.ViewIds2;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;
import stubs.device.AndroidCaStoreProvider;
import ui.login.LoginViewModel;

/**
 * The embedded security parts that the PIN login runs: the one-time-password credential, the
 * device scan that a push-authentication request starts, and device profiling.
 */
@RunWith(RobolectricTestRunner.class)
public class SecuritySdkTest {
    /** One display frame. */
    private static final Duration FRAME = Duration.ofMillis(16);
    private BackendServer server;
    private String deviceId;

    @Before
    public void registerThisDevice() throws Exception {
        server = BackendServer.start(8480);
        // The credential vault outlives a test in this JVM: this device starts without a credential.
        ServiceLocator.INSTANCE.getVipService().clearVaultCredentials();
        ShadowChoreographer.setPaused(true);
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ServiceLocator.INSTANCE.createUserService()
                    .login("2580", "Passw0rd!", "Test phone", "12345678", null).blockingGet();
        } finally {
            RxAndroidPlugins.reset();
        }
        ServiceLocator.INSTANCE.createUserService().resetLoginState();
        deviceId = ServiceLocator.INSTANCE.createAuthService().getDeviceId();
        // The member accepted this version's terms when registering.
        ServiceLocator.INSTANCE.createAuthService().saveAcceptedTermsVersion();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aLoginWithoutACredentialProvisionsOneWhoseSecurityCodeTheServiceAccepts() throws Exception {
        VipCredentialManager vip = ServiceLocator.INSTANCE.getVipService();
        assertFalse(vip.hasCredential());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ViewModelProvider(login).get(LoginViewModel.class).login("2580");
        settle(() -> vip.hasCredential() && StoreProbe.list(server, "VipCredentials").contains(vip.getCredentialId()));
        String credentialId = vip.getCredentialId();
        assertNotNull("no credential provisioned", credentialId);
        assertTrue(StoreProbe.list(server, "VipCredentials").contains("\"" + credentialId + "\""));

        SymantecCodeActivity screen = open("mbk://settings/vipcode", SymantecCodeActivity.class);
        TextView code = screen.findViewById(ViewIds2.code);
        TextView header = screen.findViewById(ViewIds2.credentialId);
        settle(() -> code.getText().length() == 6);
        assertEquals("Code for Credential ID " + credentialId, header.getText().toString());
        assertTrue("code " + code.getText() + " refused", StoreProbe.acceptsVipCode(server, credentialId, code.getText().toString()));
    }

    @Test
    public void approvingAPushRequestAnswersItWithThisDevicesCredential() throws Exception {
        VipCredentialManager vip = ServiceLocator.INSTANCE.getVipService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ViewModelProvider(login).get(LoginViewModel.class).login("2580");
        settle(() -> vip.hasCredential() && ServiceLocator.INSTANCE.createUserService().isAuthenticated());
        assertTrue("no credential provisioned", vip.hasCredential());
        Robolectric.buildActivity(DashboardActivity.class).setup();
        approvePush("PUSH-1", () -> true);
        assertEquals("Approval sent successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("APPROVED", StoreProbe.objectField(server, "Settings", "PushResponse"));
        assertEquals(vip.getCredentialId(), StoreProbe.objectField(server, "Settings", "PushCredentialId"));
    }

    @Test
    public void aPushRequestScansTheDeviceAndItsAnswerReportsWhatTheScanFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        try (InputStream pem = getClass().getResourceAsStream("/app/devicehealth/user-ca.pem")) {
            AndroidCaStoreProvider.addUserCertificate((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(pem));
        }
        File apk = new File(app.getCacheDir(), "base.apk");
        Files.write(apk.toPath(), "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*".getBytes(StandardCharsets.US_ASCII));
        PackageInfo eicar = new PackageInfo();
        eicar.packageName = "com.example.eicar";
        eicar.applicationInfo = new ApplicationInfo();
        eicar.applicationInfo.packageName = eicar.packageName;
        eicar.applicationInfo.sourceDir = eicar.applicationInfo.publicSourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(eicar);
        VipCredentialManager vip = ServiceLocator.INSTANCE.getVipService();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ViewModelProvider(login).get(LoginViewModel.class).login("2580");
        settle(() -> vip.hasCredential() && ServiceLocator.INSTANCE.createUserService().isAuthenticated());
        Robolectric.buildActivity(DashboardActivity.class).setup();

        // The request asks for the device's information: its scan starts, and the member answers once it is done.
        approvePush("PUSH-1", () -> DeviceHealthStore.getBoolean(app, "EnableMalwareScan"));
        JSONObject first = new JSONObject(StoreProbe.objectField(server, "Settings", "PushDeviceInfo"));
        assertEquals("true", first.getString("usbDebugEnabled"));
        assertEquals("true", first.getString("untrustedCertificateDetected"));
        // The scan turned the app scan on, which found the app: the next answer reports it.
        approvePush("PUSH-2", () -> true);
        JSONObject next = new JSONObject(StoreProbe.objectField(server, "Settings", "PushDeviceInfo"));
        assertEquals("true", next.getString("malwareDetected"));
        assertEquals("com.example.eicar", next.getJSONArray("malwareList").getJSONObject(0).getString("package"));
        // The app scan asked the stand-in's file and signature reputation servers.
        assertTrue(StoreProbe.count(server, "ReputationQueries") > 0);
        assertTrue(StoreProbe.count(server, "SignatureQueries") > 0);
    }

    @Test
    public void aCredentialProvisionedAtAnotherAddressOfTheServiceFetchesItsPushRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Credential[] made = new Credential[1];
        // The same provisioning service, its address written with a trailing slash.
        CredentialProvisioner.provisionAsync(app, (error, credential) -> made[0] = credential, "1234", "VSDA", ServiceUrls.provisionUrl + "/", ProtocolType.AUTH_SIGN);
        settle(() -> made[0] != null);
        StoreProbe.setObjectField(server, "Settings", "PushTransactionId", "PUSH-1");
        String[] answer = new String[1];
        ((PushCredential) made[0]).retrievePushRequests(app, new ResponseCallback() {
            public void onSuccess(JSONObject request) { answer[0] = request.optString("requestId"); }
            public void onError(VipException e) { answer[0] = e.toString(); }
        }, "PUSH-1");
        settle(() -> answer[0] != null);
        assertEquals("PUSH-1", answer[0]);
    }

    /**
     * A sign-in on a new device has asked the member's credentials to approve it, and the bank
     * pushes a notice; the member opens it and approves the request once [ready].
     */
    private void approvePush(String transactionId, BooleanSupplier ready) throws Exception {
        StoreProbe.setObjectField(server, "Settings", "PushTransactionId", transactionId);
        StoreProbe.setObjectField(server, "Settings", "PushResponse", null);
        Bundle push = new Bundle();
        push.putString("title", "Sign-in request");
        push.putString("alert", "Please approve the sign-in on your new device.");
        Robolectric.setupService(FCMMessagingService.class).onMessageReceived(new RemoteMessage(push));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        Notification shown = all.get(all.size() - 1);

        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message((AlertDialog) ShadowDialog.getLatestDialog()).startsWith("Approve the sign-in"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Approve the sign-in to mobile banking on a new device?", message(dialog));
        // A device scan may take longer than one settle.
        for (int i = 0; i < 6 && !ready.getAsBoolean(); i++) settle(ready);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(() -> "APPROVED".equals(StoreProbe.objectField(server, "Settings", "PushResponse"))
                && "Approval sent successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String message(AlertDialog dialog) {
        TextView text = dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void aLoginSendsTheProfilingSessionItJustMade() throws Exception {
        String atRegistration = StoreProbe.deviceField(server, deviceId, "ThreatMetrixSessionId");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        new ViewModelProvider(login).get(LoginViewModel.class).login("2580");
        settle(() -> ServiceLocator.INSTANCE.createUserService().isAuthenticated()
                && StoreProbe.deviceField(server, deviceId, "ThreatMetrixSessionId") != null
                && !StoreProbe.deviceField(server, deviceId, "ThreatMetrixSessionId").equals(atRegistration));
        String profiled = ServiceLocator.INSTANCE.createVipTokenService().getSessionId();
        assertFalse("no profiling session", profiled.isEmpty());
        assertNotEquals(atRegistration, profiled);
        assertEquals(profiled, StoreProbe.deviceField(server, deviceId, "ThreatMetrixSessionId"));
    }

    /** Opens [link] as an app shortcut does and builds the screen that it starts. */
    private static <T extends android.app.Activity> T open(String link, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities();
        Intent intent = com.valnonix.mobilebankingkit.start.LoggedInMember.viewLink(link);
        Robolectric.buildActivity(ExternalDeepLinkReceiverActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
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
