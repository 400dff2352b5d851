/*
 * Names three key categories, NONE, SYMMETRIC and ASYMMETRIC, in that ordinal order.
 */
package crypto.keys;

public enum KeyKind {
    NONE,
    SYMMETRIC,
    ASYMMETRIC
}
