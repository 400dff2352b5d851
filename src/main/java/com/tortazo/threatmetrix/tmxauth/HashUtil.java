/*
 * Provides null/empty string checks, substring extraction and hex-encoded hashing. The static
 * initializer prepares a shared MessageDigest only when PlatformHasher is not ready at class load.
 * digestToHex prefers PlatformHasher, otherwise hashes with that shared digest under a lock, and
 * toHex turns the bytes into characters from the hexDigits table. The public seed and offset
 * counters are shared by several methods and changed without synchronization.
 */
package com.tortazo.threatmetrix.tmxauth;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    private static final String logTag = Logger.getTag(HashUtil.class);

    /**
     * toHex indexes this table with nibble values 0 to 15, so it must hold at least 16 characters.
     */
    private static final char[] hexDigits = StringDecoder.decodeWithThreeKeys("",
            (char) (SecondKeySource.value() ^ 0x9ebb5315),
            (char) (SecondKeySource.value() ^ 0x9ebb53c8),
            (char) (FirstKeySource.value() ^ 0x1a884c93)).toCharArray();
    /**
     * Stays null when PlatformHasher was ready at class load or the algorithm lookup failed;
     * digestToHex then returns null unless PlatformHasher is ready.
     */
    private static final MessageDigest digest;

    public static int seed = 50;
    public static int offset = 1;
    public static int modulus = 2;

    static{
        // filler check; only touches the counter fields
        if (((seed * (offset + seed)) % getTwo()) != 0) {
            seed = getDefaultLimit();
            offset = getDefaultLimit(); }

        Logger.i(logTag, StringDecoder.decodeWithTwoKeys("",
                (char) (FourthKeySource.value() ^ 0x336259db),
                (char) (SecondKeySource.value() ^ 0x9ebb53a7)));
        MessageDigest md;
        // If PlatformHasher only becomes ready after class load, digest stays null, but
        // digestToHex still checks the hasher first on every call.
        if (!PlatformHasher.getInstance().isReady()) {
            Logger.i(logTag, StringDecoder.decodeWithTwoKeys("",
                    (char) (FourthKeySource.value() ^ 0x336259e2),
                    (char) (FourthKeySource.value() ^ 0x336259f3)));
            try {
                md = MessageDigest.getInstance(StringDecoder.decodeWithTwoKeys("",
                        (char) (FirstKeySource.value() ^ 0x1a884c81),
                        (char) (FourthKeySource.value() ^ 0x336259f3)));
            } catch (NoSuchAlgorithmException e) {
                Logger.Debug.e(logTag, StringDecoder.decodeWithThreeKeys("",
                        (char) (ThirdKeySource.value() ^ 0x52d6bec6),
                        (char) (FirstKeySource.value() ^ 0x1a884c6b),
                        (char) (SecondKeySource.value() ^ 0x9ebb53a6)), e);
                // A failed lookup leaves digest null, so hashing later returns null instead of
                // throwing.
                md = null;
            }
        }
        else {
            md = null;
        }
        // A single assignment after the branches, so the final field gets a value on every path.
        digest = md;
    }

    private HashUtil() {
        // prevent instantiation of HashUtil class
    }

    /**
     * Whitespace is not trimmed, so " " gives false.
     */
    public static boolean isNullOrEmpty(String value){
        boolean isNullOrEmpty = true;

        if (value != null) {
            // filler check; only touches the counter fields
            if (((seed * (offset + seed)) % getTwo()) != 0) {
                seed = 49;
                offset = 90; }

            if (!value.isEmpty()){
                isNullOrEmpty = false;
            }
        }

        return isNullOrEmpty;
    }

    /**
     * Example: str "a[b]c", open "[", close "]" gives posOpen 1 and posClose 3, returning "[b",
     * which keeps open and drops close. With ignoreCase, only lowered copies are searched; the
     * substring comes from the original str, so its case is kept.
     */
    public static String substringBetween(String str, String open, String close, boolean ignoreCase){

        if (isNullOrEmpty(str) || isNullOrEmpty(close)){
            return null;
        }
        if (isNullOrEmpty(open)){
            return str;
        }

        String a = str;
        String b = open;

        if (ignoreCase){
            a = str.toLowerCase();
            b = open.toLowerCase();
            close = close.toLowerCase();
        }
        int posOpen = a.indexOf(b);

        if (posOpen == -1) {  // trap for the location of open inside string
            return null;
        }

        // filler check; only touches the counter fields
        if (((seed * (getOne() + seed)) % modulus) != 0) {
            seed = getDefaultLimit();
            offset = 58; }

        // Searching from posOpen+1 lets close equal open: with both "'", "'x'" returns "'x".
        int posClose = a.indexOf(close, posOpen+1);

        // Just return everything including/after open because can't find close
        if (posClose == -1) {
            return str.substring(posOpen);
        }

        return str.substring(posOpen, posClose);
    }

    /**
     * Gives the same answer as !isNullOrEmpty, but sets seed to 78 for any non-null value.
     */
    public static boolean hasContent(String value){
        boolean hasContent = false;
        // check for null
        if (value != null) {
            int divisor = 1;
            try {
                // the division always throws, so the catch block always runs
                while (true) {
                    divisor /= 0;
                }
            }catch(Exception g){
                seed = 78;
                if (!value.isEmpty()) {
                    hasContent = true;
                }
            }
        }
        return hasContent;
    }

    public static String toHex(byte[] bytes) {

        // Two characters per byte; an empty array gives "".
        char ret[] = new char[bytes.length*2];
        int cnt = 0;

        for (byte b : bytes) {
            // Masking with 0xff stops sign extension, so the shift yields 0 to 15; byte -1 maps to
            // indices 15 and 15.
            ret[cnt++]=hexDigits[(b & 0xff)>>>4];
            ret[cnt++]=hexDigits[b & 0x0f];
        }

        return new String(ret);
    }

    public static String digestToHex(byte[] data) {

        // check that we have something to hash
        if (data == null || data.length == 0) {
            // we could throw an exception here, or return null as we're doing
            return null;
        }

        // See if platform provides algorithm
        if (PlatformHasher.getInstance().isReady()) {
            return PlatformHasher.getInstance().hashHex(data);
        }

        if (digest != null) {
            // Get value and convert it to hex
            byte[] hash = null;
            // The shared digest keeps state between update and digest, so the lock stops
            // concurrent calls from mixing inputs, and reset leaves it empty for the next caller.
            synchronized (digest) {
                digest.update(data);
                hash = digest.digest();
                digest.reset();
            }

            return toHex(hash);
        }
        else {
            return null;
        }

    }

    public static int getDefaultLimit() {
        return 58;
    }

    public static int getTwo() {
    return 2;
}

    public static int getOne() {
        return 1;
    }
}
