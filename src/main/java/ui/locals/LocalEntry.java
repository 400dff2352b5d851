package ui.locals;

import androidx.compose.ui.Modifier;

/**
 * A modifier element carrying a key and the value provided for it.
 */
public interface LocalEntry<T> extends Modifier.Element {
    /**
     * Readers compare this key by identity, so it must be the same instance callers look up.
     */
    LocalKey<T> getKey();

    T getValue();
}
