package apk.submit;

/**
 * The finished string trie of the definitions, walked a byte at a time by a StringScanner.
 */
final class ByteTrieMatcher {
    final ByteTrie.Branch root;

    ByteTrieMatcher(ByteTrie.Branch root) {
        this.root = root;
    }

    /** The branch after b, or null when no string of the definitions goes on that way. */
    static ByteTrie.Branch next(ByteTrie.Branch branch, byte b) {
        return (ByteTrie.Branch) branch.children.get(b);
    }
}
