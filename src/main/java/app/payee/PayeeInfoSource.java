/*
 * Read-only access to six payee strings: account number, bank name, BSB, email, name and
 * reference.
 */
package app.payee;

public interface PayeeInfoSource {
    String getAccountNumber();

    String getBankName();

    String getBsb();

    String getEmail();

    String getName();

    String getReference();
}
