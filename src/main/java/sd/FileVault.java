package sd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import app.push2.VipException;

/**
 * The credential store file that older versions of the app wrote. It is a series of entries, each
 * a tag byte 0x30, a length byte and that many bytes of fields; a field is a tag byte, a length
 * byte and its value. {@link #verify()} reads and checks the whole file and hands its entries to
 * {@link LegacyReader}, which the migration reads next.
 */
public class FileVault {
    private static final int ENTRY_TAG = 0x30;

    private final String filename;

    public FileVault(String filename) {
        this.filename = filename;
    }

    /** Reads the file; a file that is not a well-formed store fails with a VipException. */
    public void verify() throws VipException {
        File file = new File(filename);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
        } catch (IOException e) {
            throw new VipException(VipException.ErrorCode.E_FILE_IO, e);
        }
        ArrayList<HashMap<String, byte[]>> entries = new ArrayList<>();
        int pos = 0;
        while (pos < data.length) {
            if ((data[pos] & 0xFF) != ENTRY_TAG || pos + 1 >= data.length) {
                throw new VipException(VipException.ErrorCode.E_FILE_GENERAL);
            }
            int end = pos + 2 + (data[pos + 1] & 0xFF);
            if (end > data.length) {
                throw new VipException(VipException.ErrorCode.E_FILE_GENERAL);
            }
            HashMap<String, byte[]> entry = new HashMap<>();
            int field = pos + 2;
            while (field < end) {
                if (field + 1 >= end) {
                    throw new VipException(VipException.ErrorCode.E_FILE_GENERAL);
                }
                int length = data[field + 1] & 0xFF;
                if (field + 2 + length > end) {
                    throw new VipException(VipException.ErrorCode.E_FILE_GENERAL);
                }
                byte[] value = new byte[length];
                System.arraycopy(data, field + 2, value, 0, length);
                entry.put(String.format("%02X", data[field] & 0xFF), value);
                field += 2 + length;
            }
            entries.add(entry);
            pos = end;
        }
        LegacyReader.entries = entries;
    }
}
