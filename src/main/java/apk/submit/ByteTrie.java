package apk.submit;

import java.util.HashMap;
import java.util.Map;

/**
 * The strings of the definitions by their bytes, each with its TrieNode; build hands the trie to
 * the matcher that the scans walk.
 */
final class ByteTrie {
    /** A position in the trie: the value stored for the bytes that lead here, and the next bytes. */
    static final class Branch {
        Object value;
        final Map children = new HashMap();
    }

    private final Branch root = new Branch();

    Object get(byte[] key) {
        Branch branch = root;
        for (byte b : key) {
            branch = (Branch) branch.children.get(b);
            if (branch == null) {
                return null;
            }
        }
        return branch.value;
    }

    void put(byte[] key, Object value) {
        Branch branch = root;
        for (byte b : key) {
            Branch next = (Branch) branch.children.get(b);
            if (next == null) {
                next = new Branch();
                branch.children.put(b, next);
            }
            branch = next;
        }
        branch.value = value;
    }

    ByteTrieMatcher build() {
        return new ByteTrieMatcher(root);
    }
}
