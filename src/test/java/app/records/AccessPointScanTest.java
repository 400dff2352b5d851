package app.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.devicehealth.DeviceScanner;
import app.devicehealth.ScanResultCallback;
import app.push2.VipException;
import mobconfig.MobConfig;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.backend.BackendServer;

/**
 * The Wi-Fi access-point check: a network scan of DeviceScanner asks the access-point classifier
 * about the connected Wi-Fi, which asks the reputation server (the stand-in) and reports the
 * access point's rating.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessPointScanTest {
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
    public void networkScanRatesTheConnectedAccessPoint() throws Exception {
        // Connected to a Wi-Fi whose access point is rogue-AP hardware (maker prefix 00:13:37).
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Cafe");
        shadowOf(wifi).setBSSID("00:13:37:a1:b2:c3");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));

        final JSONObject[] report = new JSONObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        DeviceScanner.getInstance(context).scan(4, new ScanResultCallback() {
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
        assertEquals("untrusted", report[0].getJSONObject("apReputation").getString("apReputationRating"));
    }

    @Test
    public void anOpenTwinOfASecuredNetworkIsSuspicious() throws Exception {
        shadowOf((Application) context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Connected to an open "Cafe" while a secured "Cafe" of another maker is in range: evil twin.
        assertEquals("suspicious", rateConnected("Cafe", "00:11:22:aa:bb:cc",
                scanResult("Cafe", "00:11:22:aa:bb:cc", "[ESS]"),
                scanResult("Cafe", "66:77:88:11:22:33", "[WPA2-PSK-CCMP][ESS]")).getString("apReputationRating"));

        // The same open network whose secured namesake is of the same maker is no twin.
        assertEquals("unknown", rateConnected("Library", "00:11:22:aa:bb:dd",
                scanResult("Library", "00:11:22:aa:bb:dd", "[ESS]"),
                scanResult("Library", "00:11:22:11:22:44", "[WPA2-PSK-CCMP][ESS]")).getString("apReputationRating"));
    }

    private static ScanResult scanResult(String ssid, String bssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        return result;
    }

    private JSONObject rateConnected(String ssid, String bssid, ScanResult... inRange) throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(ssid);
        shadowOf(wifi).setBSSID(bssid);
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setConnectionInfo(wifi);
        shadowOf(wifiManager).setScanResults(Arrays.asList(inRange));
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));

        final JSONObject[] report = new JSONObject[1];
        final CountDownLatch done = new CountDownLatch(1);
        DeviceScanner.getInstance(context).scan(4, new ScanResultCallback() {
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
        return report[0].getJSONObject("apReputation");
    }
}
