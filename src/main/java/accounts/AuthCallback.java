/*
 * Callback contract for checking a token string and reacting to logout.
 */
package accounts;

public interface AuthCallback {
    boolean validateToken(String token);

    void onLogout();
}
