package devicecheck;

/**
 * STAND-IN for the credential vendor's device-fingerprint SDK (not served here): thrown when the
 * fingerprint can't be computed.
 */
public class DeviceCheckException extends Exception {
    public DeviceCheckException(String message, Throwable cause) {
        super(message, cause);
    }
}
