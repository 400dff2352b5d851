/*
 * Enum of server error codes that Gson binds from JSON strings through @SerializedName, with
 * getByCode to turn a raw code string back into a constant.
 */
package com.valnonix.mobilebankingkit.api.dv3.exception;

import com.google.gson.annotations.SerializedName;

public enum OtpException {
    @SerializedName("F00050") TOO_MANY_CREDENTIALS("F00050"),
    @SerializedName("F00051") WAIT_PERIOD_NOT_EXPIRED("F00051"),
    @SerializedName("F00052") AUTHROISATION_DENIED("F00052"),

    @SerializedName("F00001") FACTOR2_MOBILE_NUMBER("F00001"),
    @SerializedName("F00004") FACTOR2_UNABLE_TO_SEND_SMS("F00004"),
    @SerializedName("F00024") FACTOR2_SMS_SERVICE_UNAVAILABLE("F00024"),
    @SerializedName("F00053") FACTOR2_VIP_APPROVED("F00053"),
    @SerializedName("F00005") FACTOR2_CODE_TIMEOUT("F00005"),
    @SerializedName("F00002") FACTOR2_INVALID_CODE("F00002");

    String code = null;

    OtpException(String code) {
        this.code = code;
    }

    /**
     * Scans the constants in declaration order and compares case-insensitively, so "f00002" yields
     * FACTOR2_INVALID_CODE; an unknown code returns null, and so does a null code, because
     * equalsIgnoreCase(null) is false.
     */
    public static OtpException getByCode(String code) {
        OtpException[] enums = values();
        for (OtpException enumEntry : enums) {
            if (enumEntry.getCode().equalsIgnoreCase(code)) {
                return enumEntry;
            }
        }
        return null;
    }

    public String getCode() {
        return this.code;
    }
}
