package safetynet;

/**
 * Adds no members of its own to Diagnostics.Reporter.
 */
public interface AttackJob extends Diagnostics.Reporter{
}
