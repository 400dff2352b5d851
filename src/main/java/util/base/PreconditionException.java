/*
 * Unchecked exception thrown by Preconditions.checkArgument when an argument check fails.
 */
package util.base;

public class PreconditionException extends RuntimeException {
  public PreconditionException(String message) {
    super(message);
  }

  public PreconditionException(String message, Throwable cause) {
    super(message, cause);
  }
}
