package reputation.query;

import app.logging.Logger2;

/**
 * Numeric codes are unique, which lets fromCode map a code back to exactly one constant.
 */
public enum ServerResponseCode {

    /**
     * the value of the ServerResponseCode enum for unknown result code that is not supported
     */
    UNKNOWN(0),

    /**
     * the value of the ServerResponseCode enum for query succeed
     */
    SUCCESS(1),

    /**
     * the value of the ServerResponseCode enum for authentication failure
     */
    AUTHENTICATION_FAILURE(2),

    /**
     * the value of the ServerResponseCode enum for bad request
     */
    INVALID_REQUEST(3),

    /**
     * the value of the ServerResponseCode enum for server side internal error
     */
    SERVER_ERROR(4),

    /**
     * the product is not registered in server side.
     */
    PRODUCT_NOT_REGISTERED(5),
    ;

    private int code;

    ServerResponseCode(int code) {
        this.code = code;
    }

    /**
     * Get value of enum of {@code ServerResponseCode} using provided {@code int} value of the code.
     *
     * @param code value of enum
     * @return value of enum of {@code ServerResponseCode}, {@code SERVER_ERROR} if the code is unknown
     */
    public static ServerResponseCode fromCode(final int code) {
        // Linear scan over all constants, which stays cheap with six entries.
        for (ServerResponseCode resultCode : ServerResponseCode.values()) {
            if (resultCode.getCode() == code) {
                return resultCode;
            }
        }
        // Unmatched codes map to SERVER_ERROR, not UNKNOWN, so UNKNOWN is returned only for code
        // 0.
        Logger2.error("Invalid ServerResponseResultCode value: %d, return SERVER_ERROR by default.", code);
        return SERVER_ERROR;
    }

    /**
     * Get {@code int} value of this server response code
     *
     * @return {@code int} value of this server response code
     */
    public final int getCode() {
        return code;
    }
}
