/*
 * Writes messages to android.util.Log, either through static methods or through a ReflectiveLogger
 * instance that puts its prefix before each message. Tags and fixed texts come from StringDecoder,
 * fed characters made by XOR-ing KeyProvider values with constants. Around the logging, most
 * methods test the shared static ints with expressions such as (stateB + stateA) * stateA % stateC
 * against stateD or zero. When a test fails, they reassign stateA and stateD from literals or from
 * static no-argument methods found by Class.forName and getMethod under decoded names. The static
 * block sets stateA, stateB, stateC and LOG_TAG when the class loads, start records a time that
 * logElapsed later subtracts, and sneakyThrow lets methods without a throws clause pass on any
 * checked exception unwrapped from a reflective call.
 */
package com.tortazo.threatmetrix.tmxdsh;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.CRC32;

/**
 * Instances hold only a prefix and a start time. All check state is static, so every instance
 * shares it, and no method here synchronizes on it.
 */
public class ReflectiveLogger {

    /**
     * Assigned once, at the end of the static block, from three decoded characters. Java's
     * definite-assignment rule is met because the catch there always throws.
     */
    private static final String LOG_TAG;
    /**
     * Set only by the constructor and placed before the message text in info, debug, error, warn,
     * start and logElapsed.
     */
    private final String prefix;
    /**
     * Written by start and read by logElapsed. Until start runs it keeps its default 0, so
     * logElapsed would report the whole epoch time in milliseconds instead of a duration.
     */
    private long startTime;
    // Shared values mixed into the arithmetic checks of this class.
    public static int stateA;
    /**
     * Set to 1 by the static block and not reassigned anywhere in this class; hash and logInfo
     * also add it to values returned by reflective calls.
     */
    public static int stateB;
    /**
     * The modulus of most checks here, set to 2 by the static block; if it were ever 0, each of
     * those % operations would throw ArithmeticException.
     */
    public static int stateC;
    /**
     * The value most checks compare against. It stays at its default 0 unless a failed check
     * assigns it, from a literal or from a reflective call.
     */
    public static int stateD;

