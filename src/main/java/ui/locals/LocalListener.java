package ui.locals;

import androidx.compose.ui.Modifier;

/**
 * A modifier element that is handed a {@link LocalReader} to read local values.
 */
public interface LocalListener extends Modifier.Element {
    /**
     * Called with the reader through which local values can be read.
     */
    void onLocalChanged(LocalReader values);
}
