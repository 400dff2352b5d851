package liveupdate.security;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Live updates are verified against the embedded root certificate, which expired in 2020: the
 * verifier can't be set up, so no guard file is taken and no downloaded package passes.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdateSecurityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theExpiredRootCertificateStopsEveryUpdate() throws Exception {
        File dir = folder.newFolder("lu");
        Files.write(new File(dir, "defs.grd").toPath(),
                "[File-defs.bin]\nSHA1=da39a3ee5e6b4b0d3255bfef95601890afd80709\n".getBytes(StandardCharsets.ISO_8859_1));
        Files.write(new File(dir, "defs.sig").toPath(), new byte[] {0x30, 0x00});
        File update = new File(dir, "defs.bin");
        Files.write(update.toPath(), new byte[0]);

        LiveUpdateSecurity security = new LiveUpdateSecurity();
        security.setSecurityOff(true); // the flag is inverted: this turns checking on

        assertEquals(237, security.init());
        assertEquals(237, security.loadFromDirectory(dir));
        assertEquals(232, security.verifyPackage(update));
    }
}
