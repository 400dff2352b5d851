package telemetry.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import apk.submit.CloudUrlConnection;
import apk.submit.ConfigStore;
import apk.submit.PingUploader;
import apk.submit.ResultCollector;
import apk.submit.ScannerHolder;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * The security SDK's telemetry upload, from its public entry (no caller in the app starts it): a
 * scan result is stored as a payload file, PingUploader zips the stored files and sends them
 * through CloudUrlConnection to the telemetry server stand-in that the server_url setting names.
 */
@RunWith(RobolectricTestRunner.class)
public class TelemetryUploadTest {
    private BackendServer server;
    private Context context;
    private FileTelemetryStorage storage;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(8480);
        context = RuntimeEnvironment.getApplication();
        ConfigStore config = ConfigStore.getInstance(context);
        config.putConfigValue("star_mobile_ping_upload_enabled", true);
        config.putConfigValue("submit_in_mobile_network_enabled", true);
        final File dir = new File(context.getCacheDir(), "telemetry");
        storage = new FileTelemetryStorage("tel", ".dat") {
            @Override
            protected File getDirectory() {
                return dir;
            }

            @Override
            protected int getMaxFiles() {
                return 10;
            }
        };
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void storedScanResultIsZippedAndUploaded() throws Exception {
        ResultCollector collector = new ResultCollector();
        collector.setSessionId("session-1");
        collector.setUserId("user-1");
        assertNotNull(storage.save(new ScannerHolder(collector)));
        assertEquals(1, storage.list().size());

        List uploaded = PingUploader.getInstance(context).upload(storage, CloudUrlConnection.getConnection(context));

        assertEquals(1, uploaded.size());
        assertTrue(storage.list().isEmpty());
        try (InputStream in = new URL(server.url("sdk") + "telemetry/received").openStream()) {
            String received = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(received, received.contains("\"version\":2"));
        }
    }
}
