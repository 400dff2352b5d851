/*
 * Exception carrying a numeric code and a description, built from a raw code and text or from an
 * ErrorCode constant, with an optional wrapped cause. getMessage and getLocalizedMessage return
 * the Throwable message when it is non-empty and otherwise fall back to the description. So an
 * ErrorCode exception without a cause reports its constant's category text, such as "Network
 * Error".
 */
package app.push2;

public final class VipException extends Exception {
    private final int code;
    public String description = "";

    /**
     * A null desc leaves description empty, and because the Throwable message is then also null,
     * getMessage returns an empty string.
     */
    public VipException(int code, String desc) {
        super(desc);
        this.code = code;
        if (desc != null)
            description = desc;
    }

    /**
     * No message is passed to Throwable, so getMessage falls back to the constant's text;
     * E_NET_IO, for example, gives "Network Error".
     */
    public VipException(ErrorCode errorCode) {
        this.code = errorCode.getCode();
        this.description = errorCode.message;
    }

    /**
     * Throwable(Throwable) sets the message to the cause's toString(), so getMessage reports the
     * cause rather than the description unless the cause is null.
     */
    public VipException(ErrorCode errorCode, Exception wrapException) {
        super(wrapException);
        this.code = errorCode.getCode();
        this.description = errorCode.message;
    }

    @Override
    public String getLocalizedMessage() {
        // super.getLocalizedMessage calls the overridden getMessage, so the description fallback
        // already applies there; an empty result also falls back.
        String message = super.getLocalizedMessage();
        if (message == null || message.isEmpty())
            message = description;
        return message;
    }

    @Override
    public String getMessage() {
        String message = super.getMessage();
        if (message == null || message.isEmpty()) {
            message = description;
        }
        return message;
    }

