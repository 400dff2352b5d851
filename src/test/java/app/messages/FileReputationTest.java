package app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import app.classifier.Classifier;
import app.classifier.ClassifierFactory;
import app.classifier.ClassifierResult;
import app.classifier.ClassifierStore;
import app.devicehealth.DeviceScanner;
import app.devicehealth.InstalledAppRecord;
import apk.submit.IndexedRecord;
import malwarescan.ApkScanJob;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.backend.StoreProbe;

/**
 * The cloud file-reputation lookup of the Beryllium classifier, loaded by the classifier engine as
 * the device scan starts it (DeviceScanner.initEngine): an app file is rated by its SHA-256 at the
 * reputation server stand-in, and the answer is kept in the SQLite cache for the next lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class FileReputationTest {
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
    public void aBadlyRatedAppIsFlaggedAndItsRatingIsCached() throws Exception {
        // sample.apk signed with a test key (jarsigner): only a signed app's reputation is cached.
        File apk = new File(context.getCacheDir(), "rated.apk");
        try (java.io.InputStream in = getClass().getResourceAsStream("/sdk/signed.apk")) {
            Files.copy(in, apk.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        StringBuilder sha256 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(apk.toPath()))) {
            sha256.append(String.format("%02x", b));
        }
        StoreProbe.rateFile(server, sha256.toString(), -110);

        ClassifierStore engine = ClassifierFactory.getClassifierStore(context);
        File storage = new File(context.getFilesDir(), "StarLibStorage");
        storage.mkdirs();
        engine.updateEntry(storage.getAbsolutePath(), "YOUR_STORAGE_KEY");
        Classifier beryllium = engine.getClassifier("Beryllium");

        IndexedRecord rating = lookUp(beryllium, apk);
        assertEquals(-110, rating.get(1));
        assertEquals(-30, rating.get(2));
        assertEquals(1, StoreProbe.count(server, "ReputationQueries"));

        IndexedRecord cached = lookUp(beryllium, apk);
        assertEquals(-110, cached.get(1));
        assertEquals(1, StoreProbe.count(server, "ReputationQueries"));
    }

    @Test
    public void aBatchWaitingForARevokeWakesWhenTheRevokeEndsBeforeItLocks() throws Exception {
        RevokeController revoke = new RevokeController(null, new PrefsStore(context));
        assertEquals(RevokeController.RevokeAction.PERFORM_REVOKE, revoke.checkRevoke());
        Field lockField = RevokeController.class.getDeclaredField("lock");
        lockField.setAccessible(true);
        ReentrantLock lock = (ReentrantLock) lockField.get(revoke);
        Thread waiter = new Thread(() -> {
            try {
                revoke.waitForRevokeComplete();
            } catch (InterruptedException e) {
                // ends the waiter left blocked
            }
        });
        // The waiter has seen the revoke running and queues for the lock; the revoke ends first.
        lock.lock();
        try {
            waiter.start();
            while (!lock.hasQueuedThread(waiter)) {
                Thread.sleep(10);
            }
            revoke.performRevoke(null, 0);
        } finally {
            lock.unlock();
        }
        waiter.join(5000);
        boolean blocked = waiter.isAlive();
        waiter.interrupt();
        assertFalse(blocked);
    }

    /** The rating of the file's reputation result (status 0). */
    private IndexedRecord lookUp(Classifier beryllium, File file) {
        ApkScanJob job = new ApkScanJob(DeviceScanner.getInstance(context), false);
        job.getParameters().setParameter("type", "apk");
        job.getParameters().setParameter("scan", "security");
        InstalledAppRecord app = new InstalledAppRecord();
        app.set(1, file.getAbsolutePath());
        app.set(4, "test.rated");
        job.setResult(app);
        List results = beryllium.getFilter().filterResults((List) Collections.singletonList(job));
        IndexedRecord payload = (IndexedRecord) ((ClassifierResult) results.get(0)).getAttribute("payload");
        assertEquals(0, payload.get(1));
        return (IndexedRecord) payload.get(2);
    }
}
