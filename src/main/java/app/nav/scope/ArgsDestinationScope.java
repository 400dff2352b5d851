package app.nav.scope;

import providers.ArgsProvider;

/**
 * A destination scope that also acts as an ArgsProvider.
 */
public interface ArgsDestinationScope<T> extends DestinationScope<T>, ArgsProvider {
}
