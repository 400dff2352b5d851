package apk.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import app.classifier.Classifier;
import app.classifier.ClassifierException;
import app.classifier.ClassifierFactory;
import app.classifier.ClassifierMetadata;
import app.classifier.ClassifierResult;
import app.classifier.ClassifierStore;
import app.devicehealth.DeviceScanner;
import app.devicehealth.InstalledAppRecord;
import malwarescan.ApkScanJob;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The MSE classifier, loaded by the classifier engine as the device scan starts it, scans an app
 * file against its built-in definitions: the EICAR test file is found, a clean APK passes. Its
 * definitions are replaced by a live update only with a newer, readable file.
 */
@RunWith(RobolectricTestRunner.class)
public class MseScanTest {
    private static final String EICAR =
            "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    @Test
    public void scanFindsTheEicarTestFileAndPassesACleanApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Classifier mse = startMse(context);

        File eicar = new File(context.getCacheDir(), "eicar.apk");
        Files.write(eicar.toPath(), EICAR.getBytes(StandardCharsets.US_ASCII));
        File clean = new File(context.getCacheDir(), "clean.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(clean))) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(new byte[] {3, 0, 8, 0});
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write("dex\n035\0".getBytes(StandardCharsets.US_ASCII));
        }

        ApkScanJob infected = job(context, eicar);
        ClassifierResult local = (ClassifierResult) mse.getFilter().filterResults((List) Collections.singletonList(infected)).get(0);
        MseResult found = (MseResult) local.getAttribute("payload");
        assertEquals(1, found.detectionCount);
        assertEquals(-111, found.getRecord().get(1));
        List<ClassifierResult> merged = mse.classify(infected, new ArrayList<>(Collections.singletonList(local)));
        IndexedRecord report = (IndexedRecord) merged.get(0).getAttribute("payload");
        assertEquals(0, report.get(1));
        IndexedRecord threat = (IndexedRecord) ((List) ((IndexedRecord) report.get(2)).get(4)).get(0);
        assertEquals("EICAR Test String", threat.get(2));

        ApkScanJob passed = job(context, clean);
        ClassifierResult cleanLocal = (ClassifierResult) mse.getFilter().filterResults((List) Collections.singletonList(passed)).get(0);
        MseResult none = (MseResult) cleanLocal.getAttribute("payload");
        assertEquals(0, none.resultCode);
        assertEquals(0, none.detectionCount);
        IndexedRecord cleanReport = (IndexedRecord) mse.classify(passed,
                new ArrayList<>(Collections.singletonList(cleanLocal))).get(0).getAttribute("payload");
        assertEquals(0, ((IndexedRecord) cleanReport.get(2)).get(1));
        assertNull(((IndexedRecord) cleanReport.get(2)).get(4));
    }

    /**
     * The MSE classifier as the classifier engine loads it (DeviceScanner.initEngine); the engine
     * starts once per test class.
     */
    private static Classifier startMse(Context context) throws Exception {
        ClassifierStore engine = ClassifierFactory.getClassifierStore(context);
        try {
            return engine.getClassifier("MSE");
        } catch (ClassifierException notStarted) {
            // started below
        }
        File storage = new File(context.getFilesDir(), "StarLibStorage");
        storage.mkdirs();
        engine.updateEntry(storage.getAbsolutePath(), "YOUR_STORAGE_KEY");
        return engine.getClassifier("MSE");
    }

    @Test
    public void aDefinitionsUpdateIsTakenOnlyWhenNewerAndReadable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Classifier mse = startMse(context);
        File update = new File(context.getCacheDir(), "lu");
        update.mkdirs();
        ClassifierMetadata pkg = ClassifierFactory.createMetadata();
        pkg.setPath("Norton Mobile Security Virus Definitions");

        // The built-in definitions have sequence 1: the same sequence is refused.
        writeDefinitions(new File(update, "malwaredefs.bin"), 1, "MSEDEF");
        pkg.setTimestamp(1);
        assertThrows(ClassifierException.class, () -> mse.restore(pkg, update));
        // A newer file that isn't a definitions file is refused, and the loaded ones stay.
        writeDefinitions(new File(update, "malwaredefs.bin"), 7, "NOTDEF");
        pkg.setTimestamp(7);
        assertThrows(ClassifierException.class, () -> mse.restore(pkg, update));
        assertEquals(1L, definitionsSequence(mse));
        // A newer definitions file is taken.
        writeDefinitions(new File(update, "malwaredefs.bin"), 7, "MSEDEF");
        mse.restore(pkg, update);
        assertEquals(7L, definitionsSequence(mse));
    }

    private static long definitionsSequence(Classifier mse) throws Exception {
        return ((ClassifierMetadata) ((List) mse.getOption("LiveUpdatePackages")).get(0)).getTimestamp();
    }

    /** A definitions file with no threats: the header (tag, format, sequence, threat list) and the batch. */
    private static void writeDefinitions(File file, long sequence, String tag) throws Exception {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(header);
        out.writeBytes(tag);
        out.writeInt(1);
        out.writeLong(sequence);
        out.writeInt(1);
        byte[] key = new byte[16];
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        ByteArrayOutputStream batch = new ByteArrayOutputStream();
        batch.write(key);
        batch.write(cipher.doFinal(new byte[0]));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("movirsc0.bin"));
            zip.write(header.toByteArray());
            zip.putNextEntry(new ZipEntry("movirsc2.bin"));
            zip.write(batch.toByteArray());
        }
    }

    private static ApkScanJob job(Context context, File file) {
        ApkScanJob job = new ApkScanJob(DeviceScanner.getInstance(context), false);
        job.getParameters().setParameter("type", "apk");
        job.getParameters().setParameter("scan", "security");
        InstalledAppRecord app = new InstalledAppRecord();
        app.set(1, file.getAbsolutePath());
        app.set(4, "test." + file.getName());
        job.setResult(app);
        return job;
    }
}
