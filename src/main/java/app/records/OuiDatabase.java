/*
 * Loads a set of trimmed text lines, once per process, from a zipped classpath resource and keeps
 * them in the public ouiEntries set. getInstance creates the single instance under the class lock,
 * and the private constructor fills the set at that moment, so the first caller bears the cost of
 * the load. Only the first entry of the archive is read, and only when its name equals
 * ouiFileName; otherwise the set stays empty. clearEntries empties the shared set, and nothing in
 * this class reloads it.
 */
package app.records;

import app.logging.Logger2;
import apk.info.FileUtils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class OuiDatabase {
    private static OuiDatabase instance;
    private String ouiBaseName = "standard_oui";
    /**
     * Field initializers run in declaration order, so ouiBaseName must stay declared above this
     * line and ouiResourcePath; this one yields standard_oui.txt.
     */
    private String ouiFileName = (this.ouiBaseName + ".txt");
    public Set ouiEntries = new HashSet();
    private String ouiResourcePath = ("/META-INF/OUI/" + this.ouiBaseName + ".zip");
    private String reputationFileName = "ap_reputation";

    private OuiDatabase() {
        loadOuiFile();
    }

    public static OuiDatabase getInstance() {
        OuiDatabase ouiDatabase;
        // Locking on the class object makes the null check and the creation atomic, so concurrent
        // first callers share one instance and one load.
        synchronized (OuiDatabase.class) {
            if (instance == null) {
                instance = new OuiDatabase();
            }
            ouiDatabase = instance;
        }
        return ouiDatabase;
    }

    private void loadOuiFile() {
        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            // The leading slash makes the path absolute, so it is resolved from the classpath root
            // rather than from the class's package; a missing resource gives null and leaves the
            // set empty.
            inputStream = PineappleDetector.class.getResourceAsStream(this.ouiResourcePath);
            if (inputStream != null) {
                zipInputStream = new ZipInputStream(inputStream);
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry != null && nextEntry.getName().equals(this.ouiFileName)) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(zipInputStream));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        // Lines are trimmed before insertion, and duplicate lines collapse into
                        // one set element.
                        this.ouiEntries.add(readLine.trim());
                    }
                }
            }
        } catch (IOException e) {
            Logger2.warn("Fail to write %s to local dir %s!", this.ouiResourcePath, this.reputationFileName);
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.closeEntry();
                } catch (IOException e2) {
                    Logger2.warn("Close zip entry failed for file %s", this.ouiBaseName);
                }
            }
            FileUtils.closeQuietly(inputStream);
            FileUtils.closeQuietly(zipInputStream);
        }
    }

    public final void clearEntries() {
        this.ouiEntries.clear();
    }
}
