package app.account.enums;

import com.google.gson.annotations.SerializedName;

/**
 * What the signed-in member may do on an account they are a party to
 * (Account.MemberAuthorisation): operate it fully, or only view it.
 */
public enum MemberAuthorisation {
    @SerializedName("0") FULL,
    @SerializedName("1") VIEW_ONLY
}
