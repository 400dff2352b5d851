/*
 * Turns input and info into generatedDataLength bytes; KeyDerivation supplies one through a method
 * reference.
 */
package app.crypto;

public interface KeyTransform {
    byte[] transform(byte[] input, int generatedDataLength, byte[] info);
}
