/*
 * Supplies display text for a payee: two formatters that turn a name into an account or payee
 * label, and one getter for each shown field, from holder, bank and IBAN details to status and
 * warning text.
 */
package api.payees;

public interface PayeeStrings {
    String formatAccountLabel(String name);

    String formatPayeeLabel(String name);

    String getAccountHolder();

    String getAccountType();

    String getAddress();

    String getBankName();

    String getBranchName();

    String getCountry();

    String getCurrency();

    String getDisplayName();

    String getGroupName();

    String getIban();

    String getNickname();

    String getPayeeId();

    String getReference();

    String getRegion();

    String getStatusText();

    String getSwiftCode();

    String getWarningText();
}
