package manifest.binary;

/**
 * Thrown when a binary AndroidManifest.xml is too big to read or can't be parsed.
 */
public class ManifestException extends Exception {

    public ManifestException(String message) {
        super(message);
    }

    public ManifestException(String message, Throwable cause) {
        super(message, cause);
    }
}
