/*
 * Single-method check of whether an input string is valid.
 */
package app.navigation2;

public interface InputValidator {
    boolean isValid(String input);
}
