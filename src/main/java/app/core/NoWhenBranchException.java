/*
 * Unchecked exception with no constructors or state of its own.
 */
package app.core;

public class NoWhenBranchException extends RuntimeException {
}
