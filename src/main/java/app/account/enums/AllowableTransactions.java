package app.account.enums;

import com.google.gson.annotations.SerializedName;

/**
 * Which transactions an account allows (Account.AllowableTransactions): money in, money out, both
 * or neither.
 */
public enum AllowableTransactions {
    @SerializedName("0") ALL,
    @SerializedName("1") DEPOSITS_ONLY,
    @SerializedName("2") WITHDRAWALS_ONLY,
    @SerializedName("3") NONE
}
