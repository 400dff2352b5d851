/*
 * Compares two primitive arrays of one element type for equality, with one static method each for
 * short, int, byte and long. Each method copies its arguments into locals and hands them to
 * Arrays.equals. The result is true when both are null, or when both have the same length and
 * equal elements in order.
 */
package app.arrays;

import java.util.Arrays;

class ArrayComparisons extends ArrayBase
{
    public static boolean shortsEqual(short[] first, short[] second) {
        boolean result;
        short[] left;
        short[] right;

        if (first == null) {
            left = null;
        } else {
            left = first;
        }

        if (second == null) {
            right = null;
        } else {
            right = second;
        }

        // For example, {1,2} against {1,2} gives true, while {1,2} against {2,1} or {1,2,3} gives
        // false. null against null gives true, and null against {} gives false.
        result = Arrays.equals(left, right);

        return result;
    }

    /**
     * Same null-then-equals steps as shortsEqual, applied to int arrays.
     */
    public static boolean intsEqual(int[] first, int[] second) {
        boolean result;
        int[] left;
        int[] right;

        if (first == null) {
            left = null;
        } else {
            left = first;
        }

        if (second == null) {
            right = null;
        } else {
            right = second;
        }

        result = Arrays.equals(left, right);

        return result;
    }

    public static boolean bytesEqual(byte[] first, byte[] second) {
        boolean result;
        byte[] left;
        byte[] right;

        if (first == null) {
            left = null;
        } else {
            left = first;
        }

        if (second == null) {
            right = null;
        } else {
            right = second;
        }

        result = Arrays.equals(left, right);

        return result;
    }

    public static boolean longsEqual(long[] first, long[] second) {
        boolean result;
        long[] left;
        long[] right;

        if (first == null) {
            left = null;
        } else {
            left = first;
        }

        if (second == null) {
            right = null;
        } else {
            right = second;
        }

        result = Arrays.equals(left, right);

        return result;
    }
}
