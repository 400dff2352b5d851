package mobconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import apk.info.PartnerKeyHolder;
import app.devicehealth.DeviceScanner;
import app.common.ConfigException;
import modules.CommonModules;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * The security SDK's mobile configuration: the classifier engine's start (DeviceScanner.initEngine)
 * queries the shared modules through MobConfigQuery and CloudRepuClient from the MobConfig
 * server stand-in that the MobConfig_server_url setting names, and caches each module's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MobConfigQueryTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(8480);
        context = RuntimeEnvironment.getApplication();
        PartnerKeyHolder.setKey("YOUR_STORAGE_KEY");
    }

    @After
    public void tearDown() {
        MobConfig.getInstance(context).shutdown();
        server.stop();
    }

    @Test
    public void engineStartFetchesTheSharedModules() throws Exception {
        DeviceScanner scanner = DeviceScanner.getInstance(context);

        scanner.initEngine();
        scanner.shutdownEngine(false);

        MobConfigQueryApi config = MobConfig.getInstance(context);
        assertTrue(config.isOn("ReachableInternet"));
        assertFalse(config.isExpired("ReachableInternet"));
        assertEquals(1, config.getExtraVersion("ReachableInternet"));
        String probe = server.url("sdk") + "captive";
        assertEquals("{}", CommonModules.captiveUrlContents.get(probe));
        assertEquals(200, CommonModules.captiveUrlResponses.get(probe));
    }

    @Test
    public void moduleTheServerDoesNotKnowIsCachedAsOff() throws Exception {
        MobConfigQueryApi config = MobConfig.getInstance(context);

        config.queryModule("Karma", 1, null);

        assertTrue(config.isOff("Karma"));
        assertFalse(config.isExpired("Karma"));
        assertEquals(null, config.getExtraData("Karma"));
    }

    @Test
    public void twoFailedQueriesBlockTheNextOne() throws Exception {
        // The mobile-configuration service can't be reached.
        server.stop();
        MobConfigQueryApi config = MobConfig.getInstance(context);
        for (int i = 0; i < 2; i++) {
            try {
                config.queryModule("DNSSpoof", 1, null);
                fail("the query of an unreachable service succeeded");
            } catch (ConfigException e) {
                assertEquals(0, e.getErrorCode());
            }
        }
        try {
            config.queryModule("DNSSpoof", 1, null);
            fail("a third query was sent within the failure window");
        } catch (ConfigException e) {
            assertEquals(706, e.getErrorCode());
        }
        assertTrue(config.isExpired("DNSSpoof"));
    }
}
