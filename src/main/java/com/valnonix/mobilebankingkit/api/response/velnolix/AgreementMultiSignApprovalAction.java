package com.valnonix.mobilebankingkit.api.response.velnolix;

import com.google.gson.annotations.SerializedName;

/**
 * The change that a multi-sign approval request (MultiSignPendingAction.Type) waits for the other
 * signatories to approve.
 */
public enum AgreementMultiSignApprovalAction {
    @SerializedName("1") AUTHORISE,
    @SerializedName("2") RE_AUTHORISE,
    @SerializedName("3") CHANGE_ACCOUNT,
    @SerializedName("4") RESUME,
    @SerializedName("5") CANCEL
}
