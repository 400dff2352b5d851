package app.core;

/**
 * Base of AppBarScaffold; it adds no members.
 */
public abstract class AccountService2 {
}
