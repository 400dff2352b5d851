/*
 * Final subclass of Diagnostic that declares no members of its own.
 */
package app.core;

public final class ErrorDiagnostic extends Diagnostic {
}
