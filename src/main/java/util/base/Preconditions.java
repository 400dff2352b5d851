/*
 * Argument checking that throws PreconditionException, building the message only when the check
 * fails.
 */
package util.base;

public final class Preconditions {
  /**
   * lenientFormat substitutes errorMessageArg for a %s placeholder. It runs only on failure, so
   * passing checks never pay the formatting cost.
   */
  public static void checkArgument(boolean expression, String errorMessageTemplate,
     Object errorMessageArg) {
    if (!expression) {
      throw new PreconditionException(com.google.common.base.Strings.lenientFormat(errorMessageTemplate, errorMessageArg));
    }
  }
}
