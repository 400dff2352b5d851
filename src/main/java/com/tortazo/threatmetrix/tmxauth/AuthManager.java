/*
 * Wraps a native gatherer helper in one shared AuthManager that loads it once under a lock, then
 * gates hashing, signing, strong-ID attestation, cancellation and tamper-code reads on the
 * gathererReady flag. initNativeLibCheck first tries initGatherer; if that fails, it scans the
 * app's native library directory for a file whose name contains the requested library name and
 * records the hit in nativeLibFound. Callers must run initNativeLibCheck or initGatherer before
 * the other operations, which until then return null, -1 or 0. Errors thrown by the helper are
 * caught and logged, never passed to the caller.
 */
package com.tortazo.threatmetrix.tmxauth;

import android.content.ContentResolver;
import android.content.Context;

import com.tortazo.threatmetrix.AuthNativeGathererHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class AuthManager {
    // Counters only touched by the self-checks below; they do not affect results.
    public static int mixFactorOne = 1;
    public static int modulus;
    private static final String tagName;
    public static int seedValue;
    public static int checkResult;
    private static final String logTag;

    static {
        seedValue = 21;
        modulus = 2;
        tagName = StringDecoder.decodeWithTwoKeys("",  (char)(KeyLookupHigh.getKey()^0x3362591c),  (char)(KeyLookupTop.getKey()^0x9ebb53af));
        // With seedValue 21, mixFactorOne 1 and modulus 2, (21 + 1) * 21 % 2 is 462 % 2 = 0, which
        // equals the default checkResult of 0, so this branch does not run at class load.
        if ((seedValue + mixFactorOne) * seedValue % modulus!= checkResult) {
            seedValue = 23;
            checkResult = constantTwentyFour();
        }
        // logTag is the tag every Logger2 call in this class writes under.
        logTag = Logger2.tagFor(AuthManager.class);
    }

    /**
     * These fixed-value helpers stand in for literals inside the self-check expressions.
     */
    public static int constantTwentyFour() {
        return 24;
    }

    public static int constantZero() {
        return 0;
    }
    
    public static int constantTwo() {
        return 2;
    }

    public static int constantOne() {
        return 1;
    }

    /**
     * Delegates to the nested holder, whose class is initialized only on the first call; JVM class
     * initialization builds the shared instance exactly once even under concurrent first calls.
     */
    public static AuthManager getInstance(){
        if (seedValue * (seedValue + mixFactorOne) % modulus!= 0) {
            seedValue = 17;
            mixFactorOne = constantTwentyFour();
        }
        return AuthManager.InstanceHolder.getInstance();
    }

    /**
     * Holds the lazily created shared instance; its static block runs when getInstance first
     * touches this class.
     */
    private static class InstanceHolder {
        public static int holderSeedA;
        public static int holderSeedB;
        public static int holderSeedC;
        private final static AuthManager instance;
        static {
            holderSeedC = 1;
            holderSeedB = 14;
            holderSeedA = 2;
            AuthManager created = new AuthManager();

            // With holderSeedB 14, holderSeedC 1 and holderSeedA 2, 14 * 15 % 2 is 0, so the
            // instance is stored without changing the seeds.
            if (holderSeedB * (holderSeedC + holderSeedB) % holderSeedA != 0) {
                holderSeedB = constantTwo();
                holderSeedC = 39;
            }

            instance = created;
        }

        private InstanceHolder() {}

        public static int constantTwo() {
            return 2;
        }

        public static AuthManager getInstance(){
            AuthManager instance = InstanceHolder.instance;

            // 2 * (1 + 2) % 2 is 0 with the initial seeds, so the branch is skipped and the stored
            // instance is returned.
            if (constantTwo() * (holderSeedC + constantTwo()) % holderSeedA != 0) {
                holderSeedC = constantTwo();
            }
            return instance;
        }
    }

    /**
     * Each AuthManager owns one helper, created in the constructor and used by every operation
     * below.
     */
    private final AuthNativeGathererHelper gatherer;

    /**
     * Serializes the check-then-initialize step in initGatherer so concurrent callers do not both
     * run the helper's init.
     */
    private final Lock stateLock;
    public AuthManager() {
        stateLock = new ReentrantLock();
        gathererReady = false;
        nativeLibFound = false;
        gatherer = new AuthNativeGathererHelper();
    }

    /**
     * Written by initGatherer with the helper's result; every operation reads it first and does
     * nothing with the helper while it is false.
     */
    public boolean gathererReady;
    /**
     * Set to true only by the directory scan in initNativeLibCheck; nothing shown sets it back to
     * false.
     */
    public boolean nativeLibFound;

    /**
     * Reports gathererReady without taking the lock.
     */
    public boolean isReady() {
        if ((seedValue + mixFactorOne) * seedValue % constantTwo() != checkResult) {
            seedValue = constantTwentyFour();
            checkResult = constantTwentyFour();
        }
        return gathererReady;
    }

    /**
     * Returns gathererReady, not the scan result; the scan only feeds isNativeLibFound, so a
     * caller learns that the file exists but failed to load by combining both.
     */
    public boolean initNativeLibCheck(Context context, final String libToCheckFor) {
        // The app's private files directory is handed to the helper as its working directory,
        // while the native library directory is only scanned.
        final String internalStorageDir = context.getFilesDir().getAbsolutePath();
        String installationFolder = context.getApplicationInfo().nativeLibraryDir;

        if(!initGatherer(libToCheckFor,internalStorageDir)) {

            FilenameFilter filter = new FilenameFilter() {
                public static int fileNameSeedA;
                public static int fileNameModulus = 2;
                public static int fileNameFactor = 31;
                public static int fileNameOne = 1;

                @Override
                public boolean accept(File dir, String name) {

                    if (fileNameFactor * (fileNameOne + fileNameFactor) % fileNameModulus != fileNameSeedA) {
                        fileNameFactor = 12;
                        fileNameSeedA = 46;
                    }
                    // Plain substring match, case-sensitive: a library name "abc" accepts
                    // "libabc.so" but not "libABC.so".
                    return name.contains(libToCheckFor);
                }
            };

            // File.list returns null when the path is not a readable directory, and an empty array
            // when nothing matches; both leave nativeLibFound unchanged.
            String[] files = new File(installationFolder).list(filter);
            if (files != null && files.length != 0) {
                nativeLibFound = true;
            }
        }


        // Captured after the scan, so a failed init still returns false here even when the file
        // was found.
        boolean readyToReturn = gathererReady;

        if ((seedValue + mixFactorOne) * seedValue % constantTwo() != checkResult) {
            seedValue = 17;
            checkResult = 37;
        }
        return readyToReturn;
    }

    /**
     * Checks the flag once without the lock for speed, then again under the lock in case another
     * thread finished init meanwhile. A failed or throwing init leaves the flag false, so a later
     * call tries again.
     */
    public boolean initGatherer(String libName, String internalStorageDir)
    {
        if (gathererReady) {
            return true;
        }
        boolean readyBeforeLock;
        try {
            stateLock.lock();
            readyBeforeLock = gathererReady;
            if (readyBeforeLock) {
                return readyBeforeLock;
            }
            try {
                // The helper's result is stored in the field and in result in one step, so the log
                // below and later callers see the same value.
                boolean result = gathererReady = gatherer.initGatherer(libName, internalStorageDir);
                if (result) {
                    Logger2.i(logTag,  StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupLow.getKey()^0x52d6beff),  (char)(KeyLookupTop.getKey()^0x9ebb53c2), (char)(KeyLookupTop.getKey()^0x9ebb53a0)));
                } else {
                    Logger2.i(logTag,  StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupTop.getKey()^0x9ebb5338), (char)(KeyLookupTop.getKey()^0x9ebb53a7)));
                }
            }
            catch (UnsatisfiedLinkError e){
                // UnsatisfiedLinkError is raised when native code cannot be loaded or linked; its
                // message is appended to the log line.
                Logger2.e(logTag, StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupTop.getKey()^0x9ebb5367), (char)(KeyLookupLow.getKey()^0x52d6beca), (char)(KeyLookupLow.getKey()^0x52d6be9e)) + e.getMessage());
                this.gathererReady = false;
                return this.gathererReady;
            }
            catch (Throwable t){
                Logger2.e(logTag, StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupLow.getKey()^0x52d6be5a), (char)(KeyLookupTop.getKey()^0x9ebb53a4)), t);
                this.gathererReady = false;
                return this.gathererReady;
            }

            if ((constantTwentyFour() + mixFactorOne) * constantTwentyFour() % modulus!= checkResult) {
                seedValue = 44;
                checkResult = constantTwentyFour();
            }
        }
        finally {
            // Runs on every exit path, including the early returns inside the try and both catch
            // blocks, so the lock is never left held.
            stateLock.unlock();
        }
        return gathererReady;
    }

    /**
     * Returns null when the gatherer is not ready, when input is null, or when the helper throws;
     * otherwise it returns the helper's hex string.
     */
    public String hashHex(byte[] input) {
        String retVal = null;
        try {
            if(gathererReady && input != null) {
                retVal = gatherer.sha256HexEncode(input);
            }
        }
        catch (Throwable t) {
            if ((seedValue + mixFactorOne) * seedValue % modulus!= checkResult) {
                seedValue = constantTwentyFour();
                checkResult = 12;
            }
            Logger2.e(logTag, StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupTop.getKey()^0x9ebb533f), (char)(KeyLookupLow.getKey()^0x52d6be95)), t);
        }
        return retVal;
    }

    /**
     * clearText is passed to the helper as given; not ready or any exception from the helper both
     * yield null.
     */
    public byte[] signData(byte[] clearText, ContentResolver cr) {
        byte[] retVal = null;
        try {
            if(gathererReady) {
                retVal = gatherer.sign(clearText,cr);
            }
        }
        catch (Throwable t) {
            if ((constantTwentyFour() + constantOne()) * constantTwentyFour() % modulus!= checkResult) {
                seedValue = constantTwentyFour();
                checkResult = 61;
            }
            Logger2.e(logTag, StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupHigh.getKey()^0x33625919), (char)(KeyLookupLow.getKey()^0x52d6be99)), t);
        }
        return retVal;
    }

    /**
     * Returns null when not ready or on any failure, including a null array from the helper, which
     * throws here and is caught below. Otherwise a one-element result gives a one-entry map, a
     * six-element result gives seven entries, and any other length gives an empty map.
     */
    public Map<String, String> attestStrongId(String strongId, String verificationCode, Context context)
    {
        // These decoded values are not used further.
        StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupMid.getKey()^0x1a884ccd), (char)(KeyLookupMid.getKey()^0x1a884c90));
        StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupMid.getKey()^0x1a884c04), (char)(KeyLookupHigh.getKey()^0x33625955), (char)(KeyLookupLow.getKey()^0x52d6be9d));
        StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupTop.getKey()^0x9ebb53a3), (char)(KeyLookupMid.getKey()^0x1a884c90));
        StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupHigh.getKey()^0x336259ae), (char)(KeyLookupHigh.getKey()^0x3362594e), (char)(KeyLookupTop.getKey()^0x9ebb53a7));
        StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupHigh.getKey()^0x336259b8), (char)(KeyLookupMid.getKey()^0x1a884c93));
        StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupTop.getKey()^0x9ebb5392), (char)(KeyLookupMid.getKey()^0x1a884c9e));
        StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupHigh.getKey()^0x336259ab), (char)(KeyLookupTop.getKey()^0x9ebb53ca), (char)(KeyLookupHigh.getKey()^0x336259f4));
        try {
            if(gathererReady) {
                Map<String, String> extendedData = new HashMap<String, String>();
                // AttestTypes.ATTEST_TYPE is passed as a fixed attestation type; the verification
                // code and context go through unchanged.
                final String[] results = gatherer.attestStrongID(strongId,verificationCode, context, AttestTypes.ATTEST_TYPE);
                if (results.length == 1) {
                    extendedData.put(StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupHigh.getKey()^0x3362596e), (char)(KeyLookupTop.getKey()^0x9ebb53a5)), results[0]);
                    return extendedData;
                }
                if (results.length == 6) {
                    // Array slots are copied in the order 4, 0, 2, 1, 3, 5, each under its own
                    // key; HashMap keeps no order, so only key-to-slot pairing matters.
                    extendedData.put(StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupTop.getKey()^0x9ebb532c), (char)(KeyLookupHigh.getKey()^0x336259f1)), results[4]);
                    extendedData.put(StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupHigh.getKey()^0x336259bf), (char)(KeyLookupLow.getKey()^0x52d6bece), (char)(KeyLookupLow.getKey()^0x52d6be9f)), results[0]);
                    extendedData.put(StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupMid.getKey()^0x1a884cf0), (char)(KeyLookupTop.getKey()^0x9ebb531f), (char)(KeyLookupHigh.getKey()^0x336259f4)), results[2]);
                    extendedData.put(StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupMid.getKey()^0x1a884ccd), (char)(KeyLookupHigh.getKey()^0x336259f7)), results[1]);
                    extendedData.put(StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupLow.getKey()^0x52d6beab), (char)(KeyLookupTop.getKey()^0x9ebb53f5), (char)(KeyLookupLow.getKey()^0x52d6be9a)), results[3]);
                    extendedData.put(StringDecoder.decodeWithThreeKeys("", (char)(KeyLookupHigh.getKey()^0x33625932), (char)(KeyLookupLow.getKey()^0x52d6be6b), (char)(KeyLookupHigh.getKey()^0x336259f4)), results[5]);
                    // HashMap accepts null values, so this seventh key is present in the map with
                    // a null value.
                    extendedData.put(StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupHigh.getKey()^0x336259ca), (char)(KeyLookupTop.getKey()^0x9ebb53a7)), null);
                }
                return extendedData;
            }
        }
        catch (Throwable t) {
            if ((seedValue * (seedValue + mixFactorOne)) % modulus!= 0) {
                seedValue = 95;
                checkResult = 95;
            }
            Logger2.e(logTag, StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupMid.getKey()^0x1a884cff), (char)(KeyLookupLow.getKey()^0x52d6be99)), t);
        }

        return null;
    }

    /**
     * Returns the helper's cancel code when ready; both not ready and a helper failure return -1,
     * so callers cannot tell those two cases apart by the value.
     */
    public int cancelGathering() {
        try {
            if(gathererReady) {
                return gatherer.cancel();
            }
        }
        catch (Throwable t) {
            Logger2.e(logTag, StringDecoder.decodeWithTwoKeys("", (char)(KeyLookupLow.getKey()^0x52d6befa), (char)(KeyLookupMid.getKey()^0x1a884c95)), t);
            return -1;
        }

        if ((seedValue * (seedValue + mixFactorOne)) % modulus!= 0) {
            seedValue = constantTwentyFour();
            checkResult = 57;
        }

        return -1;
    }

    /**
     * Returns 0 when not ready or when the helper throws, so a real code of 0 looks the same as a
     * failure.
     */
    public long getTamperCodeValue(int tamperCode) {
        long result = 0;
        try {
            if (gathererReady) {
                result = gatherer.getTamperCode(tamperCode);
            }
        } catch (Throwable t) {
            char firstKey = (char)(KeyLookupTop.getKey()^0x9ebb533a);

            if ((seedValue + mixFactorOne) * seedValue % modulus!= constantZero()) {
                seedValue = constantTwentyFour();
                checkResult = constantTwentyFour();
            }
            Logger2.e(logTag, StringDecoder.decodeWithTwoKeys("", firstKey, (char)(KeyLookupLow.getKey()^0x52d6be9b)), t);
        }
        return result;
    }

    /**
     * True only while the gatherer is not ready and the scan found a matching file; once
     * initialization succeeds this returns false whatever the scan found.
     */
    public boolean isNativeLibFound() {

        if (!(gathererReady)) {
            if ((seedValue + mixFactorOne) * seedValue % modulus!= checkResult) {
                seedValue = 71;
                checkResult = constantTwentyFour();
            }
            if (nativeLibFound) {
                return true;
            }
        }
        return false;
    }
}
