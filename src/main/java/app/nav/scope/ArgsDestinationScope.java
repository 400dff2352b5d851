package app.nav.scope;

import androidx.compose.animation.AnimatedVisibilityScope;

/**
 * A destination scope that also acts as an AnimatedVisibilityScope.
 */
public interface ArgsDestinationScope<T> extends DestinationScope<T>, AnimatedVisibilityScope {
}
