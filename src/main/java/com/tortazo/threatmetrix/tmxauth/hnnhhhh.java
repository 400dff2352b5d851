/*
 * Keeps shared integer state in four public static fields and routes work to static methods found
 * at run time. Each lookup passes char arguments to a helper that returns a class or method name.
 * Methods are invoked statically, mostly with no arguments, and InvocationTargetException is
 * unwrapped so the callee's own exception reaches the caller. Several methods compare (offset +
 * counter) * counter modulo a divisor with an expected remainder; when the test fails, the counter
 * and the expected remainder are replaced from constants or from reflected getters. The two public
 * void methods do the routing: one picks between two targets by a reflected boolean, and the other
 * runs a preparation call, then a three-argument submit or a fallback, and passes any Exception to
 * a reporter.
 */
package com.tortazo.threatmetrix.tmxauth;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class hnnhhhh {
    /**
     * Passed as the second argument of the reflected submit call in eeee006500650065.
     */
    private static String b0062b006200620062b;
    /**
     * When this is false after the preparation call, eeee006500650065 skips the submit call and
     * invokes the fallback target instead.
     */
    private static boolean bb0062006200620062b;
    /**
     * Passed as the first argument of the reflected submit call in eeee006500650065.
     */
    private static String bbb006200620062b;
    /**
     * Offset added to the counter in the remainder tests. Its initializer runs before the static
     * block because it is declared earlier, so the block sees 1.
     */
    public static int m006D006Dmmmm = 1;
    /**
     * Divisor of the remainder tests, set to 2 in the static block; a zero here would make each %
     * test throw ArithmeticException.
     */
    public static int mmm006Dmmm;
    /**
     * Shared counter read by the remainder tests. The static block starts it at 79, and later
     * tests overwrite it with constants or with values returned by reflected getters.
     */
    public static int m006Dmmmmm;
    /**
     * Expected remainder that the tests compare against. It keeps its default 0 unless the static
     * block or a failed test replaces it.
     */
    public static int mm006Dmmmm;

    // Classes and methods are resolved reflectively from encoded names.
    static {
        // Any Throwable from a lookup, an invocation or a cast is rethrown raw through
        // sneakyThrow. The JVM wraps anything that is not an Error in ExceptionInInitializerError,
        // and the class then fails to initialize.
        try {
            hnnhhhh.m006Dmmmmm = 79;
            mmm006Dmmm = 2;
            // The counter is copied before any reflected call, so the product below uses 79 even
            // if a callee changes the field.
            int counter = hnnhhhh.m006Dmmmmm;
            Method factorGetter = Class.forName(hhhhnnn.s0073s00730073s0073("",
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x3362597d), (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c92)))
                    .getMethod(hhhhnnn.s0073s00730073s0073("",
                    (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c5d), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be98)),
                    null);
            Object factor;
            try {
                // The receiver and the argument array are both null because the target is static
                // and takes no parameters. An exception thrown inside the target arrives wrapped
                // in InvocationTargetException and is unwrapped so the real cause propagates.
                factor = factorGetter.invoke(null, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The cast to Integer throws ClassCastException for a non-Integer return and
            // NullPointerException on unboxing a null. For example, if the call returned 2, the
            // product is 79 * (2 + 79) = 6399.
            int product = counter * (((Integer) factor).intValue() + counter);
            Method divisorGetter = Class.forName(hhhhnnn.s0073007300730073s0073("",
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb538e),
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x33625985), (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f2)))
                    .getMethod(hhhhnnn.s0073s00730073s0073("",
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb5330),
                    (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c9e)), null);
            Object divisor;
            try {
                divisor = divisorGetter.invoke(null, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // With a divisor of 2, 6399 % 2 = 1 is nonzero, so the branch runs; a divisor of zero
            // throws ArithmeticException, which the outer catch rethrows.
            if (product % ((Integer) divisor).intValue() != 0) {
                Method replacementGetter = Class.forName(hhhhnnn.s0073s00730073s0073("",
                        (char) (hnhhhnn.ss00730073s0073s() ^ 0x33625923),
                        (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c96)))
                        .getMethod(hhhhnnn.s0073s00730073s0073("",
                        (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be8d),
                        (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53ae)), null);
                Object replacement;
                try {
                    replacement = replacementGetter.invoke(null, null);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                // On a failed test the counter takes the reflected replacement and the expected
                // remainder becomes 5; otherwise the remainder stays 0.
                hnnhhhh.m006Dmmmmm = (Integer) replacement;
                mm006Dmmmm = 5;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Recomputes (offset + counter) * counter mod divisor. If the result differs from the expected
     * remainder, it sets the counter to 73 and loads a new expected remainder from a reflected
     * getter. With offset 1 and divisor 2 the left side is a product of consecutive integers and
     * so even: for 79, 80 * 79 = 6320 and 6320 % 2 = 0, so the branch runs only when the expected
     * remainder is not 0.
     */
    private static void e006500650065e00650065() throws Throwable {
        int counter = hnnhhhh.m006Dmmmmm;
        if ((m006D006Dmmmm + counter) * counter % mmm006Dmmm != mm006Dmmmm) {
            hnnhhhh.m006Dmmmmm = 73;
            Method resetGetter = Class.forName(hhhhnnn.s0073s00730073s0073("",
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259b6),
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53a0)))
                    .getMethod(hhhhnnn.s0073007300730073s0073("",
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb5373),
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb5359),
                    (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c91)), null);
            Object reset;
            try {
                reset = resetGetter.invoke(null, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            mm006Dmmmm = (Integer) reset;
        }
    }

    /**
     * Invokes a reflected trigger first, then tests counter * (factor + counter) mod divisor
     * against zero. A nonzero result sets the counter to 45 and reloads the expected remainder
     * from another reflected getter.
     */
    private static void e00650065e006500650065() throws Throwable {
        Method trigger = Class.forName(hhhhnnn.s0073007300730073s0073("",
                (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c65),
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53c4),
                (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be9c)))
                .getMethod(hhhhnnn.s0073s00730073s0073("", (char) (hnnhhnn.sss007300730073s() ^ 0x52d6beef),
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53a6)), null);
        try {
            trigger.invoke(null, null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // The counter is read after the trigger call, so the test sees any change that call made
        // to the shared counter.
        int counter = hnnhhhh.m006Dmmmmm;
        Method factorGetter = Class.forName(hhhhnnn.s0073s00730073s0073("",
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb5315),
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f4)))
                .getMethod(hhhhnnn.s0073s00730073s0073("",
                (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c75), (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f8)),
                null);
        Object factor;
        try {
            factor = factorGetter.invoke(null, null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // This test compares with the literal 0 rather than with the expected remainder field,
        // unlike the tests in the other methods.
        if (counter * (((Integer) factor).intValue() + counter) % mmm006Dmmm != 0) {
            hnnhhhh.m006Dmmmmm = 45;
            Method resetGetter = Class.forName(hhhhnnn.s0073007300730073s0073("",
                    (char) (hnnhhnn.sss007300730073s() ^ 0x52d6bec5), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be85),
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f2)))
                    .getMethod(hhhhnnn.s0073007300730073s0073("",
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x33625968), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be27),
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f3)), null);
            Object reset;
            try {
                reset = resetGetter.invoke(null, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            mm006Dmmmm = (Integer) reset;
            return;
        }
    }

    private static void e0065e0065e00650065() {}

    private static void e0065ee006500650065() {}

    /**
     * Tests (counter + factor) * counter mod divisor against the expected remainder. On a
     * mismatch, both the counter and the expected remainder are replaced by values from two
     * reflected getters, the counter first.
     */
    private static void ee00650065e00650065() throws Throwable {
        int counter = hnnhhhh.m006Dmmmmm;
        Method factorGetter = Class.forName(hhhhnnn.s0073007300730073s0073("",
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x3362597c), (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884cc2),
                (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be9d)))
                .getMethod(hhhhnnn.s0073007300730073s0073("",
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x3362595e), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be64),
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f2)), null);
        Object factor;
        try {
            factor = factorGetter.invoke(null, null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // The counter appears twice: once as the local copy taken before the reflected call and
        // once as a fresh read of the field. A callee that changes the field makes the two values
        // differ.
        if ((counter + ((Integer) factor).intValue()) * hnnhhhh.m006Dmmmmm % mmm006Dmmm != mm006Dmmmm) {
            Method counterGetter = Class.forName(hhhhnnn.s0073007300730073s0073("",
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb535a),
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x33625918), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be9b)))
                    .getMethod(hhhhnnn.s0073007300730073s0073("",
                    (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be5a), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be4d),
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f7)), null);
            Object newCounter;
            try {
                newCounter = counterGetter.invoke(null, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // The new counter is stored before the second lookup, so if that lookup or call fails,
            // the counter has already changed while the expected remainder keeps its old value.
            hnnhhhh.m006Dmmmmm = (Integer) newCounter;
            Method resetGetter = Class.forName(hhhhnnn.s0073s00730073s0073("",
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x33625925), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be9c)))
                    .getMethod(hhhhnnn.s0073007300730073s0073("",
                    (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c8c), (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c15),
                    (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c97)), null);
            Object reset;
            try {
                reset = resetGetter.invoke(null, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            mm006Dmmmm = (Integer) reset;
        }
    }

    /**
     * Reads a boolean from a reflected getter, updates the shared counter state, then invokes one
     * of two static targets chosen by that boolean. Both targets are found with getDeclaredMethod,
     * which searches only methods declared on the named class itself, not inherited ones.
     */
    public static void ee0065e006500650065() throws Throwable {
        Method flagGetter = Class.forName(hhhhnnn.s0073s00730073s0073("",
                (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be4f), (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f6)))
                .getMethod(hhhhnnn.s0073007300730073s0073("",
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x3362599e), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be0d),
                (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c94)), null);
        Object flag;
        try {
            flag = flagGetter.invoke(null, null);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
        // Unboxing throws ClassCastException if the result is not a Boolean and
        // NullPointerException if it is null, before any shared state changes.
        boolean enabled = (Boolean) flag;
        int counter = hnnhhhh.m006Dmmmmm;
        int offset = hnnhhhh.m006D006Dmmmm;
        int divisor = hnnhhhh.mmm006Dmmm;
        // The remainder is taken before the reset below, so the second test uses the old counter
        // even if the first test rewrites it. For counter 79, offset 1 and divisor 2: (79 + 1) *
        // 79 = 6320, and 6320 % 2 = 0.
        int remainder = (counter + offset) * counter % divisor;
        // If the expected remainder is 5, as left by the static block's failed test, 0 != 5 sets
        // the counter to 64 and the remainder to 94. With the default 0, nothing changes.
        if ((offset + counter) * counter % divisor != mm006Dmmmm) {
            hnnhhhh.m006Dmmmmm = 64;
            mm006Dmmmm = 94;
        }
        // Runs only for a nonzero remainder, which offset 1 and divisor 2 rule out as traced
        // above; other values in those public fields could make it run.
        if (remainder != 0) {
            Method counterGetter = Class.forName(hhhhnnn.s0073007300730073s0073("",
                    (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be43), (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c8c),
                    (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be9d)))
                    .getMethod(hhhhnnn.s0073s00730073s0073("",
                    (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be57), (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c95)),
                    null);
            Object newCounter;
            try {
                newCounter = counterGetter.invoke(null, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            hnnhhhh.m006Dmmmmm = (Integer) newCounter;
            Method resetGetter = Class.forName(hhhhnnn.s0073s00730073s0073("",
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x33625900), (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f5)))
                    .getMethod(hhhhnnn.s0073s00730073s0073("",
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x33625956), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be9c)),
                    null);
            Object reset;
            try {
                reset = resetGetter.invoke(null, null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            mm006Dmmmm = (Integer) reset;
        }
        if (enabled) {
            Method enabledTarget = Class.forName(hhhhnnn.s0073007300730073s0073("",
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x33625963), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be45),
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f1)))
                    .getDeclaredMethod(hhhhnnn.s0073s00730073s0073("",
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb5303),
                    (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f2)), null);
            try {
                enabledTarget.invoke(null, null);
                // Returning here keeps the disabled target from also running, so a call that gets
                // this far invokes only one of the two targets.
                return;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }
        Method disabledTarget = Class.forName(hhhhnnn.s0073s00730073s0073("",
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53b6),
                (char) (0x336259f5 ^ hnhhhnn.ss00730073s0073s())))
                .getDeclaredMethod(hhhhnnn.s0073007300730073s0073("",
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53f3),
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb5324),
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f3)), null);
        try {
            disabledTarget.invoke(null, null);
            return;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Runs a preparation call, then either submits three values through a reflected method or
     * invokes a fallback, depending on a private flag. An Exception from the preparation, the
     * submit or the fallback goes to a reflected reporter instead of propagating.
     */
    public static void eeee006500650065() throws Throwable {
        Method prepare = Class.forName(hhhhnnn.s0073007300730073s0073("",
                (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c1a), (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c53),
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f7)))
                .getMethod(hhhhnnn.s0073007300730073s0073("",
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53ea),
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb537a),
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f0)), null);
        // Every path that reaches the reporter assigns this first: both catches that break out of
        // guarded set it, and the fallback path reaches the reporter only through its catch.
        Exception failure;
        // Breaking out of "guarded" hands the caught exception to the reporter below.
        guarded: {
            // Breaking out of enabledPath skips the submit branch and lands on the fallback
            // lookup.
            enabledPath: {
                try {
                    try {
                        prepare.invoke(null, null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (!bb0062006200620062b) {
                        break enabledPath;
                    }
                } catch (Exception e) {
                    // Only Exception is caught, so an Error thrown by the preparation target
                    // propagates out of the method without reaching the reporter.
                    failure = e;
                    break guarded;
                }
                // The lookups for submit and its three parameter classes sit outside any try. If
                // they fail, the failure propagates to the caller rather than to the reporter.
                Method submit = Class.forName(hhhhnnn.s0073s00730073s0073("",
                        (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c2b),
                        (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f6)))
                        .getMethod(hhhhnnn.s0073s00730073s0073("",
                        (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259a7),
                        (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53a1)),
                        Class.forName(hhhhnnn.s0073s00730073s0073("",
                        (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c3c),
                        (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f3))),
                        Class.forName(hhhhnnn.s0073s00730073s0073("",
                        (char) (hnnhhnn.sss007300730073s() ^ 0x52d6bebb),
                        (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be95))),
                        Class.forName(hhhhnnn.s0073007300730073s0073("",
                        (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884ca3),
                        (char) (hnnhhnn.sss007300730073s() ^ 0x52d6beb2),
                        (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53a1))));
                // The argument order follows the three parameter types looked up above: the first
                // String field, then the second, then null for the third parameter.
                Object[] submitArgs = {bbb006200620062b, b0062b006200620062b, null};
                try {
                    try {
                        submit.invoke(null, submitArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                } catch (Exception e) {
                    failure = e;
                    break guarded;
                }
                // After a successful submit, the counter test runs. With offset 1 and divisor 2,
                // counter * (1 + counter) is even, so the block is skipped and the method returns
                // below.
                int counter = hnnhhhh.m006Dmmmmm;
                if (counter * (m006D006Dmmmm + counter) % mmm006Dmmm != 0) {
                    Method counterGetter = Class.forName(hhhhnnn.s0073s00730073s0073("",
                            (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c18),
                            (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be9e)))
                            .getMethod(hhhhnnn.s0073007300730073s0073("",
                            (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259fd),
                            (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c6b),
                            (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53a1)), null);
                    Object newCounter;
                    try {
                        newCounter = counterGetter.invoke(null, null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    hnnhhhh.m006Dmmmmm = (Integer) newCounter;
                    Method resetGetter = Class.forName(hhhhnnn.s0073007300730073s0073("",
                            (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb537c),
                            (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be4c),
                            (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f3)))
                            .getMethod(hhhhnnn.s0073s00730073s0073("",
                            (char) (hnnhhnn.sss007300730073s() ^ 0x52d6bec1),
                            (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c90)), null);
                    Object reset;
                    try {
                        reset = resetGetter.invoke(null, null);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    mm006Dmmmm = (Integer) reset;
                    return;
                }
                return;
            }
            // Reached only when the flag is false after preparation. A normal return from the
            // fallback ends the method, while an Exception falls through to the reporter.
            Method fallback = Class.forName(hhhhnnn.s0073007300730073s0073("",
                    (char) (hnnhhnn.sss007300730073s() ^ 0x52d6befe),
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53fa),
                    (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c95)))
                    .getMethod(hhhhnnn.s0073s00730073s0073("",
                    (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c5b),
                    (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb53a0)), null);
            try {
                try {
                    fallback.invoke(null, null);
                    return;
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Exception e) {
                failure = e;
            }
        }
        // The reporter takes one parameter whose class is also found at run time. Failures of the
        // reporter itself are unwrapped and propagate to the caller.
        Method reporter = Class.forName(hhhhnnn.s0073007300730073s0073("",
                (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be81), (char) (hhnhhnn.s0073ss00730073s() ^ 0x1a884c00),
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259f2)))
                .getMethod(hhhhnnn.s0073s00730073s0073("",
                (char) (hhhnhnn.s00730073007300730073s() ^ 0x9ebb536f),
                (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be94)),
                Class.forName(hhhhnnn.s0073s00730073s0073("",
                (char) (hnhhhnn.ss00730073s0073s() ^ 0x336259fb), (char) (hnnhhnn.sss007300730073s() ^ 0x52d6be9f))));
        // failure holds whichever Exception came from preparation, submit or fallback, already
        // unwrapped from InvocationTargetException.
        Object[] reportArgs = {failure};
        try {
            reporter.invoke(null, reportArgs);
            return;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * Returns the fixed value 2 and reads or changes no shared state.
     */
    public static int m006D006D006Dmmm() {
        return 2;
    }

    /**
     * Returns the fixed value 98 and reads or changes no shared state.
     */
    public static int m006Dm006Dmmm() {
        return 98;
    }

    /**
     * Returns the fixed value 1 and reads or changes no shared state.
     */
    public static int mm006D006Dmmm() {
        return 1;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable is thrown as is, checked or not. The RuntimeException return type
        // only lets callers write throw sneakyThrow(...) so the compiler sees that the path ends.
        throw (T) thrown;
    }
}
