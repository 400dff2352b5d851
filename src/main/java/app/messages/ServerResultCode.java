/*
 * Maps numeric server result codes to constants. fromCode falls back to SERVER_ERROR for any
 * unmatched number, so 0 gives UNKNOWN but 9 gives SERVER_ERROR.
 */
package app.messages;

import app.logging.Logger2;

public enum ServerResultCode {
    UNKNOWN(0),
    SUCCESS(1),
    AUTHENTICATION_FAILURE(2),
    INVALID_REQUEST(3),
    SERVER_ERROR(4),
    PRODUCT_NOT_REGISTERED(5);

    private int code;

    private ServerResultCode(int code) {
        this.code = code;
    }

    public static ServerResultCode fromCode(int code) {
        ServerResultCode[] codes = copyValues();
        for (ServerResultCode resultCode : codes) {
            if (resultCode.code == code) {
                return resultCode;
            }
        }

        Logger2.warn("Invalid ServerResponseResultCode value: %d, return SERVER_ERROR by default.", code);
        return SERVER_ERROR;
    }

    public static ServerResultCode[] copyValues() {
        return (ServerResultCode[]) values().clone();
    }
}