    /**
     * Stores the prefix without checking it; a null prefix later shows up as the text null when
     * appended or concatenated.
     */
    public ReflectiveLogger(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Static error-level logging that does no reflection, so it needs neither a throws clause nor
     * sneakyThrow.
     */
    public static void logError(String msg) {
        // The message is logged before the check below, so state changes never suppress it; only a
        // zero stateC could make the % below throw, and that happens after the write.
        Log.e(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce25955bL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd19L)), msg);
        int a = stateA;
        int b = stateB;
        int c = stateC;
        // With the static block's values stateA 2, stateB 1 and stateC 2: (2 + 1) * 2 = 6, and 6 %
        // 2 = 0, which equals a stateD still at 0, so the branch is skipped.
        int check = (a + b) * a % c;
        int d = stateD;
        if (check != d) {
            // (b + a) equals (a + b) and the operands are the same locals, so this test is true
            // whenever the outer one is.
            if ((b + a) * a % c != d) {
                stateA = 3;
                stateD = 79;
            }
            // These writes run after the inner branch in every case, so a failed outer test always
            // leaves stateA at 74 and stateD at 80.
            stateA = 74;
            stateD = 80;
        }
    }

    /**
     * Factory that builds a logger, runs the state checks, then invokes one reflected no-argument
     * method on the new instance before returning it. Any failure, checked or not, reaches the
     * caller unwrapped through sneakyThrow.
     */
    public static ReflectiveLogger create(String tag) {
        try {
            // Created before the checks so that the reflective call at the end can run on this
            // exact instance.
            ReflectiveLogger logger = new ReflectiveLogger(tag);
            int a = stateA;
            // Compares against 0 rather than stateD. With stateA 2, stateB 1 and stateC 2 the
            // product is 2 * 3 = 6 and 6 % 2 = 0, so the branch is skipped.
            if (a * (stateB + a) % stateC != 0) {
                // stateA becomes 8 before the lookup below. With stateB 1 and stateC 2, the later
                // test computes (1 + 8) * 8 = 72 and 72 % 2 = 0, and compares that with the stateD
                // fetched here.
                stateA = 8;
                // getMethod with only a name finds a public method that takes no parameters, and
                // invoke(null) needs that method to be static; otherwise invoke throws.
                Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffea5L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6295L)))
                        .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd09L), (char)(KeyProviderThree.getKey() ^ 0x7b87bdedL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe09L)));
                Object stateDResult;
                try {
                    stateDResult = stateDSource.invoke(null);
                } catch (InvocationTargetException e) {
                    // Unwrapping InvocationTargetException lets the caller see the exception the
                    // invoked method itself threw, rather than the reflection wrapper.
                    throw e.getCause();
                }
                // The (Integer) cast throws ClassCastException for any other return type, and
                // unboxing a null result throws NullPointerException.
                int d = stateD = (Integer) stateDResult;
                int a1 = stateA;
                // The same test as in the other methods, now using the refreshed stateD and stateA
                // 8; on a mismatch, both fields are fetched again through reflection.
                if ((stateB + a1) * a1 % stateC != d) {
                    Method stateASource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffecdL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffea4L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd19L)))
                            .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bda3L), (char)(KeyProviderFour.getKey() ^ 0xce2595efL)));
                    Object stateAResult;
                    try {
                        stateAResult = stateASource.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    stateA = (Integer) stateAResult;
                    Method nextStateDSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe2fL), (char)(KeyProviderFour.getKey() ^ 0xce259520L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0dL)))
                            .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6267L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6287L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6292L)));
                    Object nextStateDResult;
                    try {
                        nextStateDResult = nextStateDSource.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    stateD = (Integer) nextStateDResult;
                }
            }
            // This method is invoked on logger, not on null, so it must accept the logger as its
            // receiver; a receiver of the wrong class makes invoke throw IllegalArgumentException.
            Method initMethod = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62d7L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1dL)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe42L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6290L)));
            try {
                initMethod.invoke(logger);
                // The value returned by invoke is discarded. The caller gets the instance only if
                // the reflected call completed without throwing.
                return logger;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler that
            // the method ends.
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the CRC32 of the input as lowercase hex. The reflective arithmetic after the
     * checksum only updates stateA and stateD and never alters the returned string.
     */
    public static String hash(String input) throws Throwable {
        CRC32 checksum = new CRC32();
        // String.getBytes() uses the platform default charset, so non-ASCII input can hash
        // differently across platforms; a null input throws NullPointerException here.
        checksum.update(input.getBytes());
        // The cast to int keeps the low 32 bits, and toHexString prints them unsigned without
        // leading zeros. An empty input has CRC32 0 and yields "0"; a value of 0x00abcdef yields
        // "abcdef".
        String hash = Integer.toHexString((int)checksum.getValue());
        Method factorSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62cbL), (char)(KeyProviderTwo.getKey() ^ 0x7f2f629eL)))
                .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe56L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1aL)));
        Object factor;
        try {
            factor = factorSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // idx starts as the first reflected value plus stateB, then is multiplied by the second;
        // int arithmetic wraps on overflow without an error.
        int idx = ((Integer) factor).intValue() + stateB;
        Method multiplierSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bdcaL), (char)(KeyProviderTwo.getKey() ^ 0x7f2f62a0L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1aL)))
                .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce259519L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f629eL)));
        Object multiplier;
        try {
            multiplier = multiplierSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        idx *= ((Integer) multiplier).intValue();
        Method divisorSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62a3L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe08L)))
                .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bddcL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd13L)));
        Object divisorResult;
        try {
            divisorResult = divisorSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // A divisor of 0 makes the idx % divisor test below throw ArithmeticException, which
        // propagates because hash declares Throwable.
        int divisor = (Integer) divisorResult;
        int a = stateA;
        // This standard check runs before the idx test, so the idx test compares against the
        // possibly refreshed stateD.
        if ((stateB + a) * a % stateC != stateD) {
            Method stateASource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6288L), (char)(KeyProviderFour.getKey() ^ 0xce259569L), (char)(KeyProviderFour.getKey() ^ 0xce2595eaL)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6278L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1dL)));
            Object stateAResult;
            try {
                stateAResult = stateASource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateA = (Integer) stateAResult;
            Method stateDSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6284L), (char)(KeyProviderFour.getKey() ^ 0xce25951cL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1aL)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bdb6L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6297L)));
            Object stateDResult;
            try {
                stateDResult = stateDSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateD = (Integer) stateDResult;
        }
        // For a negative idx, Java's % gives a negative or zero remainder, which is compared with
        // stateD as it is.
        if (idx % divisor != stateD) {
            Method stateASource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bde5L), (char)(KeyProviderFour.getKey() ^ 0xce2595dfL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe08L)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce25958cL), (char)(KeyProviderFour.getKey() ^ 0xce2595caL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1cL)));
            Object stateAResult;
            try {
                stateAResult = stateASource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateA = (Integer) stateAResult;
            Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6258L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6291L)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe3fL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd4aL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0cL)));
            Object stateDResult;
            try {
                stateDResult = stateDSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateD = (Integer) stateDResult;
            // Both exits return the same checksum string; this branch differs only in the stateA
            // and stateD it leaves behind.
            return hash;
        }
        return hash;
    }

    /**
     * Static warning-level logging. Unlike logError, it may call reflected methods, so it declares
     * Throwable.
     */
    public static void logWarn(String msg) throws Throwable {
        // The message is written before the check, so a failing reflective call throws only after
        // the log line exists.
        Log.w(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe38L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1eL)), msg);
        int a = stateA;
        if ((stateB + a) * a % stateC != stateD) {
            Method stateASource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe72L), (char)(KeyProviderFour.getKey() ^ 0xce2595f2L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1aL)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bdaeL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd52L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0aL)));
            Object stateAResult;
            try {
                stateAResult = stateASource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateA = (Integer) stateAResult;
            // stateD is set to the literal 50 after stateA is fetched, whatever value stateA
            // received.
            stateD = 50;
        }
    }

    /**
     * Static debug-level logging. It wraps its reflective work in try and sneakyThrow, so it needs
     * no throws clause but can still throw checked exceptions.
     */
    public static void logDebug(String msg) {
        try {
            // Tag characters are computed before any reflection and combined only at the final
            // Log.d call.
            int tagKey = KeyProviderFour.getKey() ^ 0xce2595ed;
            int a = stateA;
            Method addendSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bdf8L), (char)(KeyProviderFour.getKey() ^ 0xce259565L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1cL)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6241L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6295L)));
            Object addend;
            try {
                addend = addendSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // sum adds the reflected value to the stateA read before the call.
            int sum = a + ((Integer) addend).intValue();
            int a1 = stateA;
            // product is fixed here, before the check below can reassign stateA. The later product
            // test therefore uses the stateA present on entry to this step, not any refreshed one.
            int product = sum * a1;
            if ((stateB + a1) * a1 % stateC != stateD) {
                Method stateASource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62b7L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1cL)))
                        .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe7bL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0bL)));
                Object stateAResult;
                try {
                    stateAResult = stateASource.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateA = (Integer) stateAResult;
                Method stateDSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bdefL), (char)(KeyProviderTwo.getKey() ^ 0x7f2f62daL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd19L)))
                        .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe89L), (char)(KeyProviderFour.getKey() ^ 0xce2595e4L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0dL)));
                Object stateDResult;
                try {
                    stateDResult = stateDSource.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateD = (Integer) stateDResult;
            }
            // This test uses the fixed product but the current stateC and stateD, so it sees any
            // stateD fetched in the previous branch.
            if (product % stateC != stateD) {
                // stateA is set to 65 before the reflective fetch of stateD, so the invoked method
                // sees 65 if it reads stateA.
                stateA = 65;
                Method stateDSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce2595e0L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe26L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6292L)))
                        .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce2595c2L), (char)(KeyProviderFour.getKey() ^ 0xce25950fL), (char)(KeyProviderFour.getKey() ^ 0xce2595ecL)));
                Object stateDResult;
                try {
                    stateDResult = stateDSource.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateD = (Integer) stateDResult;
            }
            // Logging happens last, so any exception from the checks above prevents the message
            // from being written.
            Log.d(StringDecoder.decodeWithTwoKeys("", (char) tagKey, (char)(KeyProviderTwo.getKey() ^ 0x7f2f6296L)), msg);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Static info-level logging. Reflective failures propagate through the declared Throwable; the
     * message is written only if all preceding steps succeed.
     */
    public static void logInfo(String msg) throws Throwable {
        int tagKey = KeyProviderOne.getKey() ^ 0x1e0ffe41;
        Method addendSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char) (KeyProviderFour.getKey() ^ 0xce259588L), (char) (KeyProviderOne.getKey() ^ 0x1e0ffef2L), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6290L)))
                .getMethod(StringDecoder.decodeWithTwoKeys("", (char) (KeyProviderFour.getKey() ^ 0xce259517L), (char) (KeyProviderOne.getKey() ^ 0x1e0ffe0dL)));
        Object addend;
        try {
            addend = addendSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // sum adds stateB to the first reflected value, and the second reflected value is
        // multiplied in at the test below.
        int sum = ((Integer) addend).intValue() + stateB;
        Method factorSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char) (KeyProviderThree.getKey() ^ 0x7b87bdd4L), (char) (KeyProviderThree.getKey() ^ 0x7b87bd1dL)))
                .getMethod(StringDecoder.decodeWithTwoKeys("", (char) (KeyProviderFour.getKey() ^ 0xce259582L), (char) (KeyProviderTwo.getKey() ^ 0x7f2f6292L)));
        Object factor;
        try {
            factor = factorSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // A mismatch only sets stateD to 51; stateA is untouched, and the standard check that
        // follows sees the new stateD.
        if (sum * ((Integer) factor).intValue() % stateC != stateD) {
            stateD = 51;
        }
        // The tag's first two characters and the source of the third are read here, before the
        // check below, and combined at the Log.i call.
        char tagKey1 = (char) tagKey;
        char tagKey2 = (char) (KeyProviderOne.getKey() ^ 0x1e0ffecdL);
        int tagKey3Source = KeyProviderThree.getKey();
        int a = stateA;
        // On a mismatch, stateA becomes 55 and stateD is refreshed through reflection; the log
        // call runs afterwards in either case.
        if ((stateB + a) * a % stateC != stateD) {
            stateA = 55;
            Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f628fL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1cL)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce25958fL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe78L), (char)(KeyProviderFour.getKey() ^ 0xce2595ebL)));
            Object stateDResult;
            try {
                stateDResult = stateDSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateD = (Integer) stateDResult;
        }
        Log.i(
                StringDecoder.decodeWithThreeKeys("", tagKey1, tagKey2, (char) (tagKey3Source ^ 0x7b87bd1aL)),
                msg
        );
    }

    /**
     * Logs prefix, a decoded separator and msg at info level, with a zero-based check both before
     * and after the write.
     */
    public void info(String msg) throws Throwable {
        // The tag is decoded first, before any state check, so a decoder failure stops the method
        // before it logs.
        String tag = StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd0dL), (char)(KeyProviderTwo.getKey() ^ 0x7f2f62baL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0dL));
        // The builder receives the prefix and separator now and msg only at the Log.i call, after
        // the check.
        StringBuilder builder = new StringBuilder().append(prefix)
                .append(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce2595e3L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe4fL), (char)(KeyProviderFour.getKey() ^ 0xce2595eeL)));
        int a = stateA;
        // Unlike most checks, this compares with 0 instead of stateD; with stateA 2, stateB 1 and
        // stateC 2, 2 * 3 = 6 and 6 % 2 = 0, so it is skipped.
        if (a * (stateB + a) % stateC != 0) {
            Method stateASource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe06L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1eL)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6240L), (char)(KeyProviderThree.getKey() ^ 0x7b87bde2L), (char)(KeyProviderFour.getKey() ^ 0xce2595eaL)));
            Object stateAResult;
            try {
                stateAResult = stateASource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateA = (Integer) stateAResult;
            Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd77L), (char)(KeyProviderFour.getKey() ^ 0xce2595e8L)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6212L), (char)(KeyProviderThree.getKey() ^ 0x7b87bdeaL), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6295L)));
            Object stateDResult;
            try {
                stateDResult = stateDSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateD = (Integer) stateDResult;
        }
        // The message goes out between the two checks, so a failure in the second check throws
        // after the line has been logged.
        Log.i(tag, builder.append(msg).toString());
        int a1 = stateA;
        // Re-reads stateA, which the first branch may have changed; on a nonzero result, stateA
        // becomes 85 and stateD is fetched.
        if (a1 * (stateB + a1) % stateC != 0) {
            stateA = 85;
            Method stateDSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce259523L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6286L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6291L)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bdbbL), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6295L)));
            Object stateDResult;
            try {
                stateDResult = stateDSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateD = (Integer) stateDResult;
        }
    }

    /**
     * Logs prefix, a decoded separator and msg at debug level, after a check built from five
     * reflected values.
     */
    public void debug(String msg) throws Throwable {
        // The tag's key source is read first and used only at the final Log.d call.
        int tagKeySource = KeyProviderTwo.getKey();
        Method firstSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce25952aL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffee3L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1dL)))
                .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6284L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6297L)));
        Object first;
        try {
            first = firstSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        int firstValue = (Integer) first;
        Method secondSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd93L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6203L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0fL)))
                .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6226L), (char)(KeyProviderFour.getKey() ^ 0xce2595e3L)));
        Object second;
        try {
            second = secondSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // sum is the total of the first two reflected values; the third one is multiplied in at
        // the test below.
        int sum = firstValue + ((Integer) second).intValue();
        Method factorSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd98L), (char)(KeyProviderFour.getKey() ^ 0xce2595eaL)))
                .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62e5L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe1cL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0cL)));
        Object factor;
        try {
            factor = factorSource.invoke(null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // Only when this product mismatches stateD are the addend and divisor fetched; otherwise
        // the method goes straight to logging.
        if (sum * ((Integer) factor).intValue() % stateC != stateD) {
            int a = stateA;
            Method addendSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62a9L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6291L)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6238L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffef9L), (char)(KeyProviderFour.getKey() ^ 0xce2595eaL)));
            Object addend;
            try {
                addend = addendSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // a was read before the reflective call and stateA is read after it, so the two can
            // differ if the invoked method changed stateA.
            int product = (a + ((Integer) addend).intValue()) * stateA;
            Method divisorSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62bbL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe01L)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6259L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0eL)));
            Object divisor;
            try {
                divisor = divisorSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // A zero divisor throws ArithmeticException here, before anything is logged.
            if (product % ((Integer) divisor).intValue() != stateD) {
                stateA = 63;
                stateD = 73;
            }
            // These run after the inner branch in every case, so a failed outer test always ends
            // with stateA 9 and stateD 78.
            stateA = 9;
            stateD = 78;
        }
        // String concatenation turns a null prefix or msg into the text null rather than throwing.
        Log.d(StringDecoder.decodeWithTwoKeys("", (char)(tagKeySource ^ 0x7f2f6276L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0dL)), prefix + StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62e5L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffeebL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1eL)) + msg);
    }

    /**
     * Logs prefix, a decoded separator and msg at error level after a single zero-based check.
     */
    public void error(String msg) throws Throwable {
        String tag = StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce2595ffL), (char)(KeyProviderTwo.getKey() ^ 0x7f2f628fL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0bL));
        StringBuilder builder = new StringBuilder();
        // The prefix is copied to a local here, but the check below does not read it, so the
        // logged text is the same either way.
        String prefix = this.prefix;
        int a = stateA;
        // With the static block's values, 2 * (1 + 2) = 6 and 6 % 2 = 0, so the branch is skipped.
        if (a * (stateB + a) % stateC != 0) {
            // stateA is set to 29 before stateD is fetched, so the invoked method sees 29 if it
            // reads stateA.
            stateA = 29;
            Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce2595afL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1aL)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffeb4L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe01L)));
            Object stateDResult;
            try {
                stateDResult = stateDSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateD = (Integer) stateDResult;
        }
        // The whole message is assembled and logged in one call, after the check.
        Log.e(tag, builder.append(prefix).append(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce259557L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6293L))).append(msg).toString());
    }

    /**
     * Records the current time for logElapsed and logs prefix plus a decoded suffix at debug
     * level; msg is not part of this line.
     */
    public void start() throws Throwable {
        // The time is taken before the tag decoding and the check, so the elapsed time later
        // reported includes their cost.
        this.startTime = System.currentTimeMillis();
        String tag = StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bda3L), (char)(KeyProviderFour.getKey() ^ 0xce259590L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0aL));
        StringBuilder builder = new StringBuilder().append(prefix);
        // The suffix's first character is fixed here, before the check, and combined only at the
        // Log.d call.
        int suffixKey = KeyProviderTwo.getKey() ^ 0x7f2f6299;
        int a = stateA;
        // A mismatch refreshes both stateA and stateD through two reflective calls, in that order.
        if ((stateB + a) * a % stateC != stateD) {
            Method stateASource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6274L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffed7L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0eL)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6250L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe09L)));
            Object stateAResult;
            try {
                stateAResult = stateASource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateA = (Integer) stateAResult;
            Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce259573L), (char)(KeyProviderFour.getKey() ^ 0xce2595ecL)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd5eL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1aL)));
            Object stateDResult;
            try {
                stateDResult = stateDSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateD = (Integer) stateDResult;
        }
        // The message holds only the prefix and the decoded suffix; calling start again overwrites
        // startTime.
        Log.d(tag, builder.append(StringDecoder.decodeWithThreeKeys("", (char) suffixKey, (char)(KeyProviderTwo.getKey() ^ 0x7f2f6266L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0fL))).toString());
    }

    /**
     * Logs prefix, a decoded separator and msg at warning level, with one check before and one
     * after the text is decoded.
     */
    public void warn(String msg) throws Throwable {
        int a = stateA;
        // A mismatch sets stateA to 72 before stateD is fetched, so the invoked method sees 72 if
        // it reads stateA.
        if ((stateB + a) * a % stateC != stateD) {
            stateA = 72;
            Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffee4L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6294L)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce259514L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe08L)));
            Object stateDResult;
            try {
                stateDResult = stateDSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            stateD = (Integer) stateDResult;
        }
        String tag = StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f622dL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffed4L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0aL));
        StringBuilder builder = new StringBuilder().append(prefix);
        // The separator is decoded before the second check, so a decoder failure stops the method
        // before any state change from that check.
        String separator = StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd70L), (char)(KeyProviderFour.getKey() ^ 0xce2595edL));
        int a1 = stateA;
        // Uses the stateA and stateD the first check may have written; on a mismatch they become 4
        // and 82 with no reflection.
        if ((stateB + a1) * a1 % stateC != stateD) {
            stateA = 4;
            stateD = 82;
        }
        // Logging is the last step, so any exception above prevents the warning from being
        // written.
        Log.w(tag, builder.append(separator).append(msg).toString());
    }

    /**
     * Logs prefix, the milliseconds since start and a decoded unit text at debug level; with no
     * throws clause, failures leave through sneakyThrow.
     */
    public void logElapsed() {
        try {
            // Elapsed time is taken first, so the reflective work below is not counted. If start
            // never ran, startTime is 0 and the value is the full current epoch time.
            long elapsed = System.currentTimeMillis() - startTime;
            String tag = StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffeebL), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1aL));
            StringBuilder builder = new StringBuilder();
            int a = stateA;
            Method factorSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6230L), (char)(KeyProviderFour.getKey() ^ 0xce2595d5L), (char)(KeyProviderFour.getKey() ^ 0xce2595e8L)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce2595c9L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0cL)));
            Object factor;
            try {
                factor = factorSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // A reflected value replaces stateB in this product, and the result is compared with
            // 0; a mismatch refreshes stateA and may run a second check.
            if (a * (((Integer) factor).intValue() + a) % stateC != 0) {
                Method stateASource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f628aL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe09L)))
                        .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f6255L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1dL)));
                Object stateAResult;
                try {
                    stateAResult = stateASource.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                int newStateA = (Integer) stateAResult;
                stateA = newStateA;
                // Tests the refreshed stateA; on a nonzero result, stateA is forced to 7 and
                // stateD is fetched.
                if (newStateA * (stateB + newStateA) % stateC != 0) {
                    stateA = 7;
                    Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce2595a7L), (char)(KeyProviderFour.getKey() ^ 0xce2595ecL)))
                            .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd50L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe50L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0fL)));
                    Object stateDResult;
                    try {
                        stateDResult = stateDSource.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    stateD = (Integer) stateDResult;
                }
                // Runs whenever the outer branch runs, so stateD always ends with this last
                // fetched value, replacing any value fetched in the inner branch.
                Method nextStateDSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe65L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f62b5L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1fL)))
                        .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62b7L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6293L)));
                Object nextStateDResult;
                try {
                    nextStateDResult = nextStateDSource.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateD = (Integer) nextStateDResult;
            }
            // The message is prefix, a decoded text, the elapsed long in decimal, and a second
            // decoded text, appended in that order.
            Log.d(tag, builder.append(prefix).append(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bda4L), (char)(KeyProviderFour.getKey() ^ 0xce25952bL), (char)(KeyProviderFour.getKey() ^ 0xce2595eeL))).append(elapsed).append(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffe75L), (char)(KeyProviderFour.getKey() ^ 0xce2595ebL))).toString());
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns 1 and touches no state.
     */
    public static int constantOne() {
        return 1;
    }

    /**
     * Returns 2 and touches no state.
     */
    public static int constantTwo() {
        return 2;
    }

    /**
     * Returns 1, the same value as constantOne, and touches no state.
     */
    public static int constantThree() {
        return 1;
    }

    static {
        // Runs once, when the class is initialized, and sets stateA 2, stateB 1 and stateC 2
        // before any other member can run.
        try {
            stateA = 2;
            stateB = 1;
            stateC = 2;
            // The first two characters of LOG_TAG are fixed here, before the check, and combined
            // at the end of the block.
            char tagKey1 = (char)(KeyProviderOne.getKey() ^ 0x1e0ffe6dL);
            char tagKey2 = (char)(KeyProviderOne.getKey() ^ 0x1e0ffe04L);
            int a = stateA;
            // With stateA 2 and stateB 1, check is 2 * (1 + 2) = 6; whether the branch runs
            // depends on the reflected divisor it is reduced by.
            int check = a * (stateB + a);
            Method divisorSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f62b1L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6295L)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce2595f1L), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6297L)));
            Object divisor;
            try {
                divisor = divisorSource.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // A zero divisor throws ArithmeticException here, which fails class initialization.
            if (check % ((Integer) divisor).intValue() != 0) {
                // stateA becomes 44 and stateD is then fetched; until then stateD keeps its
                // default 0.
                stateA = 44;
                Method stateDSource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd36L), (char)(KeyProviderFour.getKey() ^ 0xce2595edL)))
                        .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderFour.getKey() ^ 0xce259548L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe01L)));
                Object stateDResult;
                try {
                    stateDResult = stateDSource.invoke(null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                stateD = (Integer) stateDResult;
                int a1 = stateA;
                // With stateA 44, stateB 1 and stateC 2: 44 * 45 = 1980 and 1980 % 2 = 0, so the
                // branch is skipped unless the invoked method changed one of those fields.
                if (a1 * (stateB + a1) % stateC != 0) {
                    Method stateASource = Class.forName(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderOne.getKey() ^ 0x1e0ffef3L), (char)(KeyProviderThree.getKey() ^ 0x7b87bd1aL)))
                            .getMethod(StringDecoder.decodeWithTwoKeys("", (char)(KeyProviderThree.getKey() ^ 0x7b87bd8eL), (char)(KeyProviderTwo.getKey() ^ 0x7f2f6292L)));
                    Object stateAResult;
                    try {
                        stateAResult = stateASource.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    stateA = (Integer) stateAResult;
                    Method nextStateDSource = Class.forName(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderTwo.getKey() ^ 0x7f2f623aL), (char)(KeyProviderThree.getKey() ^ 0x7b87bda0L), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe0bL)))
                            .getMethod(StringDecoder.decodeWithThreeKeys("", (char)(KeyProviderFour.getKey() ^ 0xce25958aL), (char)(KeyProviderOne.getKey() ^ 0x1e0ffe9fL), (char)(KeyProviderFour.getKey() ^ 0xce2595e9L)));
                    Object nextStateDResult;
                    try {
                        nextStateDResult = nextStateDSource.invoke(null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    stateD = (Integer) nextStateDResult;
                }
            }
            // LOG_TAG is assigned only after every check has completed, so a failure above leaves
            // the class unusable rather than leaving the tag unset.
            LOG_TAG = StringDecoder.decodeWithThreeKeys("", tagKey1, tagKey2, (char)(KeyProviderTwo.getKey() ^ 0x7f2f6292L));
        } catch (Throwable t) {
            // An exception thrown from a static initializer is wrapped by the JVM in
            // ExceptionInInitializerError, and later attempts to use the class throw
            // NoClassDefFoundError.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged.
        // Because T is inferred as RuntimeException at each call site, callers need no throws
        // clause for checked exceptions.
        throw (T) thrown;
    }
}
