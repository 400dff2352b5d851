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

import apk.submit.ConfigStore;
import app.push2.VipException;
import mobconfig.MobConfig;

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

import stubs.backend.BackendServer;

/**
 * The device-health scan: DeviceScanner starts the classifier engine (which loads the device
 * checks registered for ServiceLoader and fetches their cloud configuration from the MobConfig
 * stand-in), runs a device scan and reports each check's verdict.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceHealthScanTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(8480);
        context = RuntimeEnvironment.getApplication();
        ConfigStore.getInstance(context).putConfigValue("MobConfig_server_url", server.url("sdk") + "mobconfig");
    }

    @After
    public void tearDown() {
        MobConfig.getInstance(context).shutdown();
        server.stop();
    }

    @Test
    public void deviceScanReportsUsbDebugging() throws Exception {
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        final JSONObject[] report = new JSONObject[1];
        final CountDownLatch done = new CountDownLatch(1);

        DeviceScanner.getInstance(context).scan(2, new ScanResultCallback() {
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

        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNotNull(report[0]);
        assertEquals("true", report[0].getString("usbDebugEnabled"));
        assertEquals("true", report[0].getString("affected"));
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

    private JSONObject deviceScan() throws Exception {
        final JSONObject[] report = new JSONObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        DeviceScanner.getInstance(context).scan(2, new ScanResultCallback() {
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
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertNotNull(report[0]);
        return report[0];
    }
}
