/*
 * Derives outputLength bytes by splitting the output into MAC-sized chunks numbered from 1 and
 * building each one with computeBlock from a single initialized Mac. Each block starts as the MAC
 * of info followed by the block index, and n-1 further chained MACs are XORed into it. The chunks
 * are joined in order, and the last one is cut to the bytes still needed.
 */
package app.crypto;

import java.io.ByteArrayOutputStream;

import javax.crypto.Mac;

import org.jose4j.keys.HmacKey;

import org.jose4j.lang.ByteUtil;
import org.jose4j.lang.JoseException;
import org.jose4j.lang.UncheckedJoseException;

import org.jose4j.mac.MacUtil;

public class HkdfExpander {
    /**
     * HMAC algorithm name given to MacUtil for every expand call on this instance.
     */
    private String algorithm;

    public HkdfExpander(String algorithm) {
        this.algorithm = algorithm;
    }
    public byte[] expand(
            byte[] prk,
            byte[] info,
            int n,
            int outputLength,
            String provider
    ) throws JoseException {
        Mac mac = MacUtil.getInitializedMac(this.algorithm, new HmacKey(prk), provider);
        int chunkSize = mac.getMacLength();

        if (outputLength > 4294967295L) {
            throw new UncheckedJoseException("derived key too long " + outputLength);
        }
        // Example: outputLength 70 with a 32-byte MAC gives chunks 3, stepsInLastChunk 2 and
        // lengthOfLastChunk 70 - 64 = 6. An outputLength of 0 gives no chunks and an empty result.
        int chunks = (int)Math.ceil((double)outputLength / chunkSize);

        int stepsInLastChunk = chunks - 1;
        int lengthOfLastChunk = outputLength - (chunkSize * stepsInLastChunk);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int i = 0; i < chunks; i++) {
            byte[] nthChunk = computeBlock(info, n, i + 1, mac);
            if (i == stepsInLastChunk) {
                // Strips away the extra bytes from the last chunk.
                nthChunk = ByteUtil.subArray(nthChunk, 0, lengthOfLastChunk);
            }
            baos.write(nthChunk, 0, nthChunk.length);
        }

        return baos.toByteArray();
    }

    byte[] computeBlock(byte[] info,
                        int n,
                        int blockIndex,
                        Mac mac) {
        // n must be at least 1; for n of 0 or less the loop never runs and null is returned.
        byte[] block = null;
        byte[] previous = null;
        for (int i = 1; i <= n; i++) {
            if (i == 1) {
                byte[] input = ByteUtil.concat(
                        info,
                        ByteUtil.getBytes(blockIndex)
                );

                block = mac.doFinal(input);
                previous = block;
            } else {
                // XOR each further MAC iteration into the block
                previous = mac.doFinal(previous);
                // doFinal returns a fresh array and resets the Mac, so XORing into block leaves
                // previous intact as the next round's input.
                for (int j = 0; j < previous.length; j++) {
                    block[j] = (byte) (previous[j] ^ block[j]);
                }
            }
        }
        return block;
    }
}
