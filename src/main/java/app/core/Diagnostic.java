package app.core;

/**
 * Base of ErrorDiagnostic; it adds no members.
 */
public abstract class Diagnostic {
}
