package ui.locals;

import ui.modifier.Modifier2;

/**
 * A modifier element that is handed a {@link LocalReader} to read local values.
 */
public interface LocalListener extends Modifier2.Element {
    /**
     * Called with the reader through which local values can be read.
     */
    void onLocalChanged(LocalReader values);
}
