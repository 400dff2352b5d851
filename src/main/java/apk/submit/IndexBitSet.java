/*
 * A fixed-size set of non-negative integers packed 32 per int word. A capacity of 70 gives 3
 * words, and index 37 lives in word 1 at bit 5.
 */
package apk.submit;

import java.util.Arrays;

public final class IndexBitSet {
    private int[] bits;

    public IndexBitSet(int capacity) {
        int length = capacity >> 5;
        if (capacity % 32 != 0) {
            length++;
        }
        this.bits = new int[length];
    }

    public final void clear() {
        Arrays.fill(this.bits, 0);
    }

    public final void set(int index) {
        int[] words = this.bits;
        int word = index >> 5;
        words[word] = words[word] | (1 << (index & 31));
    }

    public final boolean isSet(int index) {
        return ((1 << (index & 31)) & this.bits[index >> 5]) != 0;
    }
}
