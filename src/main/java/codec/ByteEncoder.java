/*
 * Derives cipher keys and IVs from a password by repeated hashing with a supplied digest, plugging
 * into the Spongy Castle PBE generator API. The inherited password, salt and iteration count must
 * be set through init before any generate call, because computeBlock reads them directly. Each
 * generate call hashes the inputs into one digest-sized block and slices the key, and optionally
 * the IV, from its front. Error messages are built from two strings decoded once at class load.
 * The one digest instance is reused and updated by every call, so an instance should not be shared
 * across threads.
 */
package codec;

import org.spongycastle.crypto.CipherParameters;
import org.spongycastle.crypto.Digest;
import org.spongycastle.crypto.PBEParametersGenerator;
import org.spongycastle.crypto.params.KeyParameter;
import org.spongycastle.crypto.params.ParametersWithIV;

public class ByteEncoder extends PBEParametersGenerator {
    private static final String[] strings;
    /**
     * Reused for every hash; each doFinal writes the digest output and resets the digest for the
     * next round.
     */
    private Digest cipher;

    // Decodes both strings with a repeating five-value XOR mask.
    static {
        String[] parts = new String[2];
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ dec(i % 5));
            i++;
        } while (length > i);
        parts[0] = new String(chars).intern();
        char[] chars2 = "".toCharArray();
        int length2 = chars2.length;
        int i2 = 0;
        do {
            chars2[i2] = (char) (chars2[i2] ^ dec(i2 % 5));
            i2++;
        } while (length2 > i2);
        parts[1] = new String(chars2).intern();
        strings = parts;
    }

    /**
     * Picks the mask value for a position from 0 to 4, with positions 3 and 4 resolved by the
     * nested conditional.
     */
    private static int dec(int position) {
        if (position == 0) {
            return 44;
        }
        if (position != 1) {
            return position != 2 ? position != 3 ? 119 : 31 : 114;
        }
        return 22;
    }

    public ByteEncoder(Digest cipher) {
        this.cipher = cipher;
    }

    /**
     * Hashes password then salt once, then rehashes the block in place, so the result is always
     * exactly one digest output long.
     */
    private byte[] computeBlock() {
        boolean enabled = CipherConfig.enabled;
        byte[] block = new byte[this.cipher.getDigestSize()];
        this.cipher.update(this.password, 0, this.password.length);
        this.cipher.update(this.salt, 0, this.salt.length);
        this.cipher.doFinal(block, 0);
        // Runs iterationCount minus one extra rounds: a count of 1 gives a single hash, and a
        // count of 3 gives the first hash plus two rehashes.
        for (int i = 1; i < this.iterationCount; i++) {
            this.cipher.update(block, 0, block.length);
            this.cipher.doFinal(block, 0);
            if (enabled) {
                return block;
            }
        }
        return block;
    }

    /**
     * Converts the bit length to bytes with truncating division, so 100 bits yields 12 bytes. With
     * a 20-byte digest, 128 bits (16 bytes) passes, while 256 bits (32 bytes) throws.
     */
    @Override
    public CipherParameters generateDerivedParameters(int len) {
        int byteLength = len / 8;
        if (byteLength > this.cipher.getDigestSize()) {
            throw new IllegalArgumentException(strings[1] + byteLength + strings[0]);
        }
        return new KeyParameter(computeBlock(), 0, byteLength);
    }

    /** The key, then the IV, both from one derived block. */
    @Override
    public CipherParameters generateDerivedParameters(int len, int ivLen) {
        // The combined byte length must fit the block. With a 20-byte digest, a 64-bit key and a
        // 64-bit IV need 8 + 8 = 16 bytes: the key takes bytes 0 to 7 and the IV takes bytes 8 to
        // 15.
        int byteLength = len / 8;
        int ivLength = ivLen / 8;
        if (byteLength + ivLength > this.cipher.getDigestSize()) {
            throw new IllegalArgumentException(strings[1] + (byteLength + ivLength) + strings[0]);
        }
        byte[] block = computeBlock();
        return new ParametersWithIV(new KeyParameter(block, 0, byteLength), block, byteLength, ivLength);
    }

    /**
     * Returns the same result as the key-only derivation, so a MAC key of equal length matches the
     * cipher key bytes.
     */
    @Override
    public CipherParameters generateDerivedMacParameters(int len) {
        return generateDerivedParameters(len);
    }
}
