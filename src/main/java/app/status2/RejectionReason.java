package app.status2;

import com.google.gson.annotations.SerializedName;

/**
 * Why the receiving bank rejected an NPP payment, under the ISO 20022 reason codes that the failed
 * payment carries. The failed-payment screen shows getReasonText.
 */
public enum RejectionReason {
    @SerializedName("AC03") INVALID_ACCOUNT("The account number is not valid"),
    @SerializedName("AC04") CLOSED_ACCOUNT("The account is closed"),
    @SerializedName("AC06") BLOCKED_ACCOUNT("The account is blocked"),
    @SerializedName("AG01") TRANSACTION_FORBIDDEN("The account can't receive this payment"),
    @SerializedName("BE01") NAME_MISMATCH("The account name doesn't match the account"),
    @SerializedName("MS03") NOT_SPECIFIED("The receiving bank didn't give a reason");

    private final String reasonText;

    RejectionReason(String reasonText) {
        this.reasonText = reasonText;
    }

    public String getReasonText() {
        return reasonText;
    }
}
