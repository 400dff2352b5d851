/*
 * Enumerates ten account kinds, each pairing a numeric code with a plural name resource, an icon
 * drawable and a description drawable. Gson reads and writes a constant through its SerializedName
 * string, while fromCode maps a plain int back to a constant. Both use the numbers 0 to 9, so a
 * new constant needs the same number in its annotation and in its code argument, or JSON and
 * fromCode would disagree. Callers build display text and images from the resource ids returned by
 * the getters.
 */
package app.resources;

import com.google.gson.annotations.SerializedName;

public enum AccountType {

  @SerializedName("0")
  Deposit(0, R.plurals.account_type_deposit, R.drawable.deposit, R.drawable.account_type_deposit_desc),
  @SerializedName("1")
  Loan(1, R.plurals.account_type_loan, R.drawable.loan, R.drawable.account_type_loan_desc),
  @SerializedName("2")
  Generic(2, R.plurals.account_type_generic, R.drawable.generic, R.drawable.account_type_generic_desc),
  @SerializedName("3")
  Investment(3, R.plurals.account_type_investment, R.drawable.investment, R.drawable.account_type_investment_desc),
  @SerializedName("4")
  Savings(4, R.plurals.account_type_savings, R.drawable.savings, R.drawable.account_type_savings_desc),
  @SerializedName("5")
  Share(5, R.plurals.account_type_share, R.drawable.share, R.drawable.account_type_share_desc),
  @SerializedName("6")
  CommercialLoan(6, R.plurals.account_type_commercial_loan, R.drawable.commercial_loan, R.drawable.account_type_commercial_loan_desc),
  @SerializedName("7")
  PersonalLoan(7, R.plurals.account_type_personal_loan, R.drawable.personal_loan, R.drawable.account_type_personal_loan_desc),
  @SerializedName("8")
  HomeLoan(8, R.plurals.account_type_home_loan, R.drawable.home_loan, R.drawable.account_type_home_loan_desc),
  @SerializedName("9")
  OverDraft(9, R.plurals.account_type_overdraft, R.drawable.overdraft, R.drawable.account_type_overdraft_desc)
  ;

  private int code;
  private int nameResId;
  private int iconResId;
  private int descResId;

  AccountType(int code, int nameResId, int iconResId, int descResId) {
    this.code = code;
    this.nameResId = nameResId;
    this.iconResId = iconResId;
    this.descResId = descResId;
  }

  /**
   * Scans values() in declaration order and returns the first constant whose code matches, so
   * fromCode(4) gives Savings; a value outside 0 to 9, such as 10 or -1, falls through the loop
   * and throws IllegalStateException instead of returning null.
   */
  public static AccountType fromCode(final int code) {
    for (AccountType accountType : values()) {
      if (accountType.getCode() == code) {
        return accountType;
      }
    }
    throw new IllegalStateException("Unknown account type: " + code);
  }

  public int getNameResId() {
    return this.nameResId;
  }

  public int getIconResId() {
    return this.iconResId;
  }

  public int getCode() {
    return this.code;
  }

  public int getDescResId() {
    return this.descResId;
  }
}
