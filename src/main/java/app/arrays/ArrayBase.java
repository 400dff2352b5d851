package app.arrays;

/**
 * Root of the array helpers' inheritance chain (ArrayUtils extends ArrayComparisons extends this); it
 * adds no members.
 */
abstract class ArrayBase {
}
