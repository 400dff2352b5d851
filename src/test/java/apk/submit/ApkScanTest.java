package apk.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import apk.info.ResourceTypes;
import app.briravia.ByteString;
import app.briravia.CodedOutputStream;
import app.records2.Node;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The APK scanner's own reads of an APK file: its binary manifest through the package properties,
 * the master-key and EICAR detectors. sample.apk was packaged by aapt from a manifest with two
 * permissions, an activity, a receiver, a service and a provider; masterkey.apk holds the same
 * manifest and two different classes.dex entries under one name.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkScanTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File resource(String name) throws IOException {
        File file = folder.newFile(name);
        try (InputStream in = getClass().getResourceAsStream("/sdk/" + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private ScanContext scanContext(File apk) {
        SparseArray parameters = new SparseArray();
        parameters.put(-33554432, apk.getAbsolutePath());
        return new ScanContext(RuntimeEnvironment.getApplication(), parameters);
    }

    @Test
    public void packagePropertiesReadTheBinaryManifest() throws Exception {
        ScanContext apk = scanContext(resource("sample.apk"));

        assertEquals(new HashSet<>(Arrays.asList("android.permission.INTERNET", "android.permission.READ_SMS")),
                new HashSet<>((Collection) apk.getPropertySynchronized(ResourceTypes.ID_GROUP_B_4)));
        assertEquals(new HashSet<>(Arrays.asList(".MainActivity")),
                new HashSet<>((Collection) apk.getPropertySynchronized(ResourceTypes.ID_GROUP_B_6)));
        assertEquals(new HashSet<>(Arrays.asList(".BootReceiver")),
                new HashSet<>((Collection) apk.getPropertySynchronized(ResourceTypes.ID_GROUP_B_8)));
        assertEquals(21, ((Number) apk.getPropertySynchronized(ResourceTypes.ID_GROUP_B_2)).intValue());
        assertEquals(Boolean.TRUE, apk.getPropertySynchronized(ResourceTypes.ID_GROUP_A_4));
    }

    @Test
    public void anInequalityPermissionRequirementHoldsOnlyForAPermissionTheAppLacks() throws Exception {
        FileInfoNode registry = new FileInfoNode();
        apk.submit.Rule hasSms = ExpressionBuilder.build(permissionRequirement("android.permission.READ_SMS", 1), registry);
        apk.submit.Rule lacksSms = ExpressionBuilder.build(permissionRequirement("android.permission.READ_SMS", 2), registry);
        apk.submit.Rule lacksCamera = ExpressionBuilder.build(permissionRequirement("android.permission.CAMERA", 2), registry);
        PermissionEvaluator evaluator = new PermissionEvaluator(registry, scanContext(resource("sample.apk")));

        assertTrue(hasSms.matches(evaluator));
        assertFalse(lacksSms.matches(evaluator));
        assertTrue(lacksCamera.matches(evaluator));
    }

    /** A greyware requirement of one permission attribute (type 1) with the given operator code. */
    private static Node permissionRequirement(String permission, int operator) throws Exception {
        ByteArrayOutputStream attribute = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(attribute);
        out.writeUInt32(1, 1);
        out.writeInt32(2, operator);
        out.writeBytes(3, ByteString.copyFromUtf8(permission));
        out.flush();
        ByteArrayOutputStream node = new ByteArrayOutputStream();
        out = CodedOutputStream.newInstance(node);
        out.writeBytes(5, ByteString.copyFrom(attribute.toByteArray()));
        out.flush();
        return (Node) Node.PARSER.parseFrom(ByteString.copyFrom(node.toByteArray()));
    }

    @Test
    public void aFileThatIsNoArchiveHasNoManifest() throws Exception {
        File notAnApk = folder.newFile("notes.apk");
        Files.write(notAnApk.toPath(), "not a zip archive".getBytes(StandardCharsets.US_ASCII));

        assertNull(scanContext(notAnApk).tryGetProperty(ResourceTypes.ID_GROUP_B_4));
    }

    @Test
    public void duplicateEntriesWithOtherContentAreAMasterKeyAttack() throws Exception {
        List detections = new ArrayList();
        MasterKeyDetector.scan(scanContext(resource("masterkey.apk")), detections);

        assertEquals(1, detections.size());
        ScanResult2 detection = (ScanResult2) detections.get(0);
        assertEquals("Android.Masterkey", detection.name);
        assertTrue(detection.detected);

        List none = new ArrayList();
        MasterKeyDetector.scan(scanContext(resource("sample.apk")), none);
        assertTrue(none.isEmpty());
    }

    @Test
    public void theEicarTestFileIsKnownByItsSizeAndDigest() throws Exception {
        String eicar = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
        File test = folder.newFile("eicar.com");
        File sameSize = folder.newFile("other.txt");
        try (FileOutputStream out = new FileOutputStream(test)) {
            out.write(eicar.getBytes(StandardCharsets.US_ASCII));
        }
        try (FileOutputStream out = new FileOutputStream(sameSize)) {
            out.write(eicar.toLowerCase().getBytes(StandardCharsets.US_ASCII));
        }

        assertTrue(EicarDetector.isEicar(test));
        assertFalse(EicarDetector.isEicar(sameSize));
    }
}
