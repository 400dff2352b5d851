/*
 * Holds a label, value, serial, count and an array of allowed index codes, and renders them as
 * text. appendTo writes a prefix chosen by whether count is positive, then a separator and the
 * label. When an index array is given, it then writes a marker followed by the hex positions of
 * entries found in allowedIndexes, each padded to the width hexDigitCount derives from the array
 * length. All literal text is produced by StringDecoder from XorKey values. Arithmetic checks on
 * the public static fields run alongside these steps and only rewrite those fields.
 */
package com.tortazo.threatmetrix.profiling;

import java.util.Arrays;

public class TaggedValue
{
    // State for the arithmetic guard checks; the checks only ever rewrite these fields
    public static int checkMultiplier = TaggedValue.getGuardOne();
    public static int checkDivisor = TaggedValue.getGuardDivisor();
    public static int checkCounter = 2;
    /**
     * Starts at 0. Because c*(c+1) is always even, even after int overflow, checks using
     * checkMultiplier 1 and checkDivisor 2 match it until it is rewritten.
     */
    public static int checkExpected;
    public final String value;
    public final int count;
    private final String label;
    /**
     * Searched with Arrays.binarySearch, so it must be sorted ascending for matches to be found
     * reliably.
     */
    private final short[] allowedIndexes;
    private final long serial;
    public static final String decodedPrefix;
    
    static {
        final char decodedCharOne = (char)(0x7b87bdd3 ^ XorKeyOne.getValue());
        final char decodedCharTwo = (char)(0x7f2f62d1 ^ XorKeyTwo.getValue());
        final char decodedCharThree = (char)(0x1e0ffe08 ^ XorKeyThree.getValue());
        // This local shadows the static field. Field initialisers above have already run, so
        // (2+1)*2 % 2 = 0 equals checkExpected 0 and the rewrite is skipped.
        int checkCounter = TaggedValue.checkCounter;

        if ((((checkCounter + TaggedValue.getGuardOne()) * checkCounter) % TaggedValue.getGuardDivisor())
                != TaggedValue.checkExpected) {
            TaggedValue.checkCounter = 92;
            TaggedValue.checkExpected = 84;
        }

        decodedPrefix = StringDecoder.decodeThree("", decodedCharOne, decodedCharTwo, decodedCharThree);
    }

    /**
     * Yields empty strings, zero serial and count, and a one-element allowedIndexes holding 0.
     */
    private TaggedValue() {
        label = "";
        value = "";
        allowedIndexes = new short[1];
        serial = 0L;
        count = 0;
    }

    /**
     * The array reference is stored as passed, so later changes by the caller are visible here.
     * count only selects the prefix in appendTo.
     */
    public TaggedValue(String label, String value, short[] allowedIndexes, long serial, int count) {
        this.label = label;
        this.count = count;
        this.allowedIndexes = allowedIndexes;
        this.value = value;
        this.serial = serial;
    }


    // Appends the zero-padded hex position of every entry found in allowedIndexes
    private void appendMatchingIndexes(StringBuilder toEnd, short[] indexes) {
        // Only allowedIndexes is null-checked; indexes must be non-null, which appendTo ensures
        // before calling.
        if (allowedIndexes != null) {
            // For a 20-entry array the width is 2, so position 5 is written as one pad character
            // then "5", and position 19 as "13".
            int digitCount = hexDigitCount(indexes.length);

            int i = 0;
            while (true) {
                int checkCounter = TaggedValue.checkCounter;
                if ((((TaggedValue.checkMultiplier + checkCounter) * checkCounter) % TaggedValue.checkDivisor)
                        != TaggedValue.checkExpected) {
                    // With checkExpected set to 29, a remainder mod 2 can't equal it, so this
                    // rewrite repeats on every later pass.
                    TaggedValue.checkCounter = TaggedValue.getGuardLimit();
                    TaggedValue.checkExpected = TaggedValue.getGuardLimit();
                }
                if (i >= indexes.length) {
                    return;
                }
                final short j = indexes[i];
                // Position i is emitted, not the code itself; a code missing from allowedIndexes
                // adds nothing.
                if (Arrays.binarySearch(allowedIndexes, j) >= 0) {
                    final String hexString = Integer.toHexString(i);
                    final char decodedCharOne = (char)(0x1e0ffe16 ^ XorKeyThree.getValue());
                    final char decodedCharTwo = (char)(0x1e0ffe0b ^ XorKeyThree.getValue());
                    // The padding is a prefix of a decoded string, so the needed pad length must
                    // not exceed that string's length.
                    toEnd.append
                            (StringDecoder.decodeTwo("", decodedCharOne, decodedCharTwo)
                                    .substring(0, digitCount - hexString.length()));
                    toEnd.append(hexString);
                }
                i++;
            }
        }
    }
    
    public static int getGuardOne() {
        return 1;
    }
    
    public static int getGuardDivisor() {
        return 2;
    }

    public static int getGuardLimit() {
        return 29;
    }

