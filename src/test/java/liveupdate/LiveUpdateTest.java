package liveupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * A live update of the malware definitions against the live-update server stand-in: the catalogue
 * is downloaded and unpacked, and its verification ends the run, since the embedded root
 * certificate has expired.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdateTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(8480);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theDownloadedCatalogueIsNotTrustedAndTheRunFails() throws Exception {
        HashMap<String, String> registration = new HashMap<>();
        registration.put("lu.registration.component_product_id", "MSE");
        registration.put("lu.registration.component_product_version", "1.0");
        registration.put("lu.registration.component_product_language", "English");
        registration.put("lu.registration.component_sequence_number", "0");
        List<String> statuses = new ArrayList<>();

        new LiveUpdate(RuntimeEnvironment.getApplication(), registration, new HashMap())
                .run(result -> {
                    if ("lu.observer.liveupdate_state_type_status".equals(result.get("lu.observer.liveupdate_state_type"))) {
                        statuses.add((String) result.get("lu.observer.component_status"));
                    }
                });
        long end = System.currentTimeMillis() + 20_000;
        while (!statuses.contains("lu.observer.status.liveupdate_complete") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        assertTrue(statuses.toString(), statuses.contains("lu.observer.status.component_start_download"));
        assertEquals("lu.observer.status.error_ees_untrusted_guard", statuses.get(statuses.size() - 2));
        assertEquals("lu.observer.status.liveupdate_complete", statuses.get(statuses.size() - 1));
    }
}
