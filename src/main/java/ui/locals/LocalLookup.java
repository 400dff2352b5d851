package ui.locals;

import ui.collection.MutableVector;
import ui.modifier.Modifier2;
import ui.node.DelegatingNode;
import ui.node.LayoutNode;
import ui.node.NodeChain;
import ui.node.NodeKind;
import ui.node.NodeUtils;
import ui.util.Preconditions;

public final class LocalLookup {
    /**
     * Returns the value stored for the key by the closest ancestor provider that holds it.
     * If no ancestor holds the key, the key's default value is returned.
     */
    public static Object findCurrentValue(LocalProvider provider, BaseLocalKey key) {
        // Lookup needs an attached node because it walks the live ancestor chain.
        if (!provider.getNode().isAttached()) {
            Preconditions.failPrecondition("ModifierLocal accessed from an unattached node");
        }
        // Node kind mask used for the ancestor search
        int mask = NodeKind.of(32);
        if (!provider.getNode().isAttached()) {
            Preconditions.failCheck("visitAncestors called on an unattached node");
        }
        // Starts at the parent, so a provider never finds its own value.
        Modifier2.Node node = provider.getNode().getParent();
        LayoutNode layout = NodeUtils.requireLayoutNode(provider);
        while (layout != null) {
            // A whole layout is skipped when its chain holds no node of this kind.
            if ((layout.getNodes().getHead().getAggregateChildKindSet() & mask) != 0) {
                // Walks toward the head of the current layout's chain.
                for (; node != null; node = node.getParent()) {
                    if ((node.getKindSet() & mask) != 0) {
                        Modifier2.Node current = node;
                        MutableVector<Modifier2.Node> stack = null;
                        while (current != null) {
                            if (current instanceof LocalProvider) {
                                LocalProvider ancestor = (LocalProvider) current;
                                // The nearest provider that holds the key wins; a provider without
                                // it does not stop the search.
                                if (ancestor.getLocalSource().matchesKey(key)) {
                                    return ancestor.getLocalSource().readValue(key);
                                }
                            } else if ((current.getKindSet() & mask) != 0 && current instanceof DelegatingNode) {
                                // The first matching delegate is visited next, further ones are stacked
                                Modifier2.Node delegate = ((DelegatingNode) current).getDelegate();
                                int count = 0;
                                for (; delegate != null; delegate = delegate.getChild()) {
                                    if ((delegate.getKindSet() & mask) != 0) {
                                        // With exactly one matching delegate, the walk moves
                                        // straight into it. With two or more, all of them,
                                        // including the first, go on the stack.
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector<>(new Modifier2.Node[16], 0);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                // A single delegate is walked next without using the stack.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Otherwise the next node to visit comes from the stack.
                            current = NodeUtils.pop(stack);
                        }
                    }
                }
            }
            // Goes on from the tail of the parent layout's chain, so the nearer nodes are checked
            // first.
            layout = layout.getParent();
            if (layout != null) {
                NodeChain nodes = layout.getNodes();
                if (nodes != null) {
                    node = nodes.getTail();
                    continue;
                }
            }
            node = null;
        }
        // No ancestor held the key, so the key's default function is invoked on every such lookup.
        return key.getDefaultValue().invoke();
    }

    /**
     * Returns the local that holds no values.
     */
    public static Local emptyLocal(LocalProvider provider) {
        // The provider is ignored; every caller gets the same shared instance.
        return EmptyLocal.INSTANCE;
    }
}
