package app.account.enums;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in member's part in a loan (LoanDetails.MemberType). The account details show it
 * through toString, so each constant prints as its label.
 */
public enum Money {
    @SerializedName("0") BORROWER("Borrower"),
    @SerializedName("1") CO_BORROWER("Co-borrower"),
    @SerializedName("2") GUARANTOR("Guarantor");

    private final String label;

    Money(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
