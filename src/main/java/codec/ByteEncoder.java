package codec;

import gf.c_2;
import gf.d_2;

public class ByteEncoder extends d_2 {
    private static final String[] strings;
    private c_2 cipher;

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

    private static int dec(int position) {
        if (position == 0) {
            return 44;
        }
        if (position != 1) {
            return position != 2 ? position != 3 ? 119 : 31 : 114;
        }
        return 22;
    }

    public ByteEncoder(c_2 cipher) {
        this.cipher = cipher;
    }

    private byte[] computeBlock() {
        boolean enabled = CipherConfig.enabled;
        byte[] block = new byte[this.cipher.b()];
        this.cipher.b(this.a, 0, this.a.length);
        this.cipher.b(this.b, 0, this.b.length);
        this.cipher.a(block, 0);
        for (int i = 1; i < this.c; i++) {
            this.cipher.b(block, 0, block.length);
            this.cipher.a(block, 0);
            if (enabled) {
                return block;
            }
        }
        return block;
    }

    @Override
    public gf.b_2 a(int len) {
        int byteLength = len / 8;
        if (byteLength > this.cipher.b()) {
            throw new IllegalArgumentException(strings[1] + byteLength + strings[0]);
        }
        return new jf.a_2(computeBlock(), 0, byteLength);
    }
}
