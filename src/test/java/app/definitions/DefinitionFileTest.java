package app.definitions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.briravia.ByteString;
import app.briravia.CodedOutputStream;
import app.records2.Record3;
import app.records2.Setting;
import definitions.ListType;
import errors.DefinitionException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Reading a malware definitions file (the scanner's own format: a zip whose movirsc0.bin header
 * names the list type and whose movirsc2.bin holds the AES-encrypted threat batch) through
 * DefinitionFile, the reader DefinitionManager loads definitions with.
 */
public class DefinitionFileTest {
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    /** A threat batch of one entry (a Setting and an empty Node), with the list type as version. */
    private static byte[] batch(int listType) throws Exception {
        ByteArrayOutputStream setting = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(setting);
        out.writeBytes(1, ByteString.copyFromUtf8("Android.Trojan.Test"));
        out.writeBytes(2, ByteString.copyFromUtf8("test threat"));
        out.writeInt32(3, 5);
        out.flush();
        ByteArrayOutputStream entry = new ByteArrayOutputStream();
        out = CodedOutputStream.newInstance(entry);
        out.writeBytes(1, ByteString.copyFrom(setting.toByteArray()));
        out.writeBytes(2, ByteString.EMPTY);
        out.flush();
        ByteArrayOutputStream batch = new ByteArrayOutputStream();
        out = CodedOutputStream.newInstance(batch);
        out.writeBytes(1, ByteString.copyFrom(entry.toByteArray()));
        out.writeUInt32(2, listType);
        out.flush();
        return batch.toByteArray();
    }

    private static File definitions(int headerType, int batchType) throws Exception {
        File file = File.createTempFile("malwaredefs", ".bin");
        file.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("movirsc0.bin"));
            DataOutputStream header = new DataOutputStream(zip);
            header.write("MSEDEF".getBytes());
            header.writeInt(7);
            header.writeLong(1_750_000_000_000L);
            header.writeInt(headerType);
            header.flush();
            zip.closeEntry();
            zip.putNextEntry(new ZipEntry("movirsc2.bin"));
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            zip.write(KEY);
            zip.write(cipher.doFinal(batch(batchType)));
            zip.closeEntry();
        }
        return file;
    }

    @Test
    public void threatEntriesAreDecryptedAndParsed() throws Exception {
        DefinitionFile definitions = new DefinitionFile(definitions(1, 1));

        List items = definitions.getProtobufItems();

        assertEquals(ListType.THREAT_LIST, definitions.getFileType());
        assertEquals(1_750_000_000_000L, definitions.getBuildTime());
        assertEquals(1, items.size());
        Setting threat = (Setting) ((Record3) items.get(0)).getFirst();
        assertEquals("Android.Trojan.Test", threat.getLabel());
        assertEquals(5, threat.getLevel());
    }

    @Test
    public void batchOfAnotherListTypeIsRefused() throws Exception {
        DefinitionFile definitions = new DefinitionFile(definitions(1, 3));
        try {
            definitions.getProtobufItems();
            fail("a custom block list was read as the threat list");
        } catch (DefinitionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("type not match"));
        }
    }

    @Test
    public void unknownListTypeInTheHeaderIsRefused() throws Exception {
        try {
            new DefinitionFile(definitions(9, 1));
            fail("an unknown list type was accepted");
        } catch (DefinitionException e) {
            assertEquals("Invalid definition file type", e.getMessage());
        }
    }
}
