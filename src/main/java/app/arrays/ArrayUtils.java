/*
 * Public final entry point that exposes the inherited static array comparisons and declares no
 * members of its own.
 */
package app.arrays;

public final class ArrayUtils extends ArrayComparisons
{}