    // Number of hex digits of len; the thrown exceptions only drive the guard counter
    public static int hexDigitCount(int len) {
        try {
            while (true) {
                // A negative length throws NegativeArraySizeException immediately, so the loop
                // body runs once.
                int[] invalid = new int[-1];
            }
        }
        catch (Exception e) {
            TaggedValue.checkCounter = 47;
            try {
                // Throwing null raises NullPointerException, which the next handler catches.
                throw null;
            }
            catch (Exception e2) {
                TaggedValue.checkCounter = getGuardLimit();
                try {
                    while (true) {
                        int[] invalid = new int[-1];
                    }
                }
                catch (Exception e3) {
                    TaggedValue.checkCounter = getGuardLimit();
                    // Worked values: len 20 has 27 leading zeros, so (35-27)/4 = 2; len 1 gives
                    // 4/4 = 1; len 0 gives 3/4 = 0.
                    return (35 - Integer.numberOfLeadingZeros(len)) / 4;
                }
            }
        }
    }

    @Override
    public String toString()
    {
        final char decodedCharOne = (char)(0x1e0ffed4 ^ XorKeyThree.getValue());
        final char decodedCharTwo = (char)(0xce2595e8 ^ XorKeyFour.getValue());
        int checkCounter = TaggedValue.checkCounter;
        if ((((TaggedValue.checkMultiplier + checkCounter) * checkCounter) % TaggedValue.checkDivisor)
                != TaggedValue.checkExpected) {
            TaggedValue.checkCounter = TaggedValue.getGuardLimit();
            TaggedValue.checkExpected = TaggedValue.getGuardLimit();
        }
        // The result is label, a decoded separator and value; a decoded marker and serial in
        // decimal follow on return.
        StringBuilder sb = new StringBuilder().append(label)
                .append(StringDecoder.decodeTwo("", decodedCharOne, decodedCharTwo)).append(value);
        final char nextCharOne = (char)(0x1e0ffead ^ XorKeyThree.getValue());
        final char nextCharTwo = (char)(0x7b87bd66 ^ XorKeyOne.getValue());
        final char nextCharThree = (char)(0xce2595ee ^ XorKeyFour.getValue());
        return sb.append(StringDecoder.decodeThree("", nextCharOne, nextCharTwo, nextCharThree)).append(serial).toString();
    }

    public String getLabel() {
        final int checkCounter = TaggedValue.checkCounter;
        // Compares against 0 rather than checkExpected; with multiplier 1, c*(c+1) is even and the
        // rewrite is skipped.
        if (checkCounter * (TaggedValue.checkMultiplier + checkCounter) % TaggedValue.checkDivisor != 0) {
            TaggedValue.checkCounter = 71;
            TaggedValue.checkExpected = 79;
        }
        return this.label;
    }

    public void appendTo(StringBuilder toEnd, short[] indexes)
    {
        String prefix = null;
        // A zero or negative count takes the two-character prefix in the else branch.
        if (count > 0) {
            final char prefixCharOne = (char)(0x1e0ffed5 ^ XorKeyThree.getValue());
            final char prefixCharTwo = (char)(0x7f2f6290 ^ XorKeyTwo.getValue());
            final char prefixCharThree = (char)(0x7f2f6293 ^ XorKeyTwo.getValue());
            prefix = StringDecoder.decodeThree("", prefixCharOne, prefixCharTwo, prefixCharThree);
            int checkCounter = TaggedValue.checkCounter;
            if (((TaggedValue.checkMultiplier + checkCounter) * checkCounter % TaggedValue.getGuardDivisor())
                    != TaggedValue.checkExpected) {
                TaggedValue.checkCounter = TaggedValue.getGuardLimit();
                TaggedValue.checkExpected = TaggedValue.getGuardLimit();
            }
        } else {
            final char prefixCharOne = (char)(0x7f2f621d ^ XorKeyTwo.getValue());
            final char prefixCharTwo = (char)(0x7b87bd1a ^ XorKeyOne.getValue());
            prefix = StringDecoder.decodeTwo("", prefixCharOne, prefixCharTwo);
        }

        toEnd.append(prefix);
        final char separatorCharOne = (char)(0xce2595fb ^ XorKeyFour.getValue());
        final char separatorCharTwo = (char)(0x1e0ffe08 ^ XorKeyThree.getValue());

        toEnd.append(StringDecoder.decodeTwo("", separatorCharOne, separatorCharTwo));
        // A null label is skipped, but the prefix and separator are still written.
        if (label != null) {
            toEnd.append(label);
        }
        // A null array omits the marker and the index list entirely.
        if (indexes != null) {
            final char indexCharOne = (char)(0xce25957e ^ XorKeyFour.getValue());
            final char indexCharTwo = (char)(0x1e0ffe5c ^ XorKeyThree.getValue());
            final char indexCharThree = (char)(0x1e0ffe08 ^ XorKeyThree.getValue());
            toEnd.append(StringDecoder.decodeThree("", indexCharOne, indexCharTwo, indexCharThree));
            this.appendMatchingIndexes(toEnd, indexes);
        }
    }
}
