package app.messages2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.classifier.Classifier;
import app.classifier.ClassifierFactory;
import app.classifier.ClassifierResult;
import app.devicehealth.DeviceScanner;
import app.devicehealth.InstalledAppRecord;
import apk.submit.IndexedRecord;
import malwarescan.ApkScanJob;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The Europa engine, which the device scan brings up (DeviceScanner.initEngine): an app's
 * signatures are computed by the native engine, its reputation is asked of the signature
 * reputation server stand-in by its code signature, and the answer is kept in the SQLite cache for
 * the next lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureReputationTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(8480);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anAppWithMaliciousCodeIsRatedBadAndTheRatingIsCached() throws Exception {
        byte[] dex = "dex\n035\0 malicious code".getBytes(StandardCharsets.US_ASCII);
        File apk = new File(context.getCacheDir(), "repackaged.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[] {3, 0, 8, 0});
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(dex);
        }
        StringBuilder codeSignature = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(dex)) {
            codeSignature.append(String.format("%02x", b));
        }
        StoreProbe.rateSignature(server, codeSignature.toString(), -9);

        DeviceScanner.getInstance(context).initEngine();
        Classifier europa = ClassifierFactory.getClassifierStore(context).getClassifier("Europa");

        IndexedRecord rating = lookUp(europa, apk);
        assertEquals(-9, rating.get(1));
        assertEquals(-20, rating.get(2));
        assertEquals(1, StoreProbe.count(server, "SignatureQueries"));

        IndexedRecord cached = lookUp(europa, apk);
        assertEquals(-20, cached.get(2));
        assertEquals(1, StoreProbe.count(server, "SignatureQueries"));
    }

    /** The rating of the app's Europa result (status 0), for a job as the device scan makes it. */
    private IndexedRecord lookUp(Classifier europa, File file) {
        ApkScanJob job = new ApkScanJob(DeviceScanner.getInstance(context), false);
        job.getParameters().setParameter("type", "apk");
        job.getParameters().setParameter("scan", "security");
        InstalledAppRecord app = new InstalledAppRecord();
        app.set(1, file.getAbsolutePath());
        app.set(4, "test.repackaged");
        job.setResult(app);
        List results = europa.getFilter().filterResults((List) Collections.singletonList(job));
        IndexedRecord payload = (IndexedRecord) ((ClassifierResult) results.get(0)).getAttribute("payload");
        assertEquals(0, payload.get(1));
        return (IndexedRecord) payload.get(2);
    }
}
