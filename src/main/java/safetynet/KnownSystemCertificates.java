package safetynet;

import java.util.HashMap;
import java.util.Map;

/**
 * The system CA certificates known to ship with Android, by SHA-1 fingerprint (hex, as FileUtils.toHex):
 * the user-certificate check collects a system CA once when its fingerprint is not listed here.
 * The list is empty until one is given, so every system CA counts as unknown.
 */
final class KnownSystemCertificates {
    static final Map knownFingerprints = new HashMap();

    private KnownSystemCertificates() {
    }
}
