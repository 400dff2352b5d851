/*
 * Resolves a keyed local value for a LocalProvider by climbing the Compose node tree, and also
 * hands out the shared empty local. The search starts at the provider's parent node, so its own
 * node is never checked. It then moves layout by layout, entering each chain at its tail. A layout
 * is scanned only when its chain's aggregate child kind set has the mask bit.
 */
package ui.locals;

import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeChain;

public final class LocalLookup {
    /**
     * Returns the value stored for the key by the closest ancestor provider that holds it.
     * If no ancestor holds the key, the key's default value is returned.
     */
    public static Object findCurrentValue(LocalProvider provider, BaseLocalKey key) {
        // Reading from an unattached node throws before any tree access.
        if (!provider.getNode().isAttached()) {
            InlineClassHelperKt.throwIllegalStateException("ModifierLocal accessed from an unattached node");
        }
        // Node kind mask used for the ancestor search
        int mask = 32;
        if (!provider.getNode().isAttached()) {
            InlineClassHelperKt.throwIllegalStateException("visitAncestors called on an unattached node");
        }
        Modifier.Node node = provider.getNode().getParent$ui_release();
        LayoutNode layout = DelegatableNodeKt.requireLayoutNode(provider);
        while (layout != null) {
            if ((layout.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release() & mask) != 0) {
                for (; node != null; node = node.getParent$ui_release()) {
                    if ((node.getKindSet$ui_release() & mask) != 0) {
                        Modifier.Node current = node;
                        MutableVector<Modifier.Node> stack = null;
                        while (current != null) {
                            // A provider that does not hold the key is not entered; the search
                            // moves on to the next stacked node instead.
                            if (current instanceof LocalProvider) {
                                LocalProvider ancestor = (LocalProvider) current;
                                if (ancestor.getLocalSource().matchesKey(key)) {
                                    return ancestor.getLocalSource().readValue(key);
                                }
                            } else if ((current.getKindSet$ui_release() & mask) != 0 && current instanceof DelegatingNode) {
                                // The first matching delegate is visited next, further ones are stacked
                                Modifier.Node delegate = ((DelegatingNode) current).getDelegate$ui_release();
                                // Example: delegates A (has the bit), B (lacks it) and C (has the
                                // bit). A becomes current with count 1; at C the count reaches 2,
                                // so A and C are pushed and current is cleared. With count 2 the
                                // loop falls through and pops C first, then A.
                                int count = 0;
                                for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                                    if ((delegate.getKindSet$ui_release() & mask) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector<>(new Modifier.Node[16], 0);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                // With exactly one matching delegate, the search descends into it
                                // directly without touching the stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Pops the most recently stacked node, or ends this node's search when
                            // none remain.
                            current = stack == null || stack.isEmpty() ? null : stack.removeAt(stack.getSize() - 1);
                        }
                    }
                }
            }
            // Moves to the enclosing layout and restarts from the tail of its node chain; a
            // missing chain leaves node null, so only the layout loop advances.
            layout = layout.getParent$ui_release();
            if (layout != null) {
                NodeChain nodes = layout.getNodes$ui_release();
                if (nodes != null) {
                    node = nodes.getTail$ui_release();
                    continue;
                }
            }
            node = null;
        }
        // No provider held the key, so the supplier is invoked afresh on every such call.
        return key.getDefaultValue().invoke();
    }

    /**
     * Returns the local that holds no values.
     */
    public static Local emptyLocal(LocalProvider provider) {
        // Every call returns the same shared instance.
        return EmptyLocal.INSTANCE;
    }
}
