/*
 * Holds a public static flag that ByteEncoder reads when hashing, plus a private string built once
 * at class load by masking each character with a value chosen by its position modulo five.
 */
package codec;

public class CipherConfig {
    public static boolean enabled;
    private static final String text;

    // Decodes the string with a repeating five-value XOR mask.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i = 0;
        do {
            chars[i] = (char) (chars[i] ^ dec(i % 5));
            i++;
        } while (length > i);
        text = new String(chars).intern();
    }

    private static int dec(int position) {
        if (position == 0) {
            return 93;
        }
        if (position != 1) {
            return position != 2 ? position != 3 ? 79 : 62 : 112;
        }
        return 22;
    }
}
