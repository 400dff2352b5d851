/*
 * Orders byte arrays lexicographically so digest lists can be sorted into one fixed order; both
 * comparison entry points delegate to the static method.
 */
package apk.info;

import java.io.Serializable;
import java.util.Comparator;

public class ByteArrayComparator implements Serializable, Comparator {
    public int compareArrays(byte[] first, byte[] second) {
        return compareByteArrays(first, second);
    }

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        return compareArrays((byte[]) first, (byte[]) second);
    }

    /**
     * Bytes compare as signed values, so 0x80 (-128) sorts before 0x01; when one array is a prefix
     * of the other, the shorter sorts first.
     */
    public static int compareByteArrays(byte[] first, byte[] second) {
        for (int i = 0; i < first.length && i < second.length; i++) {
            if (first[i] < second[i]) {
                return -1;
            }
            if (first[i] > second[i]) {
                return 1;
            }
        }
        if (first.length < second.length) {
            return -1;
        }
        return first.length > second.length ? 1 : 0;
    }
}