    /**
     * Every constant passes an empty message, so each one's text comes from its code range in the
     * constructor.
     */
    public enum ErrorCode {
        E_GENERAL_CREDENTIAL_ENCODE(1001, ""),
        E_GENERAL_INVALID_OTPLENGTH(1003, ""),
        E_GENERAL_CREDENTIALID_NOT_FOUND(1002, ""),
        E_GENERAL_PARAMETER_INVALID(1004, ""),
        E_GENERAL_PARAMETER_NULL_TOVAULT(1005, ""),
        E_GENERAL_SIGNING_SUITE_INVALID(1006, ""),
        E_GENERAL_SIGNING_CHALLENGE_INVALID(1007, ""),
        E_GENERAL_VAULT_LIMITEXCEEDED(1008, ""),
        E_GENERAL_AUTH_SUITE_INVALID(1009, ""),
        E_OUT_OF_MEMORY(1010, ""),
        E_GENERAL_REPROVISION(1011, ""),
        E_GENERAL_JSON_PARSE_INVALID_FIELD(1012, ""),
        E_GENERAL_VAULT_MIGRATION_FAILED(1013, ""),
        E_GENERAL_VAULT_EMPTY(1014, ""),
        E_NO_READ_PHONE_STATE_PERMISSION(1015, ""),
        E_GENERAL_UNSUPPORTED_OPERATION(1016, ""),
        E_CYPTO_DECRYPT_PDU_BAD_ARG(4001, ""),
        E_CRYPTO_DECRYPT_PDU_BAD_CIPHER(4010, ""),
        E_CRYPTO_BAD_CIPHER(4002, ""),
        E_CRYPTO_DECRYPT_PDU_GENERAL(4003, ""),
        E_CRYPTO_NEW_CREDENTIAL_GENERAL(4004, ""),
        E_CRYPTO_NEW_PUSHCREDENTIAL_GENERAL(6001, ""),
        E_SETTOKEN_FAILURE(6002, ""),
        E_GETTOKEN_FAILURE(6016, ""),
        E_PUSH_REQUEST_JSON_FAILURE(6003, ""),
        E_PUSH_INTERNAL_ERROR(6004, ""),
        E_PUSH_SIGNATURE_FAILURE(6005, ""),
        E_PUSH_POPCREATION_FAILURE(6006, ""),
        E_PUSH_NOT_ENABLED(6007, ""),
        E_PUSH_ALREADY_ENABLED(6008, ""),
        E_PUSH_ALREADY_DISABLED(6009, ""),
        E_PUSH_MSGRETRIEVAL_FAILURE(6010, ""),
        E_PUSH_MSGEXPIRED(6011, ""),
        E_PUSH_SERVERRESPONSE_TIMEOUT(6012, ""),
        E_PIN_FAILED_REACHED_MAX(6013, ""),
        E_PIN_FAILED(6014, ""),
        E_PUSH_MSG_EXPIRY_TIMEOUT(6015, ""),
        E_CRYPTO_SECURE_RANDOM(4005, ""),
        E_CRYPTO_ENCRYPT_SECRET_BAD_CIPHER(4006, ""),
        E_CRYPTO_ENCRYPT_SECRET_GENERAL(4007, ""),
        E_CRYPTO_DECRYPT_SECRET_CIPHER_FAILURE(4008, ""),
        E_CRYPTO_DECRYPT_SECRET_CONTEXT_NULL(4009, ""),
        E_FILE_IO(3001, ""),
        E_FILE_GENERAL(3002, ""),
        E_FILE_IO_DIRCREATE(3003, ""),
        E_FILE_IO_CREATE(3004, ""),
        E_FILE_IO_FILENOTFOUND(3005, ""),
        E_NET_XML_WRONG_SERVER_TIME(5001, ""),
        E_NET_XML_GENERAL(5002, ""),
        E_NET_RECEIVE_RESPONSE_ERROR(5003, ""),
        E_NET_BAD_HTTP_RESULT(5004, ""),
        E_NET_GENERAL(5005, ""),
        E_NET_EOF(5006, ""),
        E_NET_IO(5007, ""),
        E_NET_GOT_REDIRECT(5008, ""),
        E_FAILED_TO_VERIFY_ROOTCERT(5012, ""),
        E_FAILED_TO_LOAD_NDK(5014, ""),
        E_NO_INTERNET_PERMISSION(5015, ""),
        E_GENERAL_FINGERPRINT_EXTRACT(5013, ""),
        E_NET_NO_RSP_DATA(5009, ""),
        E_DEVICE_NOT_CONFIGURED(6017, ""),
        E_NO_READ_NETWORK_STATE_PERMISSION(1017, ""),
        E_NO_RECEIVE_BOOT_COMPLETED_PERMISSION(1018, ""),
        E_MALWARE_NOT_ENABLED(7001, ""),
        E_INTERVAL_IS_TOO_SMALL(7002, ""),
        E_MALWARE_FAILED_GENERAL(7003, ""),
        E_NET_CONNECT_FAILED(5010, ""),
        E_NET_INVALID_PARAMETER(5011, ""),
        E_DEVICE_CERTIFICATE_ALREADY_ENABLED(8001, ""),
        E_DEVICE_CERTIFICATE_KEY_PAIR_GENERATION_FAILED(8003, ""),
        E_DEVICE_CERTIFICATE_SIGNING_GENERATION_FAILED(8004, ""),
        E_DEVICE_CERTIFICATE_CERTIFICATE_GENERATION_FAILED(8005, ""),
        E_DEVICE_CERTIFICATE_PRIVATE_KEY_CREATION_FAILED(8006, ""),
        E_DEVICE_CERTIFICATE_CSR_CREATION_FAILED(8007, ""),
        E_DEVICE_CERTIFICATE_AUTH_DATA_FAILED(8007, ""),
        E_DEVICE_CERTIFICATE_NOT_PROVISIONED_OR_EXPIRED(8002, ""),
        E_SCAN_IN_PROGRESS(7004, ""),
        E_MALWARE_SCAN_ALREADY_ENABLED(7005, ""),
        E_DEVICE_HYGIENE_GENERAL_FAILED(7007, ""),
        E_MALWARE_SCAN_NOT_SUPPORTED(7006, ""),
        E_GENERAL_JSON_EXCEPTION(1019, "");

        private int code;

        /**
         * This initializer runs before the constructor body, so codes below 3000, which no branch
         * matches, keep "Internal Error"; E_GENERAL_PARAMETER_INVALID (1004) is one example.
         */
        private String message = "Internal Error";

        private ErrorCode(int code, String message) {
            this.code = code;
            // Ranges are tested from the highest bound down and the first match wins: 5007 fails
            // 8000, 7000 and 6000, matches 5000 and gets "Network Error".
            if (message == null || "".equals(message)) {
                if (code >= 8000) {
                    this.message = "Device Certificate Error";
                } else if (code >= 7000) {
                    this.message = "Device Hygiene Error";
                } else if (code >= 6000) {
                    this.message = "Push Error";
                } else if (code >= 5000) {
                    this.message = "Network Error";
                } else if (code >= 4000) {
                    this.message = "Crypto Error";
                } else if (code >= 3000) {
                    this.message = "I/O Error";
                }
            } else {
                // A non-empty message passed to the constructor replaces the range-based text.
                this.message = message;
            }
        }

        public int getCode() {
            return this.code;
        }

    }

}
