package com.valnonix.mobilebankingkit.api.response.velnolix;

import com.google.gson.annotations.SerializedName;

/**
 * Where one signatory, or the whole multi-sign request, stands.
 */
public enum AgreementMultiSignApprovalStatus {
    @SerializedName("0") UNDEFINED,
    @SerializedName("1") PENDING,
    @SerializedName("2") APPROVED,
    @SerializedName("3") REJECTED
}
