package ui.locals;

import androidx.compose.ui.node.DelegatableNode;

/**
 * A node that can provide local values.
 */
public interface LocalProvider extends LocalReader, DelegatableNode {
    /**
     * The local holding the values this provider supplies.
     */
    Local getLocalSource();
}
