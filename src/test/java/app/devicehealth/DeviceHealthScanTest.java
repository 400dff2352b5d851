package app.devicehealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.provider.Settings;

import app.push2.VipException;
import mobconfig.MobConfig;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import safetynet.SystemInfo;
import stubs.backend.BackendServer;
import stubs.backend.ConfigRoutes;
import stubs.device.AndroidCaStoreProvider;

/**
 * The device-health scan: DeviceScanner starts the classifier engine (which loads the device
 * checks registered for ServiceLoader and fetches their cloud configuration from the MobConfig
 * stand-in), runs a device scan and reports each check's verdict. PushCredential starts it through
 * MalwareScanManager.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHealthScanTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(8480);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MobConfig.getInstance(context).shutdown();
        server.stop();
    }

    @Test
    public void aPushCredentialsHealthScanReportsUsbDebugging() throws Exception {
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);

        // As PushCredential starts it when a push request asks for the device's information.
        JSONObject report = report(callback ->
                new MalwareScanManager(context, "not_available", "VSST12345678").startScan(1, callback));

        assertEquals("true", report.getString("usbDebugEnabled"));
        assertEquals("true", report.getString("affected"));
        assertEquals("VSST12345678", report.getString("deviceID"));
    }

    @Test
    public void fingerprintCheckFlagsADeviceWithoutEnrolledFingerprints() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager fingerprints = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        ShadowFingerprintManager fingerprintShadow = Shadow.extract(fingerprints);
        fingerprintShadow.setIsHardwareDetected(true);

        fingerprintShadow.setHasEnrolledFingerprints(false);
        assertEquals("true", deviceScan().getString("touchIDDisabled"));

        fingerprintShadow.setHasEnrolledFingerprints(true);
        assertEquals("false", deviceScan().getString("touchIDDisabled"));
    }

    @Test
    public void aCaCertificateTheUserInstalledIsReportedAsUntrusted() throws Exception {
        assertEquals("false", deviceScan().getString("untrustedCertificateDetected"));

        // A self-signed CA, as a Wi-Fi's inspection proxy asks its users to install.
        try (InputStream pem = getClass().getResourceAsStream("user-ca.pem")) {
            AndroidCaStoreProvider.addUserCertificate((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(pem));
        }
        assertEquals("true", deviceScan().getString("untrustedCertificateDetected"));
    }

    @Test
    public void aChangedFileInAWatchedSystemDirectoryIsReportedAsTampering() throws Exception {
        File bin = new File(context.getFilesDir(), "system/bin");
        assertTrue(bin.mkdirs());
        File shell = new File(bin, "sh");
        Files.write(shell.toPath(), "#!/bin/sh\n".getBytes());
        ConfigRoutes.watchDirectories(bin.getPath());
        // The snapshot database is held statically: drop the one of an earlier test's application.
        SystemInfo.dbHelper = null;

        // The first scan takes the snapshot, the next compares the files with it.
        assertEquals("false", deviceScan().getString("osTamper"));
        Files.write(shell.toPath(), "su\n".getBytes(), StandardOpenOption.APPEND);
        assertEquals("true", deviceScan().getString("osTamper"));
    }

    @Test
    public void aSiteAnsweringInPlainInsteadOfRedirectingToHttpsIsSslStripping() throws Exception {
        ConfigRoutes.sslStripTarget(server.url("sdk") + "captive", server.url("sdk").replace("http:", "https:") + "captive");

        JSONObject report = report(callback -> DeviceScanner.getInstance(context).scan(4, callback));

        assertEquals("true", report.getString("sslStripDetected"));
    }

    private JSONObject deviceScan() throws Exception {
        return report(callback -> DeviceScanner.getInstance(context).scan(2, callback));
    }

    private interface Scan {
        void start(ScanResultCallback callback) throws VipException;
    }

    private static JSONObject report(Scan scan) throws Exception {
        final JSONObject[] report = new JSONObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        scan.start(new ScanResultCallback() {
            @Override
            public void onResult(JSONObject result, JSONObject summary) {
                report[0] = result;
                done.countDown();
            }

            @Override
            public void onError(VipException error) {
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        assertNotNull(report[0]);
        return report[0];
    }
}
