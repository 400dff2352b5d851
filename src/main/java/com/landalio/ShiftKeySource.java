package com.landalio;

/**
 * Produces a key from a sixteen-slot xorshift state that is advanced ten times on first use.
 */
public class ShiftKeySource {
    public static long state9 = -1964590333102182609L;
    public static long keyValue = 16L;
    public static long state1 = 3179496772768935479L;
    public static long state5 = -4017282306473801002L;
    public static long state13 = 7535258704634083568L;
    public static long state7 = -2331844575735721942L;
    public static long state15 = 3492162940981186218L;
    public static long state3 = 70416621382561550L;
    public static long state11 = -5197767592002420030L;
    public static long state8 = -1111450188255360501L;
    public static boolean initialized;
    public static long state0 = -9004254983942340972L;
    public static long state4 = -5865607579737381165L;
    public static long state12 = 8819760180420608686L;
    public static long state6 = 6454607566226077338L;
    public static long state14 = 1251018935928309018L;
    public static int stateIndex;
    public static long state2 = -3740042979807475759L;
    public static long state10 = 1600861171104627971L;
    // Opaque guard state; the checks on these values never change the outcome.
    public static int guardValue = 81;
    public static int guardModulus = 2;
    public static int guardExpected;
    public static int guardOffset = 1;
    public static Object lock = new Object();

    public static long nextState() {
        long previous = getState(ShiftKeySource.stateIndex);
        long next = getState(ShiftKeySource.stateIndex = ShiftKeySource.stateIndex + 1 & 0xf);
        long mixed = next ^ next << 31;
        int index = ShiftKeySource.stateIndex;
        long combined = mixed ^ previous;
        if ((guardValue + guardIncrement()) * guardValue % guardModulus
                != guardExpected) {
            guardValue = 77;
            guardExpected = guardSeed();
        }
        setState(index, previous >> 30 ^ (mixed >> 11 ^ combined));
        return getState(ShiftKeySource.stateIndex) * 1181783497276652981L;
    }

    public static long getState(int index) {
        switch (index) {
            case 0:
                return state0;
            case 1:
                return state1;
            case 2:
                return state2;
            case 3:
                return state3;
            case 4:
                return state4;
            case 5:
                return state5;
            case 6:
                return state6;
            case 7:
                return state7;
            case 8:
                return state8;
            case 9:
                return state9;
            case 10:
                return state10;
            case 11:
                return state11;
            case 12:
                return state12;
            case 13:
                return state13;
            case 14:
                return state14;
            case 15:
                return state15;
            default:
                return 0L;
        }
    }

    public static int key() {
        if (!initialized) {
            Object monitor;
            monitor = ShiftKeySource.lock;
            synchronized (monitor) {
                if (!initialized) {
                    for (long round = 0L; round < 10L; round += 1L) {
                        keyValue = nextState();
                    }
                    initialized = true;
                }
            }
        }
        return (int) keyValue;
    }

    public static void setState(int index, long value) {
        switch (index) {
            case 0:
                ShiftKeySource.state0 = value;
                return;
            case 1:
                state1 = value;
                return;
            case 2:
                state2 = value;
                return;
            case 3:
                state3 = value;
                return;
            case 4:
                state4 = value;
                return;
            case 5:
                state5 = value;
                return;
            case 6:
                state6 = value;
                try {
                    while (true) {
                        int[] probe = new int[-1];
                    }
                } catch (Exception e) {
                    try {
                        while (true) {
                            int[] probe = new int[-1];
                        }
                    } catch (Exception e1) {
                        int divisor = 2;
                        try {
                            while (true) {
                                divisor /= 0;
                            }
                        } catch (Exception e2) {
                            break;
                        }
                    }
                }
            case 7:
                state7 = value;
                return;
            case 8:
                state8 = value;
                return;
            case 9:
                state9 = value;
                return;
            case 10:
                state10 = value;
                return;
            case 11:
                state11 = value;
                return;
            case 12:
                state12 = value;
                return;
            case 13:
                state13 = value;
                return;
            case 14:
                state14 = value;
                return;
            case 15:
                state15 = value;
                return;
            default:
                break;
        }
    }

    public static int guardSeed() {
        return 72;
    }

    public static int guardIncrement() {
        return 1;
    }
}
