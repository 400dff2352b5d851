package apk.submit;

/**
 * Matches the strings of an APK (fed a byte at a time between beginString and endString) against
 * the definitions' strings: a string that starts with a prefix string sets that check's bit, and
 * one that equals a full string sets that check's bit. matched tells whether any bit was set;
 * incomplete, that the strings could not all be read.
 */
final class StringScanner {
    private final ByteTrieMatcher matcher;
    private final IndexBitSet matchBits;
    private ByteTrie.Branch branch;
    boolean matched;
    boolean incomplete;

    StringScanner(ByteTrieMatcher matcher, IndexBitSet matchBits) {
        this.matcher = matcher;
        this.matchBits = matchBits;
    }

    void beginString() {
        this.branch = this.matcher.root;
    }

    /** False once no string of the definitions can match, so the rest may be skipped. */
    boolean addByte(byte b) {
        if (this.branch == null) {
            return false;
        }
        this.branch = ByteTrieMatcher.next(this.branch, b);
        if (this.branch == null) {
            return false;
        }
        TrieNode node = (TrieNode) this.branch.value;
        if (node != null && node.prefixStringId != null) {
            this.matchBits.set(node.prefixStringId);
            this.matched = true;
        }
        return true;
    }

    void endString() {
        if (this.branch == null) {
            return;
        }
        TrieNode node = (TrieNode) this.branch.value;
        if (node != null && node.fullStringId != null) {
            this.matchBits.set(node.fullStringId);
            this.matched = true;
        }
    }
}
