/*
 * Declares a final subclass of AccountService2 that adds no members of its own.
 */
package app.core;

public final class AppBarScaffold extends AccountService2 {
}
