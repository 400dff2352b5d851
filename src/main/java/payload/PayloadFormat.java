package payload;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A telemetry payload file: the format's header bytes, its version as a big-endian int, then the
 * message that the scanner builds.
 */
public abstract class PayloadFormat {
    public abstract byte[] getHeader();

    public abstract int getVersion();

    public abstract Scanner getScanner();

    public void write(File file) throws IOException {
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.write(getHeader());
            out.writeInt(getVersion());
            out.write(getScanner().build().toByteArray());
        } finally {
            out.close();
        }
    }
}
