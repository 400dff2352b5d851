package apk.submit;

/**
 * The check ids a string of the definitions carries: as a whole string, as a prefix, or both.
 */
final class TrieNode {
    Integer fullStringId;
    Integer prefixStringId;
}
