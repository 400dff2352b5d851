/*
 * Turns a stored byte token into a new token on each call. Because the counter is class-wide,
 * tokens from different instances also differ in the stamped counter.
 */
package app.messages;

import app.classifier.ClassifierException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class TokenGenerator {
    /**
     * A short shared by all instances. After 32767 it wraps to -32768, but only its low 16 bits
     * are stamped, so the stamped value repeats every 65536 calls.
     */
    private static short counter = 0;
    private byte[] token;

    public TokenGenerator(byte[] token) {
        this.token = token;
    }

    private static MessageDigest createSha256Digest() throws ClassifierException {
        try {
            return MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new ClassifierException("Digest algorithm "+ "SHA-256" +" is not supported", e, 2);
        }
    }

    // Builds a 64-byte token: the first 32 bytes of the initial token stamped with a
    // call counter and the current time, followed by a SHA-256 digest over parts of it.
    public final byte[] generateToken() throws ClassifierException {
        if (token == null) {
            throw new ClassifierException("kitten genneration logic is going to use null initial token", 2);
        }

        byte[] result = new byte[64];
        byte[] initialKittenClone = token.clone();
        byte[] timeBytes = new byte[4];
        // Seconds since the epoch truncated to int, stored low byte first below.
        int timeInSeconds = (int) (System.currentTimeMillis() / 1000L);

        timeBytes[3] = (byte) (timeInSeconds >> 24);
        timeBytes[2] = (byte) (timeInSeconds >> 16);
        timeBytes[1] = (byte) (timeInSeconds >> 8);
        timeBytes[0] = (byte) timeInSeconds;
        int maxThirdIndex = 49;
        // Requires at least 64 bytes, since the copies below read up to token index 63.
        if (token.length < Math.max(64, maxThirdIndex) || initialKittenClone.length < token.length) {
            throw new ClassifierException("kitten genneration logic is going to access " + Math.max(64, maxThirdIndex) + " bytes from array with length " + initialKittenClone.length, 2);
        }
        counter = (short) (counter + 1);
        // Bytes 2-3 get the counter, low byte first, and bytes 4-7 the time. Bytes 0-1 and 8-31
        // are copied from the token unchanged.
        initialKittenClone[2] = (byte) counter;
        initialKittenClone[3] = (byte) (counter >> 8);
        for (int i = 0; i < 4; i++) {
            initialKittenClone[i + 4] = timeBytes[i];
        }
        int inputOffset = 0;
        // 55 bytes are hashed: the 6 stamped bytes, token bytes 32-63, then token bytes 32-48
        // again.
        byte[] input = new byte[55];
        System.arraycopy(initialKittenClone, 2, input, inputOffset, 6);
        inputOffset += 6;
        System.arraycopy(token, 32, input, inputOffset, 32);
        inputOffset += 32;
        System.arraycopy(token, 32, input, inputOffset, 17);
        MessageDigest md = createSha256Digest();
        md.update(input);
        byte[] hash = md.digest();
        // The result is stamped bytes 0-31 followed by the 32-byte digest.
        System.arraycopy(initialKittenClone, 0, result, 0, 32);
        System.arraycopy(hash, 0, result, 32, 32);
        return result;
    }
}
